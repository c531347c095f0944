package com.gartavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class YSVideoDownloadPackageTest {
    @Test
    public void downloadSavesToPicturesAndAnnouncesIt() throws Exception {
        File file = new File(getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                String.format("%tY_%<tm_%<td_%<tH_%<tM_%<tS.mp4", 1700000000000L));
        assertEquals(file.getPath(), DownloadExample.download("t", "C1", "1700000000000", "1700000060000")[0]);
        assertTrue(file.exists());
        Intent scan = shadowOf(getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }

    @Test
    public void stopBeforeStartRejectsWithTheSdkError() throws Exception {
        String[] settled = DownloadExample.download("t", "C1", "1700000060000", "1700000000000");
        assertEquals(settled[0], settled[1]);
    }
}
