// Stand-in for the maker's common SDK (no registry serves it): its crash reporter.
package com.diguo.common.handler;

import java.util.Map;

public interface ExceptionHandler {
    void log(String msg);
    void onException(Throwable t);
    void setExceptionCustomKey(String key, String name);
    void setExceptionCustomKeys(Map<String, String> params);
}
