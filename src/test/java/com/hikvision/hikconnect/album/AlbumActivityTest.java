/*
 * Saves a picture with its thumbnail, records it in the image database under a fixed day, then
 * opens the album. The list must show a header row for that day and a row for the picture. The
 * test marks the picture, presses the first Button in the window and waits for the list to empty.
 * It then checks that both files and the database row are gone.
 */
package com.hikvision.hikconnect.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.util.DatabaseUtil;
import com.videogo.util.GenerateFilePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import unnamed.LocalInfo;

/** The local album: a saved picture is listed under its day, and a marked one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Test
    public void listsPictureByDayAndDeletesMarked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalInfo.init(app);
        // The picture path is built under the app's file directory for the given serial, and the
        // thumbnail path is derived from it.
        String filePath = GenerateFilePath.createFilePath(LocalInfo.getInstance().getFilePath(), ".jpg", "C12345678");
        String thumbPath = GenerateFilePath.createThumbPath(filePath);
        // A blank 64×48 bitmap is enough, because only the files' existence is checked.
        GenerateFilePath.saveBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), filePath, thumbPath);
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MAY, 1, 10, 0, 0);
        DatabaseUtil.insertImage(app, "C12345678", "C12345678", day, filePath, thumbPath, 0);

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        ListView list = find(album.getWindow().getDecorView(), ListView.class);
        // Two rows: the day header at position 0 and the picture at position 1.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("2024.05.01", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        // Clicking the picture row marks it; the first Button in the window then deletes what is
        // marked.
        list.performItemClick(null, 1, 1);
        find(album.getWindow().getDecorView(), Button.class).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertFalse(new File(filePath).exists());
        assertFalse(new File(thumbPath).exists());
        // deleteImage returns 0 here, meaning no row with that path was left to delete.
        assertEquals(0, DatabaseUtil.deleteImage(app, filePath));
    }

    /**
     * Sleeps before each idle, so work posted from background threads can arrive. At most 100 × 20
     * ms (2 s) pass before the final assert.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A depth-first search that returns the first view of the given type, or null when there is
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
