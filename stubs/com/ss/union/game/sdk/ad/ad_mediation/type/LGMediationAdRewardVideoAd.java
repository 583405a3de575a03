/*
 * Stand-in for a loaded reward video ad; the ad network is not part of this project.
 * A show plays through on the main thread and verifies the reward that the request named.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;

public class LGMediationAdRewardVideoAd {
    private LGMediationAdRewardVideoAdDTO request;
    private InteractionCallback callback;

    public interface InteractionCallback {
        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, float amount, String name);

        void onRewardedAdShow();

        void onRewardedAdClosed();

        void onRewardClick();

        void onSkippedVideo();
    }

    public LGMediationAdRewardVideoAd(LGMediationAdRewardVideoAdDTO request) {
        this.request = request;
    }

    public boolean isReady() {
        return request != null;
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    public void showRewardVideoAd(Activity activity) {
        final LGMediationAdRewardVideoAdDTO shown = request;
        request = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdShow();
                callback.onVideoComplete();
                callback.onRewardVerify(true, shown.rewardAmount, shown.rewardName);
                callback.onRewardedAdClosed();
            }
        });
    }

    public void destroy() {
        request = null;
        callback = null;
    }
}
