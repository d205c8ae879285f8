/*
 * Opens MessageImageActivity on alarms whose pictures a local CloudServer serves, and checks what
 * its save button writes and which picture it keeps. setUp points LocalInfo at the server and
 * initialises the shared ImageLoader with AppImageDownloader before any activity is built, because
 * the viewer loads its pictures through that loader. alarm builds a parcelable alarm whose picUrl
 * lies under the server's /pic path, open passes it in the intent extras, and the tests poll the
 * main looper until the viewer's lastBitmap or the gallery pages hold decoded pictures.
 */
package com.hikvision.hikconnect.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import cloudstandin.CloudServer;

import com.hikvision.hikconnect.R;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.ImageLoaderConfiguration;
import com.videogo.widget.zoomgallery.ZoomGallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppImageDownloader;
import unnamed.LocalInfo;

/** The alarm picture viewer, showing an alarm picture that the stand-in server serves. */
@RunWith(RobolectricTestRunner.class)
public class MessageImageActivityTest {

    private CloudServer cloud;
    private Application app;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        app = RuntimeEnvironment.getApplication();
        LocalInfo.init(app);
        LocalInfo.setCustomServer(cloud.url());
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app)
                .imageDownloader(new AppImageDownloader(app)).build());
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private AlarmLogInfoEx alarm(String id) {
        AlarmLogInfoEx alarm = new AlarmLogInfoEx();
        alarm.alarmId = id;
        alarm.messageType = 1;
        alarm.alarmType = 1;
        alarm.deviceSerial = "C12345678";
        alarm.channelNo = 1;
        alarm.alarmTime = "2024-05-01 10:00:00";
        // Each id gets its own picture URL, e.g. "alarm-2" gives cloud.url() + "/pic/alarm-2.jpg".
        alarm.picUrl = cloud.url() + "/pic/" + id + ".jpg";
        return alarm;
    }

    /**
     * shown is the alarm the viewer opens on, and alarms is the full list it pages through; the
     * tests also pass the shown alarm as the first entry of that list.
     */
    private MessageImageActivity open(AlarmLogInfoEx shown, AlarmLogInfoEx... alarms) {
        Intent intent = new Intent(app, MessageImageActivity.class)
                .putExtra("com.videogo.EXTRA_FLAG", 2)
                .putExtra("com.videogo.EXTRA_ALARM_INFO", shown)
                .putParcelableArrayListExtra("com.videogo.EXTRA_ALARM_LIST", new ArrayList<>(Arrays.asList(alarms)));
        return Robolectric.buildActivity(MessageImageActivity.class, intent).setup().get();
    }

    @Test
    public void viewerSavesShownPicture() throws Exception {
        AlarmLogInfoEx alarm = alarm("alarm-1");
        MessageImageActivity viewer = open(alarm, alarm);
        // Up to 100 polls 50 ms apart; lastBitmap stays null until the download ends and the main
        // looper runs its callback.
        for (int i = 0; i < 100 && viewer.lastBitmap == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the picture is shown", viewer.lastBitmap);

        viewer.findViewById(R.id.menu_download).performClick();

        assertEquals(app.getString(R.string.alarm_message_save_success), ShadowToast.getTextOfLatestToast());
        // Saved pictures go into a folder named after the alarm's deviceSerial under the app's
        // file path; only .jpg names count, and exactly one must be there.
        File[] saved = new File(LocalInfo.getInstance().getFilePath(), "C12345678").listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void theSavedPictureIsTheSelectedPagesNotItsNeighbours() throws Exception {
        AlarmLogInfoEx first = alarm("alarm-1");
        MessageImageActivity viewer = open(first, first, alarm("alarm-2"));
        ZoomGallery gallery = viewer.findViewById(R.id.gallery);
        // Waits until both pages hold their own bitmaps, so neither selection below can meet a
        // page that is still loading.
        for (int i = 0; i < 100 && (picture(gallery, 0) == null || picture(gallery, 1) == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Selecting the second page and then the first makes page 1 the last page selected before
        // page 0 comes back.
        gallery.setSelection(1);
        gallery.setSelection(0);

        assertNotNull(picture(gallery, 0));
        // assertSame checks identity: lastBitmap must be page 0's own Bitmap object, not page 1's.
        assertSame(picture(gallery, 0), viewer.lastBitmap);
    }

    /** The picture the page at this position has loaded, or null. */
    private static Object picture(ZoomGallery gallery, int position) {
        // Only pages attached as gallery children are searched, so a page that is not a child
        // gives null.
        for (int i = 0; i < gallery.getChildCount(); i++) {
            View page = gallery.getChildAt(i);
            if (Integer.valueOf(position).equals(page.getTag(R.id.tag_key_position))) {
                // The page keeps its zoom image view under tag_key_zoom_imageview, and that view's
                // plain tag holds the loaded picture; anything that is not a Bitmap counts as not
                // loaded.
                Object picture = ((View) page.getTag(R.id.tag_key_zoom_imageview)).getTag();
                return picture instanceof Bitmap ? picture : null;
            }
        }
        return null;
    }
}
