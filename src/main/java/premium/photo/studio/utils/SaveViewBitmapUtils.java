/*
 * One task instance handles one save. onPreExecute draws the view on the UI thread, doInBackground
 * only compresses and writes that bitmap, and onPostExecute registers the file with the media
 * scanner before calling the listener. A zero-sized view, a missing external files directory, a
 * failed compress or an I/O error all lead the listener to receive false with a null file and URI.
 */
package premium.photo.studio.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Draws a view into a bitmap on the UI thread, writes it as a PNG to the pictures folder in the
 * background, and answers the listener on the UI thread.
 */
public class SaveViewBitmapUtils extends AsyncTask<Void, Void, File> {
    public interface OnSaveListener {
        void onSaved(boolean ok, File outputFile, Uri uri);
    }

    private final View view;
    private final OnSaveListener listener;
    private Bitmap bitmap;

    public SaveViewBitmapUtils(View view, OnSaveListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // A view that has not been laid out has zero size, which createBitmap rejects, so the
        // bitmap stays null and the save reports failure.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
    }

    @Override
    protected File doInBackground(Void... params) {
        File dir = view.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (bitmap == null || dir == null) {
            return null;
        }
        // The millisecond timestamp gives each save its own file name.
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            new SingleMediaScannerUtils(view.getContext(), file);
        }
        listener.onSaved(file != null, file, file == null ? null : Uri.fromFile(file));
    }
}
