/*
 * Robolectric test of MainActivity's buttons: building it stores the display width in
 * AppState.screenWidth. Each of the four mode buttons then records its folder name in
 * AppState.defaultFolderName and opens the album picker, while the creations and policy buttons
 * open their own screens.
 */
package com.garririx.krishna.suitmaker;

import com.garririx.krishna.suitmaker.Activity.GalleryAlbumActivity;
import com.garririx.krishna.suitmaker.Activity.MainActivity;
import com.garririx.krishna.suitmaker.Activity.PolicyActivity;
import com.garririx.krishna.suitmaker.creation.GalleryView;
import com.garririx.krishna.suitmaker.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void eachButtonOpensItsScreen() {
        // The media store is registered before MainActivity is built, so the album screens reached
        // from it can run their queries.
        Support.registerMediaStore();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main.getResources().getDisplayMetrics().widthPixels, AppState.screenWidth);

        // modes and folders are matched by index: each button must set the folder name at the same
        // position.
        int[] modes = {R.id.btn_police, R.id.btn_draw, R.id.btn_filter, R.id.btn_sticker};
        String[] folders = {"police", "draw", "filter", "sticker"};
        for (int i = 0; i < modes.length; i++) {
            main.findViewById(modes[i]).performClick();
            assertEquals(folders[i], AppState.defaultFolderName);
            // follow is called after every click, so each screen started by a click is handled
            // before the next button is pressed.
            Support.follow(main, GalleryAlbumActivity.class);
        }
        main.findViewById(R.id.btn_creations).performClick();
        Support.follow(main, GalleryView.class);
        main.findViewById(R.id.btn_policy).performClick();
        Support.follow(main, PolicyActivity.class);
    }
}
