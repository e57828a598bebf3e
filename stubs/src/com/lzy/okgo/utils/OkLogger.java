// Stand-in for OkGo's com.lzy.okgo.utils.OkLogger: logs a failure.
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {
    public static void printStackTrace(Throwable t) {
        Log.e("OkGo", String.valueOf(t.getMessage()), t);
    }
}
