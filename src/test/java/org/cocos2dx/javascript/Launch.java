/*
 * Starts the manifest's launch activity under Robolectric as a fresh process would, then drains
 * the main looper. Call app before any FattoyPlatforms call, since it resets state and sets the
 * signature and ANDROID_ID that FattoyPlatforms reads.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does, on a device with a signing certificate and an ANDROID_ID. */
class Launch {
    static final byte[] CERTIFICATE = "test".getBytes();

    @SuppressWarnings("unchecked")
    static ActivityController<Activity> app() throws Exception {
        // Robolectric keeps statics between tests: each start begins as a new process would.
        for (Class<?> singleton : new Class<?>[] {RewardVideoSDK.class, TTSDK.class}) {
            Field instance = singleton.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Reset, so a setUserId from an earlier test does not carry over into later ad requests.
        FattoyPlatforms.userId = "user";
        Context context = RuntimeEnvironment.getApplication();
        // The app reads back CERTIFICATE as its only signing certificate, and JobsTest checks its
        // MD5.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature(CERTIFICATE)};
        // The 36-character UUID text cut at index 24 leaves its last 12 hex digits, giving a new
        // id on each start.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().substring(24));
        // The launch intent comes from the manifest, so this starts whichever activity the
        // manifest declares as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> activity = Class.forName(launch.getComponent().getClassName());
        ActivityController<Activity> app = Robolectric.buildActivity((Class<Activity>) activity, launch).setup();
        // Runs the posted tasks, such as the sign-in ready callback and the first ad load's
        // answer, which the paused main looper holds until it is idled.
        idle();
        return app;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under tag, oldest first. */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
