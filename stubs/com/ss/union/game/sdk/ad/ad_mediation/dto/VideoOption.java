/*
 * Stand-in for the ad network's video playing options; the ad network is not part of this project.
 */
package com.ss.union.game.sdk.ad.ad_mediation.dto;

public class VideoOption {
    public boolean muted;
}
