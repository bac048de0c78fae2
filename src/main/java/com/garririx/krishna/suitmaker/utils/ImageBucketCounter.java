package com.garririx.krishna.suitmaker.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageBucketCounter {


    /**
     * Counts images whose BUCKET_ID equals bucketId in both the external and internal media stores,
     * and returns the sum as a decimal string. The projection columns do not affect the count.
     */
    public static String countImagesInBucket (Context context, String bucketId) {
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri internal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        Cursor externalImages = null, internalImages = null, totalImages = null;

        String[] projection = { MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATE_MODIFIED };
        externalImages = context.getContentResolver().query(external, projection,
                MediaStore.Images.Media.BUCKET_ID + " = ?",
                new String[] { String.valueOf(bucketId) }, null);
        internalImages = context.getContentResolver().query(internal, projection,
                MediaStore.Images.Media.BUCKET_ID + " = ?",
                new String[] { String.valueOf(bucketId) }, null);

        totalImages = new MergeCursor(new Cursor[] { externalImages, internalImages });

        int count = totalImages.getCount();
        // Closing the merged cursor closes both store cursors too.
        totalImages.close();

        return count + "";
    }
}
