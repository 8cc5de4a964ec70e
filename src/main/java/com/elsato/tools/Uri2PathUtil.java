package com.elsato.tools;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked Uri into a file path on API 20 and up.
 */
public class Uri2PathUtil {

    /**
     * A document of external storage ("primary:Movies/clip.mp4") or of media ("video:42"), or
     * any content Uri whose _data column holds the path; throws when none gives one.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            if (!"primary".equalsIgnoreCase(split[0]) || split.length < 2) {
                throw new IllegalArgumentException("Not on primary storage: " + uri);
            }
            return Environment.getExternalStorageDirectory() + "/" + split[1];
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            return FilePathTools.getDataColumn(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns._ID + "=?", new String[]{split[split.length - 1]});
        }
        return FilePathTools.getRealPathFromURI(context, uri);
    }
}
