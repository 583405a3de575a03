/*
 * Stand-in for the ad network's mediation service; the ad network is not part of this project.
 * A load answers later on the main thread, as a network would: a ready ad, or an error when the
 * device has no network connection. Each load and the personalized-ads setting are logged.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

public class LGMediationAdService {
    private static final int ERROR_NO_NETWORK = -2;
    private static final String TAG = "AdNetwork";
    private boolean personalizedBlocked = false;

    public interface MediationRewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad);

        void onRewardVideoCached(LGMediationAdRewardVideoAd ad);
    }

    public void blockPersonalizedAds(boolean block) {
        personalizedBlocked = block;
        Log.i(TAG, "personalized ads " + (block ? "blocked" : "allowed"));
    }

    public void loadRewardVideoAd(Activity activity, final LGMediationAdRewardVideoAdDTO dto,
                                  final MediationRewardVideoAdListener listener) {
        Log.i(TAG, "load codeID=" + dto.codeID + " userID=" + dto.userID + " personalized="
                + !personalizedBlocked + " muted=" + dto.videoOption.muted);
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    listener.onRewardVideoAdLoad(new LGMediationAdRewardVideoAd(dto));
                } else {
                    listener.onError(ERROR_NO_NETWORK, "no network connection");
                }
            }
        });
    }
}
