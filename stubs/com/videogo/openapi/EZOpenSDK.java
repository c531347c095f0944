// Stand-in for the EZVIZ Open SDK: it keeps whether initLib and setAccessToken ran.
package com.videogo.openapi;

import android.app.Application;

public class EZOpenSDK {
    private static EZOpenSDK instance;

    private String accessToken;

    public static void showSDKLog(boolean show) {
        // No log of its own.
    }

    public static void enableP2P(boolean enable) {
        // No camera, so no P2P link.
    }

    public static void initLib(Application application, String appKey) {
        instance = new EZOpenSDK();
    }

    public static boolean isSetUp() {
        return instance != null && instance.accessToken != null;
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
