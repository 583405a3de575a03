/*
 * Activity on top of Cocos2dxActivity that, after the engine's own creation, initializes
 * FattoyPlatforms, then the reward video and sign-in singletons, and releases the video SDK before
 * its own teardown.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FattoyPlatforms.init(this);
        RewardVideoSDK.getInstance().init(this);
        TTSDK.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        RewardVideoSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so Back never finishes the activity.
        FattoyPlatforms.onBackPressed();
    }
}
