// Stand-in for the Unity engine (not rebuilt): logs each message it would pass to the game.
package com.engin;

import android.util.Log;

public class UnityMessenger {
    public static void onDataDidChange(String key, String json) {
        Log.i("UnityMessenger", key + " " + json);
    }
}
