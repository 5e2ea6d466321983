package premium.photo.studio.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Tells the media scanner that a file was written or removed. */
public class SingleMediaScannerUtils {
    public SingleMediaScannerUtils(Context context, File file) {
        // With a null mime type the scanner infers the type from the file; no callback is asked
        // for.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
