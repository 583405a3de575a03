/*
 * Holds at most one reward video ad, loaded through the LGAdManager mediation service, and reports
 * each stage to the script side through FattoyPlatforms.diapatchEventToJs. init must run first
 * with an Activity, because loads and shows cast the stored context to Activity. isLoadingAd and
 * rewardVideoAd together keep requests from overlapping. Showing an ad drops the cached one and
 * immediately requests the next.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;

import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

public class RewardVideoSDK {
    public static final String CODE_ID = "947132827";
    /**
     * The cached ad; null means none. The load callbacks set it, and a show or onDestroy clears
     * it.
     */
    private LGMediationAdRewardVideoAd rewardVideoAd;
    private Context mainActive = null;
    private static RewardVideoSDK mInstance;
    /**
     * True from the moment a request is sent until its error, load or cached callback.
     */
    public boolean isLoadingAd = false;
    /**
     * Cleared before each show, set by onRewardVerify, and read when the ad closes.
     */
    public boolean isRewardVerify = false;
    /**
     * Creates the single instance on the first call.
     */
    public static RewardVideoSDK getInstance() {
        if (mInstance == null) {
            mInstance = new RewardVideoSDK();
        }
        return mInstance;
    }
	
    public void setPersonalizedAds(int value) {
        if (value == 1) {
            LGAdManager.getMediationAdService().blockPersonalizedAds(false);
        }else {
            LGAdManager.getMediationAdService().blockPersonalizedAds(true);
        }
    }

    /**
     * Unblocks personalized ads and starts the first load.
     */
    public void init(Context activity) {
        mainActive = activity;
        setPersonalizedAds(1);
        loadAd();
    }

    public void loadAd() {
        // A pending request or a cached ad makes repeated calls return here, so only one request
        // is ever outstanding.
        if (isLoadingAd || rewardVideoAd != null) {
            return;
        }
		
        LGMediationAdRewardVideoAdDTO lgDTO = new LGMediationAdRewardVideoAdDTO();
        lgDTO.context = mainActive;
        lgDTO.codeID = CODE_ID;
        lgDTO.userID = FattoyPlatforms.userId;
        lgDTO.rewardName = "金币";
        lgDTO.rewardAmount = 3;
        lgDTO.videoPlayOrientation = 1;
        lgDTO.videoOption = VideoOptionUtil.getRewardVideoOption();
        lgDTO.supDeepLink = true;
        lgDTO.mediaExtra = "media_extra";
        // Set before the request so that calls made while it is pending return early.
        isLoadingAd = true;
        FattoyPlatforms.diapatchEventToJs("REWARD_VIDEO_REQUEST", CODE_ID);
        LGAdManager.getMediationAdService().loadRewardVideoAd((Activity) mainActive, lgDTO, new LGMediationAdService.MediationRewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Clearing the flag lets a later loadAd retry; the code goes out as a number
                    // in REWARD_VIDEO_ERROR and as text in REWARD_VIDEO_RESPOND.
                    isLoadingAd = false;
                    FattoyPlatforms.diapatchEventToJs("REWARD_VIDEO_ERROR", code);
                    FattoyPlatforms.diapatchEventToJs("REWARD_VIDEO_RESPOND", CODE_ID, code + "");
                }

                @Override
                public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd lgMediationAdRewardVideoAd) {
                    isLoadingAd = false;
                    rewardVideoAd = lgMediationAdRewardVideoAd;
                    // Success is reported as response code "0".
                    FattoyPlatforms.diapatchEventToJs("REWARD_VIDEO_RESPOND", CODE_ID, "0");
                }

                @Override
                public void onRewardVideoCached(LGMediationAdRewardVideoAd lgMediationAdRewardVideoAd) {
                    // Stores the ad as well, but sends no event.
                    isLoadingAd = false;
                    rewardVideoAd = lgMediationAdRewardVideoAd;
                }
            });
    }

    /**
     *  0 未准备好
     *  1 播放
     */
    public int isVideoLoaded () {
        // While a request is pending, this reports not ready, whatever the cached ad says.
        if (isLoadingAd) {
            return 0;
        }
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            return 1;
        }
        return 0;
    }

    public void showVideoAd (String codeId) {
        // If no ready ad exists, the method returns without sending any event.
        if (isVideoLoaded() != 1) {
            return;
        }
        // Reset so that a verification from an earlier show cannot mark this one as rewarded.
        isRewardVerify = false;
        rewardVideoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onRewardVerify(boolean verified, float amount, String name) {
                    isRewardVerify = verified;
                }

                @Override
                public void onRewardedAdShow() {
                    FattoyPlatforms.diapatchEventToJs("REWARD_VIDEO_SHOWN", 1);
                }

                @Override
                public void onRewardedAdClosed() {
                    // Reports 1 only if the SDK verified the reward during this show, and 0
                    // otherwise.
                    if (isRewardVerify) {
                        FattoyPlatforms.diapatchEventToJs("REWARD_VIDEO_CLOSE", 1);
                    }else {
                        FattoyPlatforms.diapatchEventToJs("REWARD_VIDEO_CLOSE", 0);
                    }
                }

                @Override
                public void onRewardClick() {

                }

                @Override
                public void onSkippedVideo() {

                }
            });
		
        rewardVideoAd.showRewardVideoAd((Activity) mainActive);
        // The reference is dropped right after the show call, so the following loadAd passes its
        // guard and preloads the next ad at once.
        rewardVideoAd = null;
        loadAd();
    }

    public void onDestroy() {
        // Only a cached, unshown ad is destroyed here; an ad already passed to a show is no longer
        // referenced.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }
}
