// Stand-in for the maker's Unity bridge (no registry serves it).
package com.unity.diguo;

public class UnityGame {
    public interface Listener {
        void onGameEvent(String eventName);
        void onGameLevelDidChange(int gameLevel);
        void onUserLevelDidChange(int userLevel);
    }

    private static Listener sListener;

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    public static void onGameEvent(String eventName) {
        if (sListener != null) sListener.onGameEvent(eventName);
    }

    public static void onGameLevelDidChange(int gameLevel) {
        if (sListener != null) sListener.onGameLevelDidChange(gameLevel);
    }

    public static void onUserLevelDidChange(int userLevel) {
        if (sListener != null) sListener.onUserLevelDidChange(userLevel);
    }
}
