// Stand-in for the maker's Unity bridge (no registry serves it).
package com.unity.diguo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public abstract class UnityActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public void onActivityStarted(Activity activity) {}
    public void onActivityStopped(Activity activity) {}
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
}
