/*
 * Stand-in for the KLog library (com.github.zhaokaiqiang.klog, not served by any registry): a
 * working replacement that writes to android.util.Log. The default tag is the calling class's
 * simple name; init(false) turns logging off.
 */
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KLog {

    private static boolean sShowLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        sShowLog = isShowLog;
    }

    /** Takes any value; the app also passes ints. */
    public static void e(Object msg) {
        if (sShowLog) {
            Log.e(callerTag(), String.valueOf(msg));
        }
    }

    public static void e(String tag, Object... objects) {
        if (!sShowLog) {
            return;
        }
        if (objects == null || objects.length == 0) {
            Log.e(tag, "null");
        } else if (objects.length == 1) {
            Log.e(tag, String.valueOf(objects[0]));
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < objects.length; i++) {
                sb.append("Param[").append(i).append("] = ").append(objects[i]).append('\n');
            }
            Log.e(tag, sb.toString());
        }
    }

    /** Logs a JSON text indented, or as it is when it does not parse. */
    public static void json(String json) {
        if (!sShowLog) {
            return;
        }
        String text = String.valueOf(json);
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException ignored) {
            // Not JSON: logged unchanged.
        }
        Log.d(callerTag(), text);
    }

    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(KLog.class.getName())) {
                String simple = className.substring(className.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return "KLog";
    }
}
