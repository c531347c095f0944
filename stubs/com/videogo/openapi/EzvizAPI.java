// Stand-in for the EZVIZ Open SDK's cloud client: it contacts nothing.
package com.videogo.openapi;

public class EzvizAPI {
    private static final EzvizAPI instance = new EzvizAPI();

    public static EzvizAPI getInstance() {
        return instance;
    }

    public void setServerUrl(String apiUrl, String authUrl) {
        // No cloud to point at.
    }
}
