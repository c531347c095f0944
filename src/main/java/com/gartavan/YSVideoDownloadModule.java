/*
 * Exposes to React Native a module that sets up the EZOpenSDK with an access token and downloads a
 * device's recording between two millisecond timestamps into an MP4 file. initSDK configures the
 * SDK's token and servers, which downloadVideo then relies on. downloadVideo hands its work to a
 * shared cached thread pool. That task builds the target path, starts an SDK stream download and
 * settles the JavaScript promise from the download callback. On success it also broadcasts a media
 * scan. The static context set in the constructor is what the download tasks read.
 */
package com.gartavan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.stream.EZDeviceStreamDownload;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nonnull;

public class YSVideoDownloadModule extends ReactContextBaseJavaModule {
    private static final String Tag = "YSDownload";

    /**
     * Static and overwritten by every constructor call; download tasks read it to find the
     * app-specific external directory.
     */
    private static Context ctx;

    private static ExecutorService executorService;

    /**
     * Synchronized so that concurrent first calls create only one pool; the cached pool reuses
     * idle threads and adds one per extra concurrent download.
     */
    private synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }

    public YSVideoDownloadModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        ctx = reactContext;
    }

    @ReactMethod
    public void initSDK(String accessToken, Boolean debug){
        Log.i(Tag, "初始化 sdk");
        // The application object comes from getCurrentActivity(), which is null when no activity
        // is attached; initialization then throws.
        EZOpenSDK.showSDKLog(debug);
        //开启P2P
        EZOpenSDK.enableP2P(true);
        //init EZOpenSDK
        EZOpenSDK.initLib(getCurrentActivity().getApplication(), "YOUR_APP_KEY");
        EZOpenSDK.getInstance().setAccessToken(accessToken);
        EzvizAPI.getInstance().setServerUrl("https://open.ys7.com", "https://openauth.ys7.com");

    }

    @ReactMethod
    public void downloadVideo(String deviceSerial, String startTime, String endTime, Promise promise){
        Log.i(Tag, String.format("开始下载, 序列号: %s, 开始时间: %s, 结束时间: %s", deviceSerial, startTime, endTime));
        getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                //录像开始时间与结束时间（毫秒时间戳）
                Calendar start = Calendar.getInstance();
                // Both times arrive as decimal millisecond strings, e.g. "60000" is one minute
                // after the epoch; non-numeric text makes parseLong throw inside the task.
                start.setTimeInMillis(Long.parseLong(startTime));
                Calendar stop = Calendar.getInstance();
                stop.setTimeInMillis(Long.parseLong(endTime));
                // Files are named after the start time in the device's time zone and a random id.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

                //视频录像路径，默认放到手机Picture文件夹中
                String filePath;
                String fileName = simpleDateFormat.format(start.getTime()) + "_" + UUID.randomUUID() + ".mp4";
                // From Android 11 (API R) the file goes to the app's own external Pictures
                // directory; older versions write to the Pictures folder at the root of shared
                // external storage.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                    filePath = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()+"/"+fileName;
                } else {
                    filePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures" + "/" + fileName;
                }
                File file = new File(filePath);
                // mkdirs creates the whole missing directory chain so the download has somewhere
                // to write; its boolean result is not checked.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                //录像管理中的文件
                EZDeviceRecordFile eZDeviceRecordFile = new EZDeviceRecordFile();
                // The start and stop time locate the part of the recording to download
                eZDeviceRecordFile.setStartTime(start);
                eZDeviceRecordFile.setStopTime(stop);
                ReactApplicationContext context = getReactApplicationContext();
                EZDeviceStreamDownload ezDeviceStreamDownload = new EZDeviceStreamDownload(filePath, deviceSerial, 1, eZDeviceRecordFile);
                // The callback is registered before start() so the download's outcome settles the
                // promise.
                ezDeviceStreamDownload.setStreamDownloadCallback(new EZOpenSDKListener.EZStreamDownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        Log.i(Tag, "下载成功:" + path);
                        // 通知相册读取图片
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(file));
                        context.sendBroadcast(intent);

                        promise.resolve(path);
                    }

                    @Override
                    public void onError(EZOpenSDKListener.EZStreamDownloadError ezStreamDownloadError) {
                        Log.i(Tag, ezStreamDownloadError.toString());
                        String msg = ezStreamDownloadError.toString();
                        // The error's string form serves as both the rejection code and the
                        // message.
                        promise.reject(msg, msg);
                    }
                });
                //开始下载
                ezDeviceStreamDownload.start();
            }
        });
    }

    @Nonnull
    @Override
    public String getName() {
        // The name JavaScript uses to reach this module through NativeModules.
        return "YSVideoDownloadModule";
    }

}
