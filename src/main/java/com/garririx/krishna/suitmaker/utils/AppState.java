/*
 * Static fields shared across the app: working bitmaps passed between screens, folder names and
 * screen width, which any code may read or replace.
 */
package com.garririx.krishna.suitmaker.utils;

import android.graphics.Bitmap;

public class AppState {

    public static Bitmap croppedBitmap;
    public static Bitmap snapshotBitmap;
    public static Bitmap overlayBitmap;
    public static Bitmap backgroundBitmap;
    public static Bitmap resultBitmap;

    public static String defaultFolderName = "Baby";
    public static String folderName = "Baby";
    public static String tempFolderName = "temp";
    public static int screenWidth = 0;
    public static int itemCount;

}
