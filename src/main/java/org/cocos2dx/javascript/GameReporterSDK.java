/*
 * Turns a JSON properties string into a JSONObject and sends it with the event name to
 * AppLog.onEventV3.
 */
package org.cocos2dx.javascript;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameReporterSDK {
    
    public static void reportEvent(String event,String properties) throws JSONException {
        JSONObject param = new JSONObject(properties);
        AppLog.onEventV3(event, param);
    }
    
}
