// Stand-in for the ad layer's settings: no remote config here, local interstitials on.
package com.degoo.diguogameshow;

public class AppConfig {
    public static boolean getIsLocalCBInterstititial() {
        return true;
    }
}
