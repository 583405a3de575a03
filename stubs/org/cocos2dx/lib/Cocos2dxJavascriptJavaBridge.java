/*
 * Stand-in for the Cocos2d-x engine's JS bridge; the engine is not part of this project.
 * There is no JS engine here: each script is logged, so a run shows what JS would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJS", script);
    }
}
