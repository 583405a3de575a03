/*
 * Stand-in for the ad network's entry point; the ad network is not part of this project.
 */
package com.ss.union.game.sdk.ad;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;

public class LGAdManager {
    private static final LGMediationAdService service = new LGMediationAdService();

    public static LGMediationAdService getMediationAdService() {
        return service;
    }
}
