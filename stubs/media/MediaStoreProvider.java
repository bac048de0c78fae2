// Stand-in for the device's media store (host runs and tests only, never in the manifest):
// lists the image files under external storage in an in-memory SQLite table.
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] IMAGE_ENDINGS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Unlike the device's media store, each query builds a fresh table from the files on disk,
        // so new files show up without being scanned first.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images(_id INTEGER PRIMARY KEY, _data TEXT, bucket_id INTEGER,"
                + " bucket_display_name TEXT, date_modified INTEGER)");
        String path = uri.getPath();
        if (path != null && path.startsWith("/external")) {
            addImages(db, Environment.getExternalStorageDirectory());
        }
        return db.query("images", projection, selection == null ? null : "(" + selection + ")",
                selectionArgs, null, null, sortOrder);
    }

    private void addImages(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addImages(db, file);
            } else if (isImage(file.getName())) {
                File parent = file.getAbsoluteFile().getParentFile();
                db.execSQL("INSERT INTO images(_data, bucket_id, bucket_display_name, date_modified)"
                        + " VALUES (?, ?, ?, ?)", new Object[]{file.getAbsolutePath(),
                        parent.getPath().toLowerCase().hashCode(), parent.getName(),
                        file.lastModified() / 1000});
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase();
        for (String ending : IMAGE_ENDINGS) {
            if (lower.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * The device's media store adds a row and returns its Uri; here insert returns null, and
     * delete and update change nothing.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
