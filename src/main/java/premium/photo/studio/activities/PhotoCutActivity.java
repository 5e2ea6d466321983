/*
 * Gets its photo in one of three ways. It takes the SingletonUtils bitmap when flagWaiting is 2
 * and a bitmap is set; otherwise it uses the imageUri extra; otherwise it runs its own gallery
 * pick with request code 1, and a cancel there closes the screen. CutView keeps the finger path in
 * view coordinates. cut() maps that path back through the inverse of the fitting matrix, so the
 * crop is in bitmap pixels whatever the view's size. Done leaves the piece and the flag in the
 * singleton and finishes.
 */
package premium.photo.studio.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import premium.photo.studio.R;
import premium.photo.studio.utils.FunctionUtils;
import premium.photo.studio.utils.SingletonUtils;

/**
 * The user draws round the part of a photo to keep; Done hands that part back through
 * SingletonUtils.selectedBitmap, with flagWaiting 1 (a new sticker) or 2 (it replaces the layer
 * that was handed in).
 */
public class PhotoCutActivity extends AppCompatActivity {
    private CutView cutView;
    private boolean replaceLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_cut);
        cutView = (CutView) findViewById(R.id.cutView);
        findViewById(R.id.buttonDone).setOnClickListener(v -> onClickDone());
        SingletonUtils singleton = SingletonUtils.getInstance();
        String imageUri = getIntent().getStringExtra("imageUri");
        // Decided once here, so Done writes 2 only when a layer was actually handed in. A flag of
        // 2 with no bitmap falls through to the other sources.
        replaceLayer = singleton.flagWaiting == 2 && singleton.selectedBitmap != null;
        if (replaceLayer) {
            cutView.setBitmap(singleton.selectedBitmap);
        } else if (imageUri != null) {
            cutView.setBitmap(FunctionUtils.getBitmap(this, Uri.parse(imageUri)));
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled pick, closes the screen. Only request 1 is
        // started here, so the request code is not checked.
        if (resultCode == RESULT_OK) {
            cutView.setBitmap(FunctionUtils.getBitmap(this, data.getData()));
        } else {
            finish();
        }
    }

    private void onClickDone() {
        Bitmap cut = cutView.cut();
        // Null when nothing was drawn or the path's box misses the photo; the screen then stays
        // open so the user can draw again.
        if (cut == null) {
            Toast.makeText(this, "Draw round the part to keep first", Toast.LENGTH_SHORT).show();
            return;
        }
        SingletonUtils.getInstance().selectedBitmap = cut;
        // A flag of 1 asks for a new sticker and 2 asks for the handed-in layer to be replaced.
        // Both values are written together, just before finishing.
        SingletonUtils.getInstance().flagWaiting = replaceLayer ? 2 : 1;
        finish();
    }

    /** Shows the photo fitted to the view and the path drawn on it with a finger. */
    public static class CutView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Bitmap bitmap;

        public CutView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            paint.setColor(Color.RED);
        }

        /**
         * The old path belonged to the previous photo's layout, so it is cleared.
         */
        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            path.reset();
            invalidate();
        }

        /** Maps the bitmap's pixels to the view's. */
        private Matrix fit() {
            // Rebuilt on every call from the current view size, so drawing and cutting agree.
            // CENTER keeps the aspect ratio and centres the bitmap: a 40 by 30 bitmap in a 200 by
            // 200 view scales by 5 to 200 by 150, placed from y 25.
            Matrix matrix = new Matrix();
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            return matrix;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap != null) {
                // The path has no matrix because it is already in view coordinates.
                canvas.drawBitmap(bitmap, fit(), null);
                canvas.drawPath(path, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each DOWN starts a new path. Every other action, UP included, adds a straight
            // segment, so the point where the finger lifts is kept.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                path.reset();
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        /** The part of the bitmap inside the closed path, cropped to it on a transparent background, or null when none. */
        Bitmap cut() {
            if (bitmap == null || path.isEmpty()) {
                return null;
            }
            Matrix inverse = new Matrix();
            fit().invert(inverse);
            Path inBitmap = new Path(path);
            // Closed so that the region joins the last point back to the first, which the clip
            // needs; three touches make a triangle.
            inBitmap.close();
            // The inverse of fit turns view pixels into bitmap pixels. With scale 5 and a y offset
            // of 25, view point (100, 100) becomes (20, 15).
            inBitmap.transform(inverse);
            RectF bounds = new RectF();
            inBitmap.computeBounds(bounds, true);
            Rect crop = new Rect();
            // roundOut widens the box to whole pixels, so pixels the path only partly covers are
            // still kept.
            bounds.roundOut(crop);
            // intersect returns false when the box lies wholly outside the bitmap. A crop of zero
            // width or height is refused too, since createBitmap needs positive sizes.
            if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || crop.isEmpty()) {
                return null;
            }
            Bitmap result = Bitmap.createBitmap(crop.width(), crop.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // Shifts the crop's top-left corner to the result's origin. The clip that follows is
            // set after the shift, so it moves with it.
            canvas.translate(-crop.left, -crop.top);
            // Pixels outside the closed path keep the new bitmap's transparent fill.
            canvas.clipPath(inBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            return result;
        }
    }
}
