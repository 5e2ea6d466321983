package premium.photo.studio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class FunctionUtils {
    /** Decodes the image at uri, or null when it can't be read. */
    public static Bitmap getBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes an image under assets, such as "stickers/NAME", or null when it can't be read. */
    public static Bitmap getBitmapFromAsset(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            // The stream is closed whether or not decoding succeeds.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
