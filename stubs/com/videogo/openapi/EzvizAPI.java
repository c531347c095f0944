// Stand-in for the EZVIZ Open SDK's cloud client: it keeps the two addresses and contacts nothing.
package com.videogo.openapi;

public class EzvizAPI {
    private static final EzvizAPI instance = new EzvizAPI();

    private String apiUrl;
    private String authUrl;

    public static EzvizAPI getInstance() {
        return instance;
    }

    public void setServerUrl(String apiUrl, String authUrl) {
        this.apiUrl = apiUrl;
        this.authUrl = authUrl;
    }
}
