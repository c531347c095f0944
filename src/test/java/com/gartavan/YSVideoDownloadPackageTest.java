/*
 * Checks downloads through DownloadExample. A valid span resolves to an existing .mp4 under the
 * app's external Pictures folder, named from the start time, and a media-scan broadcast names that
 * file. A second camera over the same span gets another path. A stop time before the start time
 * rejects.
 */
package com.gartavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
        String path = DownloadExample.download("t", "C1", "1700000000000", "1700000060000")[0];
        // The prefix is 1700000000000 ms in the default time zone, formatted as
        // year_month_day_hour_minute_second and then an underscore. Only that prefix and the .mp4
        // ending are fixed.
        assertTrue(path.startsWith(getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + String.format("/%tY_%<tm_%<td_%<tH_%<tM_%<tS_", 1700000000000L)) && path.endsWith(".mp4"));
        assertTrue(new File(path).exists());
        Intent scan = shadowOf(getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(path)), scan.getData());
        // Same span on camera C2 must give a different path, so names do not come from the time
        // alone.
        assertNotEquals(path, DownloadExample.download("t", "C2", "1700000000000", "1700000060000")[0]);
    }

    @Test
    public void stopBeforeStartRejectsWithTheSdkError() throws Exception {
        String[] settled = DownloadExample.download("t", "C1", "1700000060000", "1700000000000");
        // The rejection carries the same text as both code and message.
        assertEquals(settled[0], settled[1]);
    }
}
