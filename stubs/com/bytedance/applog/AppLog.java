/*
 * Stand-in for the analytics service; the real one is not part of this project.
 * Each event is logged with its properties in place of being sent.
 */
package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", event + " " + params);
    }
}
