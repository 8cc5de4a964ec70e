package com.elsato.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked content Uri into a file path on API 19 and below.
 */
public class FilePathTools {

    public static String getRealPathFromURI(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    /**
     * The _data column (the file's path) of the first row that the query finds; throws when there
     * is none, so that the caller keeps the path it had.
     */
    static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection, selectionArgs, null);
        String path = null;
        if (cursor != null) {
            try {
                path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
            } finally {
                cursor.close();
            }
        }
        if (path == null) {
            throw new IllegalArgumentException("No file path for " + uri);
        }
        return path;
    }
}
