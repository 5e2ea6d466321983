/*
 * Uses one workspace laid out at 100 by 100 with a blue background, a red photo layer and a green
 * sticker. It checks both the sequence of listener events and the pixels that are drawn.
 */
package library.photoshop.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkspacePhotoViewTest {
    private final WorkspacePhotoView workspace = new WorkspacePhotoView(RuntimeEnvironment.getApplication());

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private void touch(int action, float x, float y) {
        workspace.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private int pixel(int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        workspace.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void touchSelectsTopmostLayerAndDragsItReleaseClearsBorder() {
        workspace.layout(0, 0, 100, 100);
        List<Object> heard = new ArrayList<>();
        // Records "background" for background events, and otherwise the layer, or null when
        // nothing is selected.
        workspace.setLayerChangeListener((layer, background) -> heard.add(background ? "background" : layer));
        workspace.setImageBackground(solid(Color.BLUE));
        // The 10 by 10 photo fits the view with scale min(10, 10) = 10, so it covers all 100 by
        // 100 pixels.
        workspace.addPhotoView(solid(Color.RED), PhotoView.PhotoViewType.PHOTO);
        PhotoView photo = workspace.getCurrentLayer();
        // The sticker scales by 0.4 × 100 / 10 = 4 to 40 by 40, centred from 30 to 70 on each axis
        // and drawn above the photo.
        workspace.addPhotoView(solid(Color.GREEN), PhotoView.PhotoViewType.STICKER);
        PhotoView sticker = workspace.getCurrentLayer();

        // Both layers contain (50, 50), and the later sticker wins, so its border is drawn along
        // its left edge at x 30.
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(Color.CYAN, pixel(30, 50));
        // Only the photo contains (10, 10).
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // Drags the photo 50 px down, half the height, so centerY goes from 0.5 to 1.0 and the
        // photo now spans y 50 to 150.
        touch(MotionEvent.ACTION_MOVE, 10, 60);
        // (10, 20) now misses both layers, and since a background is set the listener hears
        // "background".
        touch(MotionEvent.ACTION_DOWN, 10, 20);
        // Clears the selection: the listener hears null, and no border is drawn any more.
        workspace.releaseSelected();
        assertEquals(Arrays.asList(photo, sticker, sticker, photo, "background", null), heard);
        assertEquals(Color.GREEN, pixel(30, 50));
        // The blue background shows where the photo used to be; the red photo is now lower down.
        assertEquals(Color.BLUE, pixel(10, 20));
        assertEquals(Color.RED, pixel(10, 60));
        // The frame is stretched over the whole view and drawn last, so it covers everything.
        workspace.setFrame(solid(Color.YELLOW));
        assertEquals(Color.YELLOW, pixel(50, 50));
    }
}
