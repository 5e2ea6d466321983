/*
 * Helpers for density conversion and for finding the file path behind a URI.
 */
package premium.photo.studio.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class AndroidUtils {
    public static float convertDpToPixel(float dp, Context context) {
        // For example, 40 dp at density 2.625 is 105 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The file path behind a file or content uri, or null when none is known. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Content URIs are looked up through the DATA column of the first row. The
        // try-with-resources closes the cursor, and a null cursor or an empty result gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
