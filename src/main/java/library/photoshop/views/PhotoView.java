package library.photoshop.views;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * One layer of a WorkspacePhotoView: a bitmap placed by its centre, kept as a fraction of the
 * workspace's size so that the layer follows the workspace when it is resized.
 */
public class PhotoView {
    public enum PhotoViewType {PHOTO, STICKER, TEXT}

    private final WorkspacePhotoView workspace;
    private final PhotoViewType type;
    private Bitmap bitmap;
    /**
     * The centre as a fraction of the workspace's width and height, 0.5 being the middle. Drags
     * change these, so a layer keeps its relative place when the workspace is resized.
     */
    float centerX = 0.5f, centerY = 0.5f;

    PhotoView(WorkspacePhotoView workspace, Bitmap bitmap, PhotoViewType type) {
        this.workspace = workspace;
        this.bitmap = bitmap;
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Redraws the workspace, so callers need not invalidate it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        workspace.invalidate();
    }

    public void updateBitmap(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    /**
     * Where the layer lies in a workspace of width w and height h: a photo fits inside it, a
     * sticker or a text takes 40% of its shorter side.
     */
    RectF bounds(int w, int h) {
        // For example, in a 100x100 workspace a 10x10 photo gets scale 10 and fills it. A 10x10
        // sticker gets 0.4*100/10 = 4, so it spans 40 px, from 30 to 70.
        float scale = type == PhotoViewType.PHOTO
                ? Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight())
                : 0.4f * Math.min(w, h) / Math.max(bitmap.getWidth(), bitmap.getHeight());
        float halfWidth = bitmap.getWidth() * scale / 2, halfHeight = bitmap.getHeight() * scale / 2;
        return new RectF(centerX * w - halfWidth, centerY * h - halfHeight, centerX * w + halfWidth, centerY * h + halfHeight);
    }
}
