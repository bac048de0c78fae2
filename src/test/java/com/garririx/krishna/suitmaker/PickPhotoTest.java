/*
 * Robolectric tests of photo picking: the album grid built from media-store queries, the picture
 * list of one album, and FullImageActivity's done button, which scales the picture into the
 * AppState field for the current mode and starts that mode's screen. KeptCursors wraps the
 * media-store provider and records each cursor it returns, so the album test can check that every
 * one was closed. The other two tests cover each of the four modes and a path that does not
 * decode.
 */
package com.garririx.krishna.suitmaker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garririx.krishna.suitmaker.Activity.BackgroundActivity;
import com.garririx.krishna.suitmaker.Activity.CropImageActivity;
import com.garririx.krishna.suitmaker.Activity.EditorActivity;
import com.garririx.krishna.suitmaker.Activity.FilterActivity;
import com.garririx.krishna.suitmaker.Activity.FullImageActivity;
import com.garririx.krishna.suitmaker.Activity.GalleryAlbumActivity;
import com.garririx.krishna.suitmaker.Activity.ImagesActivity;
import com.garririx.krishna.suitmaker.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickPhotoTest {

    /**
     * With a null convertView the adapter builds a fresh row for the position, and the text is
     * read from its TextView.
     */
    private static String text(ListAdapter adapter, GridView grid, int position, int id) {
        return ((TextView) adapter.getView(position, null, grid).findViewById(id)).getText().toString();
    }

    /** The media-store stand-in, keeping each cursor that it hands out. */
    public static class KeptCursors extends MediaStoreProvider {
        /**
         * The list is static, so it lasts across tests; the album test clears it before
         * registering the provider.
         */
        static final List<Cursor> given = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Cursor cursor = super.query(uri, projection, selection, args, order);
            given.add(cursor);
            return cursor;
        }
    }

    @Test
    public void albumsListTheirPicturesAndATapOpensThePicture() throws Exception {
        KeptCursors.given.clear();
        // The provider must be registered under the "media" authority before the activity is
        // built, so its queries reach it.
        Robolectric.setupContentProvider(KeptCursors.class, "media");
        AppState.screenWidth = 320;
        Support.picture("DCIM/Camera/c.jpg", 10, 10, 0xFF0000FF);
        File a = Support.picture("Pictures/Trip/a.png", 10, 10, 0xFFFF0000);
        Support.picture("Pictures/Trip/b.jpg", 10, 10, 0xFF00FF00);
        GalleryAlbumActivity albums = Robolectric.buildActivity(GalleryAlbumActivity.class).setup().get();
        GridView grid = albums.findViewById(R.id.album_grid);
        ListAdapter adapter = grid.getAdapter();
        // Pictures are grouped by parent folder name: Camera holds one and Trip holds two.
        assertEquals(2, adapter.getCount());
        assertEquals("Camera", text(adapter, grid, 0, R.id.folderName));
        assertEquals("1", text(adapter, grid, 0, R.id.count));
        assertEquals("Trip", text(adapter, grid, 1, R.id.folderName));
        assertEquals("2", text(adapter, grid, 1, R.id.count));
        // Every cursor handed out during the listing has to be closed by now.
        for (Cursor cursor : KeptCursors.given) {
            assertTrue(cursor.isClosed());
        }

        // Position 1 is the Trip album, in the order checked above.
        grid.performItemClick(null, 1, 1);
        ImagesActivity images = Support.follow(albums, ImagesActivity.class);
        assertEquals("Trip", images.getTitle());
        grid = images.findViewById(R.id.album_grid);
        adapter = grid.getAdapter();
        assertEquals(2, adapter.getCount());
        // The order of files within an album is not fixed, so the test finds which position shows
        // a.png.
        int at = text(adapter, grid, 0, R.id.fileName).equals("a.png") ? 0 : 1;
        assertEquals("b.jpg", text(adapter, grid, 1 - at, R.id.fileName));
        grid.performItemClick(null, at, at);
        // The picked picture's path reaches FullImageActivity in the "video" extra.
        assertEquals(a.getPath(), Support.started(images, FullImageActivity.class).getStringExtra("video"));
    }

    @Test
    public void doneScalesThePictureAndHandsItToTheModesScreen() throws Exception {
        File file = Support.picture("Pictures/p.png", 640, 480, 0xFF336699);
        AppState.screenWidth = 320;
        // modes, screens and the fields array read in the loop are matched by index, for example
        // police with CropImageActivity and croppedBitmap.
        String[] modes = {"police", "draw", "filter", "sticker"};
        Class<?>[] screens = {CropImageActivity.class, EditorActivity.class, FilterActivity.class, BackgroundActivity.class};
        for (int i = 0; i < modes.length; i++) {
            AppState.defaultFolderName = modes[i];
            // These fields are cleared on each pass so a bitmap left over from an earlier mode
            // cannot satisfy the checks.
            AppState.overlayBitmap = AppState.resultBitmap = AppState.backgroundBitmap = null;
            FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class,
                    new Intent().putExtra("video", file.getPath())).setup().get();
            full.findViewById(R.id.done).performClick();
            Support.started(full, screens[i]);
            assertTrue(full.isFinishing());
            Bitmap[] fields = {AppState.croppedBitmap, AppState.overlayBitmap, AppState.resultBitmap, AppState.backgroundBitmap};
            // 640 by 480 scaled to the 320 px screen width keeps the aspect ratio: 480 * 320 / 640
            // = 240, and the centre moves to (160, 120).
            assertEquals(320, fields[i].getWidth());
            assertEquals(240, fields[i].getHeight());
            assertEquals(0xFF336699, fields[i].getPixel(160, 120));
        }
    }

    @Test
    public void doneOnAFileThatIsNoPictureStaysAndSaysSo() {
        AppState.defaultFolderName = "police";
        // No file is ever written at this path, so decoding it fails.
        File gone = new File(Environment.getExternalStorageDirectory(), "gone.png");
        FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class,
                new Intent().putExtra("video", gone.getPath())).setup().get();
        full.findViewById(R.id.done).performClick();
        assertFalse(full.isFinishing());
        assertNull(shadowOf(full).getNextStartedActivity());
        assertEquals("This picture can't be opened.", ShadowToast.getTextOfLatestToast());
    }
}
