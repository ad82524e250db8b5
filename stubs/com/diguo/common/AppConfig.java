// Stand-in for the maker's common SDK (no registry serves it): its settings.
package com.diguo.common;

import android.content.Context;

import com.diguo.common.handler.ExceptionHandler;

public class AppConfig {
    final Context context;
    final boolean debug;
    final boolean enableLog;
    ExceptionHandler exceptionHandler;

    public AppConfig(Context context, boolean debug, boolean enableLog, String launchActivityClassName) {
        this.context = context;
        this.debug = debug;
        this.enableLog = enableLog;
    }

    public void setExceptionHandler(ExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }
}
