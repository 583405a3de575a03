/*
 * Static bridge between the game's script side and the native SDK singletons for reward video ads,
 * login, account actions and event reporting, plus device helpers for clipboard, store links,
 * signature hashing and exiting. init must run first, because nearly every method goes through
 * mActivity. SDK calls that open UI are posted with runOnUiThread. Events for the script side are
 * built as GlobalEvent.emit(...) source text and evaluated with Cocos2dxJavascriptJavaBridge on
 * the GL thread. userId is shared with RewardVideoSDK, which reads it whenever it builds an ad
 * request.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;

public class FattoyPlatforms {
    /**
     * Set only by init; any method that dereferences it before init throws NullPointerException.
     */
    public static AppActivity mActivity;
    public static final String TAG = "MuMu";
    /**
     * Stays "user" until setUserId is called, and is read by RewardVideoSDK.loadAd only when a new
     * request is built, so a change reaches the next request only.
     */
    public static String userId = "user";
    public static void init(AppActivity activity) {
        mActivity = activity;
    }

    /** 广告 **/
    public static void setPersonalizedAds(int value) {
        // RewardVideoSDK turns 1 into allowing personalized ads, and every other value into
        // blocking them.
        RewardVideoSDK.getInstance().setPersonalizedAds(value);
    }

    public static void loadVideoAd() {
        // Only posts the load to the UI thread, so the ad is not loading yet when this returns.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoSDK.getInstance().loadAd();
            }
        });	
    }

    /**
     * 1 means a cached ad is ready and no request is pending; otherwise 0.
     */
    public static int isVideoLoaded() {
        return RewardVideoSDK.getInstance().isVideoLoaded();
    }

    public static void showVideoAd(final String codeId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows nothing when no ready ad is cached; after a show, the next ad is requested
                // at once.
                RewardVideoSDK.getInstance().showVideoAd(codeId);
            }
        });	
    }

    public static void setUserId(String id) {
        userId = id;
    }

     /** 工具 **/
    public static void log(String msg) {
        // Logged at error level under TAG with a "JsLog:" prefix, so script messages can be
        // filtered in logcat.
        Log.e(TAG, "JsLog:" + msg);
    }

    public static void diapatchEventToJs(String evt) {
        // The event name goes in as a quoted script string, e.g. "ON_PRESSED_BACK" becomes
        // GlobalEvent.emit('ON_PRESSED_BACK'); evaluation is queued on the GL thread, not run on
        // the caller's thread.
        final String script = "GlobalEvent.emit('" + evt + "')";
        mActivity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void diapatchEventToJs(String evt, String value) {
        // String arguments are wrapped in single quotes, e.g. ("A", "x") builds
        // GlobalEvent.emit('A', 'x');
        final String script = "GlobalEvent.emit('" + evt + "', '" + value + "');";
        mActivity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void diapatchEventToJs(String evt, String value, String value1) {
        // Both values reach the script as strings, which is why callers pass numeric codes as
        // text, e.g. code + "".
        final String script = "GlobalEvent.emit('" + evt + "', '" + value + "', '" + value1 + "');";
        mActivity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void diapatchEventToJs(String evt, int value) {
        // Int values are inserted unquoted, so the script gets numbers, e.g.
        // ("REWARD_VIDEO_CLOSE", 1) builds GlobalEvent.emit('REWARD_VIDEO_CLOSE', 1);
        final String script = "GlobalEvent.emit('" + evt + "', " + value + ");";
        mActivity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void diapatchEventToJs(String evt, int value, int value1) {
        final String script = "GlobalEvent.emit('" + evt + "', " + value + ", " + value1 + ");";
        mActivity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void reportEvent(String event, String properties) throws JSONException {
        // properties must be JSON object text, and a parse failure reaches the caller as
        // JSONException.
        GameReporterSDK.reportEvent(event,properties);
    }

    /** 登陆、商业化 **/
    public static void autoLogin() {
        TTSDK.getInstance().autoLogin();
    }

    public static boolean isSdkInited() {
        return TTSDK.getInstance().isSdkInited;
    }

    public static String getOpenId() {
        return TTSDK.getInstance().getOpenId();
    }

    public static String queryUserInfo() {
        // Always returns an empty string.
        return "";
    }

    public static void bindAccount() {
        // Posted to the UI thread because the SDK action may open a dialog.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTSDK.getInstance().bindAccount();
            }
        });
    }

    public static void changeAccount() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTSDK.getInstance().changeAccount();
            }
        });
    }

    public static void openUserProtocol() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTSDK.getInstance().openUserProtocol();
            }
        });
    }

    public static void openPrivacyProtocol() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTSDK.getInstance().openPrivacyProtocol();
            }
        });
    }

    public static void openIdentifyProtocol() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTSDK.getInstance().openIdentifyProtocol();
            }
        });
    }

    public static boolean isGuestAccount () {
        return TTSDK.getInstance().isVisitor();
    }

    public static void joinGroup(String appId) {
        Intent intent = new Intent();
        // appId is appended unencoded as the last value inside the URL-encoded url parameter of
        // this deep link.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + appId));

        try {
            // If no app can handle the link, the exception is swallowed and the caller gets no
            // signal.
            mActivity.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
        } 
    }

    public static void jumpToAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Targets this app's own package page through the market: scheme.
        intent.setData(Uri.parse("market://details?id=" + mActivity.getPackageName()));
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            // 打开应用商店失败 可能是没有手机没有安装应用市场
        }
    }

    public static Integer getAntiAddictionCode() {
        return TTSDK.getInstance().antiAddictionCode;
    }

    public static void copyContentToClipboard(final String content) {
        // The clipboard is written on the caller's thread, and only the confirmation toast is
        // posted to the UI thread.
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing.
     */
    public static void moreGame() {
    }

    public static boolean isRealNamed() {
        return TTSDK.getInstance().isRealNamed;
    }

    public static String getDeviceId() {
        return TTSDK.getInstance().getDeviceId();
    }

    public static void exitGame() {
        // finish only requests the close, so the process is killed right after and the method
        // never returns normally.
        mActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void startBrowser (final String url){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTSDK.getInstance().startBrowser(url);
            }
        });
    }

    public static void onBackPressed () {
        // Back presses are only forwarded as ON_PRESSED_BACK, and the script side decides what to
        // do.
        diapatchEventToJs("ON_PRESSED_BACK");
    }

    /**
     * Returns the MD5 digest as lowercase hex with two digits per byte, so 16 bytes give 32
     * characters; if MD5 is unavailable, it returns an empty string.
     */
    public static String encryptionMD5(byte[] byteStr){
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer();
        try{
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            messageDigest.update(byteStr);

            byte[] byteArray = messageDigest.digest();

            for (int i = 0; i < byteArray.length; i++){
                // The 0xFF mask maps a signed byte to 0..255, so -1 gives "ff", not "ffffffff";
                // single digits are padded, e.g. 0x0A gives "0a".
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1){
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                }else{
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }

        }catch (NoSuchAlgorithmException e){
          e.printStackTrace();
        }
        return md5StrBuff.toString();
    }
        
    public static String getSignMd5Str () {
        // 获得MD5
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(),PackageManager.GET_SIGNATURES);
            // Hashes only the first signing certificate and uppercases it, e.g. "0a1f..." becomes
            // "0A1F..."; if the package lookup fails, it falls through to "".
            return encryptionMD5(info.signatures[0].toByteArray()).toUpperCase();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }	

    public static String getChannelId () {
        // Fixed channel value, not read from the package or manifest.
        return "jrtt";
    }

    /***
     * 穿山甲广告id
     ***/
    public static String getRewardVideoAdId () {
        // The same id that RewardVideoSDK puts in every load request.
        return RewardVideoSDK.CODE_ID;
    }

    public static String getVersionName () {
        // Hard-coded, so it is not synced with the package's version name.
        return "1.0.7";
    }
}
