// Stand-in for the maker's template helpers (no registry serves them).
package com.cocos2d.diguo.template;

import android.content.Context;

public class Utils {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }
}
