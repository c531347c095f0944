// Stand-in for the EZVIZ Open SDK's download: for the camera, it writes the span asked for as text.
package com.videogo.stream;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes the camera and recording span to filePath, then calls onSuccess; an unset SDK, stop not
 * after start, or failed write calls onError.
 */
public class EZDeviceStreamDownload {
    private final String filePath;
    private final String source;
    private final EZDeviceRecordFile recordFile;
    private EZOpenSDKListener.EZStreamDownloadCallback callback;

    public EZDeviceStreamDownload(String filePath, String deviceSerial, int cameraNo, EZDeviceRecordFile recordFile) {
        this.filePath = filePath;
        this.source = deviceSerial + " camera " + cameraNo;
        this.recordFile = recordFile;
    }

    public void setStreamDownloadCallback(EZOpenSDKListener.EZStreamDownloadCallback callback) {
        this.callback = callback;
    }

    public void start() {
        String span = source + " from " + recordFile.getStartTime().getTime() + " to " + recordFile.getStopTime().getTime();
        String error = null;
        if (!EZOpenSDK.isSetUp()) {
            error = "SDK not set up";
        } else if (!recordFile.getStopTime().after(recordFile.getStartTime())) {
            error = "no recording of " + span;
        } else {
            try (FileWriter writer = new FileWriter(filePath)) {
                writer.write(span);
            } catch (IOException e) {
                error = e.toString();
            }
        }
        if (error == null) {
            callback.onSuccess(filePath);
        } else {
            callback.onError(new EZOpenSDKListener.EZStreamDownloadError(error));
        }
    }
}
