package com.garririx.krishna.suitmaker.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageBucketCounter {


    /**
     * Counts images whose BUCKET_ID equals mFolder in both the external and internal media stores,
     * and returns the sum as a decimal string. The projection columns do not affect the count.
     */
    public static String countImagesInBucket (Context context, String mFolder) {
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri internal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        Cursor Ex = null, In = null, totalImages = null;

        String[] projection = { MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATE_MODIFIED };
        Ex = context.getContentResolver().query(external, projection,
                MediaStore.Images.Media.BUCKET_ID + " = ?",
                new String[] { String.valueOf(mFolder) }, null);
        In = context.getContentResolver().query(internal, projection,
                MediaStore.Images.Media.BUCKET_ID + " = ?",
                new String[] { String.valueOf(mFolder) }, null);

        totalImages = new MergeCursor(new Cursor[] { Ex, In });

        int c_count = totalImages.getCount();
        // Closing the merged cursor closes both store cursors too.
        totalImages.close();

        return c_count + "";
    }
}
