/*
 * Stand-in for the ad network's reward video request; the ad network is not part of this project.
 */
package com.ss.union.game.sdk.ad.ad_mediation.dto;

import android.content.Context;

public class LGMediationAdRewardVideoAdDTO {
    public Context context;
    public String codeID;
    public String userID;
    public String rewardName;
    public int rewardAmount;
    public int videoPlayOrientation;
    public VideoOption videoOption;
    public boolean supDeepLink;
    public String mediaExtra;
}
