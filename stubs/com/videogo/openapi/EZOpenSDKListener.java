// Stand-in for the EZVIZ Open SDK's download listener.
package com.videogo.openapi;

public class EZOpenSDKListener {
    public interface EZStreamDownloadCallback {
        void onSuccess(String filePath);

        void onError(EZStreamDownloadError error);
    }

    public record EZStreamDownloadError(String message) {
        @Override
        public String toString() {
            return message;
        }
    }
}
