// Stand-in for the maker's common SDK (no registry serves it): its logger.
package com.diguo.common;

public class Log {
    public static void d(String format, Object... args) {
        if (AppContext.getInstance().isEnableLog()) {
            android.util.Log.d("Log", String.format(format, args));
        }
    }
}
