// Stand-in for the maker's common SDK (no registry serves it): manifest meta-data.
package com.diguo.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.diguo.common.AppContext;

public class Util {
    private static Bundle metaData() {
        Context context = AppContext.getInstance().getContext();
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return data != null ? data : Bundle.EMPTY;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }

    public static String getMetaData(String key) {
        return metaData().getString(key);
    }

    public static boolean getMetaDataBoolean(String key, boolean defaultValue) {
        return metaData().getBoolean(key, defaultValue);
    }
}
