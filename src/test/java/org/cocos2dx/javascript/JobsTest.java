/*
 * Robolectric tests that start the app through Launch, call FattoyPlatforms as JS would, and check
 * the effects through log tags, shadows and started intents. Answers from the ad and sign-in
 * services are posted to the main looper, which runs them only on Launch.idle, so a test idles
 * before checking any asynchronous effect. Launch resets the SDK singletons and the user id, so
 * test order does not matter.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** One test a job of ../shared/JOBS.md, numbered as there, each from the start through AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * REQUEST is the script logged when a reward video load starts for this ad id; READY is its
     * answer with result 0.
     */
    static final String REQUEST = "GlobalEvent.emit('REWARD_VIDEO_REQUEST', '947132827');";
    static final String READY = "GlobalEvent.emit('REWARD_VIDEO_RESPOND', '947132827', '0');";

    /**
     * Newest message under the tag; throws IndexOutOfBoundsException when the tag has none.
     */
    static String last(String tag) {
        List<String> logs = Launch.logs(tag);
        return logs.get(logs.size() - 1);
    }

    /**
     * Removes and returns the next started intent, or null when none is left, so each call
     * consumes one.
     */
    static Intent started() {
        return shadowOf(FattoyPlatforms.mActivity).getNextStartedActivity();
    }

    /** Starts the app with the device offline; returns the network to restore. */
    static NetworkInfo startOffline() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the ad service sees no connection, so the first load fails with
        // code -2.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Launch.app();
        return network;
    }

    @Test
    public void job1_start() throws Exception {
        // Launch's activity is the one FattoyPlatforms keeps, personalized ads start allowed, and
        // the first load has succeeded by the time Launch has idled.
        assertSame(Launch.app().get(), FattoyPlatforms.mActivity);
        assertEquals("personalized ads allowed", Launch.logs("AdNetwork").get(0));
        assertEquals(asList(REQUEST, READY), Launch.logs("Cocos2dxJS"));
        assertTrue(FattoyPlatforms.isSdkInited());
    }

    @Test
    public void job2_failedLoadReportsCodeThenLoadVideoAdRetries() throws Exception {
        NetworkInfo network = startOffline();
        // Offline, JS gets the error code and then a respond that carries that code instead of 0.
        assertEquals(asList(REQUEST, "GlobalEvent.emit('REWARD_VIDEO_ERROR', -2);",
                "GlobalEvent.emit('REWARD_VIDEO_RESPOND', '947132827', '-2');"), Launch.logs("Cocos2dxJS"));
        shadowOf(FattoyPlatforms.mActivity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        FattoyPlatforms.loadVideoAd();
        // loadVideoAd only starts a load; the ad counts as loaded once the posted answer runs.
        assertEquals(0, FattoyPlatforms.isVideoLoaded());
        Launch.idle();
        assertEquals(1, FattoyPlatforms.isVideoLoaded());
        assertEquals(READY, last("Cocos2dxJS"));
        assertEquals("947132827", FattoyPlatforms.getRewardVideoAdId());
    }

    @Test
    public void job3_showVideoAd() throws Exception {
        Launch.app();
        ShadowLog.clear();
        FattoyPlatforms.showVideoAd("947132827");
        Launch.idle();
        // A shown ad gives up its request, so the READY here can only come from a fresh load.
        assertEquals(asList(REQUEST, "GlobalEvent.emit('REWARD_VIDEO_SHOWN', 1);",
                "GlobalEvent.emit('REWARD_VIDEO_CLOSE', 1);", READY), Launch.logs("Cocos2dxJS"));
    }

    @Test
    public void job3_showWithNoReadyAdDoesNothing() throws Exception {
        startOffline();
        ShadowLog.clear();
        FattoyPlatforms.showVideoAd("947132827");
        Launch.idle();
        // With no loaded ad, a show emits nothing, not even a new load request.
        assertTrue(Launch.logs("Cocos2dxJS").isEmpty());
    }

    @Test
    public void job4_onlyOneAllowsPersonalizedAds() throws Exception {
        Launch.app();
        // Only 1 allows personalized ads; 0 and 2 both block them.
        FattoyPlatforms.setPersonalizedAds(0);
        assertEquals("personalized ads blocked", last("AdNetwork"));
        FattoyPlatforms.setPersonalizedAds(1);
        assertEquals("personalized ads allowed", last("AdNetwork"));
        FattoyPlatforms.setPersonalizedAds(2);
        assertEquals("personalized ads blocked", last("AdNetwork"));
    }

    @Test
    public void job5_nextAdRequestCarriesUserId() throws Exception {
        Launch.app();
        FattoyPlatforms.setUserId("player42");
        FattoyPlatforms.showVideoAd("947132827");
        // No idle is needed, because the load request, userID included, is logged while
        // showVideoAd runs.
        assertTrue(last("AdNetwork").contains("userID=player42"));
    }

    @Test
    public void job6_destroyReleasesHeldAd() throws Exception {
        Launch.app().pause().stop().destroy();
        // Destroy passes through AppActivity.onDestroy, after which no ad may count as loaded.
        assertEquals(0, FattoyPlatforms.isVideoLoaded());
    }

    @Test
    public void job7_reportEvent() throws Exception {
        Launch.app();
        FattoyPlatforms.reportEvent("level_up", "{\"level\":3}");
        // Properties must be JSON object text; any other text throws JSONException to the caller,
        // and nothing is logged for it.
        assertThrows(JSONException.class, () -> FattoyPlatforms.reportEvent("level_up", "level=3"));
        assertEquals(asList("level_up {\"level\":3}"), Launch.logs("AppLog"));
    }

    @Test
    public void job8_log() throws Exception {
        Launch.app();
        FattoyPlatforms.log("hello");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("MuMu").get(0);
        // JS log lines go to tag MuMu at error level, with a JsLog: prefix.
        assertEquals(Log.ERROR, item.type);
        assertEquals("JsLog:hello", item.msg);
    }

    @Test
    public void job9_backKey() throws Exception {
        Activity activity = Launch.app().get();
        // The key is sent down then up, as the system delivers Back; Activity calls onBackPressed
        // on the up event, and AppActivity hands that to FattoyPlatforms.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Launch.idle();
        assertEquals("GlobalEvent.emit('ON_PRESSED_BACK')", last("Cocos2dxJS"));
    }

    @Test
    public void job10_account() throws Exception {
        Launch.app();
        FattoyPlatforms.autoLogin();
        Launch.idle();
        String guest = FattoyPlatforms.getOpenId();
        // autoLogin answers with a guest account: it has an open id, is not real-named and has no
        // anti-addiction code.
        assertNotNull(guest);
        assertTrue(FattoyPlatforms.isGuestAccount());
        assertFalse(FattoyPlatforms.isRealNamed());
        assertNull(FattoyPlatforms.getAntiAddictionCode());
        FattoyPlatforms.bindAccount();
        // Both calls are queued before one idle; the service records each account as the call is
        // made, so identify works on the already bound account.
        FattoyPlatforms.openIdentifyProtocol();
        Launch.idle();
        assertEquals(guest, FattoyPlatforms.getOpenId());
        assertFalse(FattoyPlatforms.isGuestAccount());
        assertTrue(FattoyPlatforms.isRealNamed());
        assertEquals(Integer.valueOf(0), FattoyPlatforms.getAntiAddictionCode());
        FattoyPlatforms.changeAccount();
        Launch.idle();
        assertNotEquals(guest, FattoyPlatforms.getOpenId());
    }

    @Test
    public void job11_agreementPages() throws Exception {
        Launch.app();
        FattoyPlatforms.openUserProtocol();
        FattoyPlatforms.openPrivacyProtocol();
        // The agreement pages are logged synchronously, so no idle is needed.
        assertEquals(asList("user agreement shown", "privacy policy shown"), Launch.logs("SignIn"));
    }

    @Test
    public void job12_startBrowser() throws Exception {
        Launch.app();
        FattoyPlatforms.startBrowser("https://example.com/news");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void job13_joinGroupOnlyWhereQqIs() throws Exception {
        Launch.app();
        FattoyPlatforms.joinGroup("abc123");
        // The group key ends the link's data, percent-encoded.
        assertTrue(started().getDataString().endsWith("%26k%3Dabc123"));
        // From here on Robolectric resolves started intents, and nothing installed handles the
        // group link, so the second call must start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        FattoyPlatforms.joinGroup("abc123");
        assertNull(started());
    }

    @Test
    public void job14_jumpToAppStore() throws Exception {
        Launch.app();
        FattoyPlatforms.jumpToAppStore();
        assertEquals("market://details?id=org.cocos2dx.javascript", started().getDataString());
    }

    @Test
    public void job15_copyToClipboard() throws Exception {
        Launch.app();
        FattoyPlatforms.copyContentToClipboard("invite-code");
        ClipboardManager clipboard = FattoyPlatforms.mActivity.getSystemService(ClipboardManager.class);
        assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job16_exitGame() throws Exception {
        Activity activity = Launch.app().get();
        FattoyPlatforms.exitGame();
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill of the app's own pid instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void job17_deviceId() throws Exception {
        Activity activity = Launch.app().get();
        // Launch sets a random ANDROID_ID on each start, so this matches only when the id is read
        // from the current device settings.
        assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
                FattoyPlatforms.getDeviceId());
    }

    @Test
    public void job18_signatureMd5() throws Exception {
        Launch.app();
        // MD5 of "test", the certificate that Launch gives; its first byte 0x09 needs the padding.
        assertEquals("098F6BCD4621D373CADE4E832627B4F6", FattoyPlatforms.getSignMd5Str());
        // getSignMd5Str gives upper-case hex and encryptionMD5 gives lower-case hex for the same
        // bytes.
        assertEquals("098f6bcd4621d373cade4e832627b4f6", FattoyPlatforms.encryptionMD5(Launch.CERTIFICATE));
    }
}
