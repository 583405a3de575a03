/*
 * Each call is matched by name and argument count against the public methods of FattoyPlatforms,
 * its text arguments are converted by parameter type, and the static method is invoked by
 * reflection. Logs go to standard output, so JS scripts and SDK messages appear beside each
 * printed result.
 */
package org.cocos2dx.javascript;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: launches the app, then plays the game's JS side, calling the FattoyPlatforms
 * methods given in -Djs ("name" or "name(arg, ...)", separated by ";") and printing what they give.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Launch.app();
        for (String call : System.getProperty("js", "").split(";")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            int open = call.indexOf('(');
            String name = open < 0 ? call : call.substring(0, open).trim();
            String inner = open < 0 ? "" : call.substring(open + 1, call.lastIndexOf(')')).trim();
            boolean called = false;
            for (Method method : FattoyPlatforms.class.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // The split limit is the parameter count, so the last argument keeps any extra
                // commas: reportEvent(level_up, {"a":1,"b":2}) gives two arguments, the second
                // being the whole JSON.
                String[] args = inner.isEmpty() ? new String[0] : inner.split(",", types.length);
                // Only the first fitting method runs, and getMethods has no fixed order, so which
                // of two same-arity overloads wins is not defined.
                if (called || !method.getName().equals(name) || types.length != args.length) {
                    continue;
                }
                Object[] values = new Object[args.length];
                try {
                    for (int i = 0; i < args.length; i++) {
                        String arg = args[i].trim();
                        values[i] = types[i] == int.class ? Integer.valueOf(arg)
                                : types[i] == byte[].class ? arg.getBytes() : arg;
                    }
                } catch (NumberFormatException e) {
                    // Text that is not a number for an int parameter rules this method out, and
                    // the next candidate is tried.
                    continue;
                }
                Object result = method.invoke(null, values);
                called = true;
                Launch.idle();
                System.out.println(call + (method.getReturnType() == void.class ? "" : " -> " + result));
            }
            if (!called) {
                System.out.println(call + ": no such call");
            }
        }
    }
}
