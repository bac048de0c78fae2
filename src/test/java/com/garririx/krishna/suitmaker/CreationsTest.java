package com.garririx.krishna.suitmaker;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garririx.krishna.suitmaker.Activity.FullImageActivity;
import com.garririx.krishna.suitmaker.Activity.PolicyActivity;
import com.garririx.krishna.suitmaker.creation.GalleryFullView;
import com.garririx.krishna.suitmaker.creation.GalleryView;
import com.garririx.krishna.suitmaker.dialogs.ConfirmDialog;
import com.garririx.krishna.suitmaker.utils.AppPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    private static GalleryView gallery(int count) throws Exception {
        File dir = new File(AppPaths.storageDirectory);
        dir.mkdirs();
        // The mkdirs call just above makes sure the directory exists, so listFiles does not return
        // null on a first run.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        if (count < 0) {
            dir.delete();
        }
        for (int i = 0; i < count; i++) {
            // Each picture gets its own colour: i = 0 gives 0xFF00007F and i = 1 gives 0xFF007F00.
            // At i = 3 the shift would land in the alpha byte and produce plain black, so this
            // only works for up to three pictures.
            Support.picture("s.png", 30, 30, 0xFF000000 | (0x7F << (8 * i))).renameTo(new File(dir, i + ".png"));
        }
        return Robolectric.buildActivity(GalleryView.class).setup().get();
    }

    @Test
    public void aTappedCreationOpensInThePagerAndIsShared() throws Exception {
        GalleryView grid = gallery(2);
        RecyclerView cells = grid.findViewById(R.id.recycler_view);
        assertEquals(2, cells.getChildCount());
        assertEquals(View.GONE, grid.findViewById(R.id.LL_NoDataFound).getVisibility());
        // Equal tops mean the two cells sit side by side in one row, so the grid lays out at least
        // two columns.
        assertEquals(cells.getChildAt(0).getTop(), cells.getChildAt(1).getTop());
        ImageView cell = cells.getChildAt(1).findViewById(R.id.ThemePreviewImage);
        // The colour of the tapped cell is kept so the shared file can be checked to be that same
        // picture.
        int color = ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(5, 5);
        cell.performClick();
        GalleryFullView pager = Support.follow(grid, GalleryFullView.class);
        // The pager must open on the page of the tapped cell, index 1.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());

        pager.findViewById(R.id.LL_Done).performClick();
        // Share goes through a chooser that wraps an ACTION_SEND intent, with the picture's file
        // URI in EXTRA_STREAM.
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(color, BitmapFactory.decodeFile(uri.getPath()).getPixel(5, 5));

        grid.findViewById(R.id.imgButtonImage).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void pagerRestoredWithoutTheGridClosesBackToIt() {
        // Clearing the grid's static list is what a pager recreated without the grid would see; it
        // must then finish instead of showing pages.
        GalleryView.images = null;
        GalleryFullView pager = Robolectric.buildActivity(GalleryFullView.class,
                new Intent().putExtra("FileName", "0")).setup().get();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void withNoCreationsTheNoDataViewShowsAndATapCloses() throws Exception {
        // With -1 the directory is deleted, so the no-data view has to appear both when the folder
        // is missing and when it is empty.
        assertEquals(View.VISIBLE, gallery(-1).findViewById(R.id.LL_NoDataFound).getVisibility());
        GalleryView grid = gallery(0);
        View noData = grid.findViewById(R.id.LL_NoDataFound);
        assertEquals(View.VISIBLE, noData.getVisibility());
        noData.performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void policyLoadsItsPage() {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        // The page's WebView is expected to be the first child of the content view.
        WebView web = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://policy.example/2018/08/privacy-policy-effective-date-august-01.html",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backAsksFirstYesLeavesNoStays() {
        FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class).setup().get();
        // Back opens the ConfirmDialog; "no" only dismisses it, while the screen's back button
        // opens it again and "yes" closes both the dialog and the activity.
        full.onBackPressed();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("You Redirected to Main Page?", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(full.isFinishing());
        full.findViewById(R.id.back).performClick();
        dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(full.isFinishing());
    }
}
