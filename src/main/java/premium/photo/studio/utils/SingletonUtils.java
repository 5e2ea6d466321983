package premium.photo.studio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * State shared between the screens: the chosen editor mode and the hand-offs between them.
 */
public class SingletonUtils {
    public enum EditorType {Frame, Makeup, Editor, Cut}

    private static final SingletonUtils instance = new SingletonUtils();

    public EditorType editorType;
    /**
     * The screen that sub-screens answer to; TextActivity casts it to EditorActivity.
     */
    public Activity temporaryActivity;
    /**
     * -1 means no hand-off is waiting, 1 a new cut, and 2 a cut that replaces the current layer.
     */
    public int flagWaiting = -1;
    public Bitmap selectedBitmap;

    public static SingletonUtils getInstance() {
        return instance;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
