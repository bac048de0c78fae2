/*
 * Holds the app's storage folder path on external storage.
 */
package com.garririx.krishna.suitmaker.utils;

import android.os.Environment;

public class AppPaths {

    /**
     * Built once when the class loads, so later changes to AppState.folderName do not alter it.
     */
    public static String storageDirectory = Environment.getExternalStorageDirectory() +
                                            "/" +
                                            AppState.folderName + "/";
}
