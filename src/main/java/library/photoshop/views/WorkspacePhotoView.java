/*
 * Holds the layer list, the background and the frame, and every change ends in invalidate().
 * onDraw paints the background, then the layers in list order, then the frame, then the selection
 * border, so later layers sit above earlier ones and the frame covers them all. Every change of
 * selection goes through select, which also tells the listener. Touch handling hit-tests with
 * PhotoView.bounds and moves a layer by changing its fractional centre, so a dragged layer stays
 * in place relative to the view when the view is resized.
 */
package library.photoshop.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Layers over a background, with an optional frame on top. A touch selects the topmost layer
 * under it (or the background, when no layer is there) and drags it; the selected layer is drawn
 * with a border.
 */
public class WorkspacePhotoView extends View {
    public interface OnLayerChangeListener {
        /** layer is the selected layer or null; background tells whether the background is handled. */
        void onLayerChange(PhotoView layer, boolean background);
    }

    /**
     * List order is drawing order: the last element is the topmost layer, and the hit test keeps
     * the last match for that reason.
     */
    private final List<PhotoView> layers = new ArrayList<>();
    /**
     * Uses bitmap filtering because every bitmap is stretched into a rectangle of a different
     * size.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint border = new Paint();
    private Bitmap background, frame;
    private PhotoView currentLayer;
    private OnLayerChangeListener listener;
    private float lastX, lastY;

    public WorkspacePhotoView(Context context) {
        super(context);
        border.setStyle(Paint.Style.STROKE);
        // The border is 3 dp wide, for example 9 px on a screen whose density is 3.
        border.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        border.setColor(Color.CYAN);
    }

    public void addPhotoView(Bitmap bitmap, PhotoView.PhotoViewType type) {
        PhotoView layer = new PhotoView(this, bitmap, type);
        layers.add(layer);
        // A new layer is selected at once, so the listener hears of it just as it would after a
        // tap.
        select(layer, false);
    }

    public void setImageBackground(Bitmap bitmap) {
        background = bitmap;
        invalidate();
    }

    public Bitmap getImageBackground() {
        return background;
    }

    /**
     * Selects no layer but reports that the background is handled, even when no background is set.
     */
    public void onHandlingBackground() {
        select(null, true);
    }

    public void setFrame(Bitmap bitmap) {
        frame = bitmap;
        invalidate();
    }

    public void releaseSelected() {
        select(null, false);
    }

    public PhotoView getCurrentLayer() {
        return currentLayer;
    }

    public void setLayerChangeListener(OnLayerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Notifies the listener even when the selection is unchanged. A null layer with background
     * false means nothing is handled.
     */
    private void select(PhotoView layer, boolean background) {
        currentLayer = layer;
        invalidate();
        if (listener != null) {
            listener.onLayerChange(layer, background);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (background != null) {
            // Centre-crop: the background covers the whole workspace.
            float scale = Math.max(w / (float) background.getWidth(), h / (float) background.getHeight());
            // For example, a 10 by 20 background in a 100 by 100 view scales by max(10, 5) = 10 to
            // 100 by 200 and is placed from y -50 to 150, cropping equally at the top and bottom.
            float bw = background.getWidth() * scale, bh = background.getHeight() * scale;
            canvas.drawBitmap(background, null, new RectF((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2), paint);
        }
        for (PhotoView layer : layers) {
            canvas.drawBitmap(layer.getBitmap(), null, layer.bounds(w, h), paint);
        }
        // The frame is stretched to the whole view without keeping its aspect ratio, and it covers
        // every layer.
        if (frame != null) {
            canvas.drawBitmap(frame, null, new RectF(0, 0, w, h), paint);
        }
        // The border is drawn last so that it stays visible above the frame.
        if (currentLayer != null) {
            canvas.drawRect(currentLayer.bounds(w, h), border);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            PhotoView touched = null;
            // Every layer is tested and the last hit wins, which is the topmost one because later
            // layers are drawn over earlier ones.
            for (PhotoView layer : layers) {
                if (layer.bounds(getWidth(), getHeight()).contains(x, y)) {
                    touched = layer;
                }
            }
            // A miss selects no layer, and it reports the background only when one is set.
            select(touched, touched == null && background != null);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && currentLayer != null) {
            // The centre moves by the finger's step as a fraction of the view size. A 10 px move
            // in a 100 px wide view adds 0.1 to centerX, and centerX may leave the 0 to 1 range.
            currentLayer.centerX += (x - lastX) / getWidth();
            currentLayer.centerY += (y - lastY) / getHeight();
            invalidate();
        }
        // Stored for every event, DOWN included, so the first MOVE measures its step from the
        // touch-down point.
        lastX = x;
        lastY = y;
        // Consumes every event so that MOVE events keep arriving after DOWN.
        return true;
    }
}
