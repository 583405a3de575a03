/*
 * Gives a new VideoOption on every call, so callers never share one option object.
 */
package org.cocos2dx.javascript;

import com.ss.union.game.sdk.ad.ad_mediation.dto.VideoOption;

public class VideoOptionUtil {
    /** Reward videos play with sound. */
    public static VideoOption getRewardVideoOption() {
        VideoOption option = new VideoOption();
        option.muted = false;
        return option;
    }
}
