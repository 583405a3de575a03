/*
 * Wraps one SignInService for the whole app and mirrors its latest account answer into fields that
 * the getters read. init must run first: it stores the activity used for the device id and the
 * browser, and it creates the service, whose ready callback sets isSdkInited. Every account action
 * passes the same keepAccount listener, so whichever answer arrives last sets openId, visitor,
 * isRealNamed and antiAddictionCode together.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import signin.SignInService;

/**
 * Single shared instance around the sign-in service, keeping what it last told of the account.
 */
public class TTSDK {
    private static TTSDK mInstance;
    private Activity mainActive = null;
    private SignInService service;
    private String openId;
    private boolean visitor = false;
    public boolean isSdkInited = false;
    public boolean isRealNamed = false;
    public Integer antiAddictionCode;
    /**
     * Copies all four fields from each answer, so an account without real-name data resets
     * isRealNamed and antiAddictionCode instead of keeping the previous account's values.
     */
    private final SignInService.Listener keepAccount = new SignInService.Listener() {
        @Override
        public void onAccount(SignInService.Account account) {
            openId = account.openId;
            visitor = account.guest;
            isRealNamed = account.realNamed;
            antiAddictionCode = account.antiAddictionCode;
        }
    };

    /**
     * Created on first call; before any answer, getOpenId returns null and isVisitor returns
     * false.
     */
    public static TTSDK getInstance() {
        if (mInstance == null) {
            mInstance = new TTSDK();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        mainActive = activity;
        service = new SignInService(new Runnable() {
            @Override
            public void run() {
                isSdkInited = true;
            }
        });
    }

    public void autoLogin() {
        service.autoLogin(keepAccount);
    }

    public void bindAccount() {
        service.bind(keepAccount);
    }

    public void changeAccount() {
        service.change(keepAccount);
    }

    public void openIdentifyProtocol() {
        service.identify(keepAccount);
    }

    public void openUserProtocol() {
        service.showUserAgreement();
    }

    public void openPrivacyProtocol() {
        service.showPrivacyPolicy();
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(mainActive.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void startBrowser(String url) {
        try {
            mainActive.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // No browser installed: nothing opens.
        }
    }
}
