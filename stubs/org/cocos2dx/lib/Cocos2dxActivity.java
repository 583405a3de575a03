/*
 * Stand-in for the Cocos2d-x engine's activity; the engine is not part of this project.
 * The engine's GL thread, where JS runs, is stood in for by the main thread's queue.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
