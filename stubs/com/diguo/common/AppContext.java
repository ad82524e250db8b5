// Stand-in for the maker's common SDK (no registry serves it): holds its settings.
package com.diguo.common;

import android.content.Context;

public class AppContext {
    private static final AppContext sInstance = new AppContext();
    private AppConfig config;

    public static AppContext getInstance() {
        return sInstance;
    }

    public void onCreate(AppConfig config) {
        this.config = config;
    }

    public Context getContext() {
        return config.context;
    }

    public boolean isDebug() {
        return config != null && config.debug;
    }

    public boolean isEnableLog() {
        return config != null && config.enableLog;
    }

    public static void crashlyticsLog(String format, Object... args) {
        AppConfig config = sInstance.config;
        if (config != null && config.exceptionHandler != null) {
            config.exceptionHandler.log(String.format(format, args));
        }
    }
}
