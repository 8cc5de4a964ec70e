package gdut.bsx.share2;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Replacement for Share2's FileUtil: a content Uri of a file through
 * the app's FileProvider, "<package>.fileprovider" in the manifest.
 */
public class FileUtil {
    public static Uri getFileUri(Context context, String shareContentType, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
