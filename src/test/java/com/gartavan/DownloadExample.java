/*
 * Drives the module end to end under Robolectric. It builds a React context with a resumed
 * activity, looks the module up through the package, initialises it with a token, then calls
 * downloadVideo and blocks until the promise settles. The test entry reads the token, serial and
 * time span from system properties and prints the outcome.
 */
package com.gartavan;

import android.app.Activity;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

// Plays the app's part, as React Native's JS runtime can't run here.
@RunWith(RobolectricTestRunner.class)
public class DownloadExample {
    // Returns the resolved value, or the reject code and message.
    static String[] download(String accessToken, String deviceSerial, String startTime, String endTime) throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Gives the context a current activity before the module is created or used.
        context.onHostResume(Robolectric.setupActivity(Activity.class));
        // Found by getName, as the JS side would, so a change to the module's name makes get()
        // throw NoSuchElementException.
        var module = (YSVideoDownloadModule) new YSVideoDownloadPackage().createNativeModules(context).stream()
                .filter(nativeModule -> nativeModule.getName().equals("YSVideoDownloadModule")).findFirst().get();
        // Initialisation has to come before the download starts.
        module.initSDK(accessToken, true);
        var settled = new CompletableFuture<String[]>();
        // The resolve callback casts args[0] to String, so a resolved non-String value would throw
        // ClassCastException and never settle the future. The reject callback is null because
        // reject(code, message) is overridden.
        module.downloadVideo(deviceSerial, startTime, endTime, new PromiseImpl(args -> settled.complete(new String[]{(String) args[0]}), null) {
            @Override // PromiseImpl's builds a native map, which fails on the JVM.
            public void reject(String code, String message) {
                settled.complete(new String[]{code, message});
            }
        });
        // A promise that never settles ends in TimeoutException after ten seconds instead of
        // hanging the test.
        return settled.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void run() throws Exception {
        // Sends Android log output to the console so it appears beside the result.
        ShadowLog.stream = System.out;
        // Prints the path alone on success, or "code / message" on rejection.
        System.out.println(String.join(" / ", download(System.getProperty("token"), System.getProperty("serial"), System.getProperty("start"), System.getProperty("end"))));
    }
}
