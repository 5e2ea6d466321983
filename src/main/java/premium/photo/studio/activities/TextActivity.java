/*
 * Trims the typed text and refuses empty input with a toast, leaving the screen open. The text is
 * drawn in black at 40 dp into a bitmap exactly as wide as it measures and as tall as ascent to
 * descent. The bitmap is then passed straight to SingletonUtils.temporaryActivity, which must be
 * an EditorActivity for the cast to succeed.
 */
package premium.photo.studio.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import premium.photo.studio.R;
import premium.photo.studio.utils.AndroidUtils;
import premium.photo.studio.utils.SingletonUtils;

/** Turns typed text into a bitmap and hands it to the editor that started this screen. */
public class TextActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        findViewById(R.id.buttonDone).setOnClickListener(v -> onClickDone());
    }

    private void onClickDone() {
        String text = ((EditText) findViewById(R.id.editText)).getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "Please type some text", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(AndroidUtils.convertDpToPixel(40, this));
        paint.setColor(Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // The baseline sits at -ascent because ascent is negative, so the tallest glyphs touch the
        // top edge and descenders reach the bottom. For example, an ascent of -37 puts the
        // baseline at y 37.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        ((EditorActivity) SingletonUtils.getInstance().temporaryActivity).onResultTextBitmap(bitmap);
        finish();
    }
}
