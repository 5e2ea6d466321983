/*
 * Fills a grid with one square image for each file in an assets folder, each side being the screen
 * width divided by the column count. Tapping an image finishes the screen with RESULT_OK and
 * prefix plus "folder/NAME". StickersActivity changes folder and prefix in its constructor, before
 * onCreate reads them.
 */
package premium.photo.studio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.io.IOException;

import premium.photo.studio.R;
import premium.photo.studio.utils.FunctionUtils;
import premium.photo.studio.utils.SingletonUtils;

/** Lists the frame images; the chosen one is returned as "result", in a form Picasso loads. */
public class FramesActivity extends AppCompatActivity {
    /** The assets folder listed, and what the result holds before "folder/NAME". */
    protected String folder = "frames", prefix = "file:///android_asset/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);
        GridLayout grid = (GridLayout) findViewById(R.id.grid);
        // For example, a 1080 px wide screen and 3 columns give 360 px cells.
        int size = SingletonUtils.getInstance().getScreenWidth(this) / grid.getColumnCount();
        try {
            for (String name : getAssets().list(folder)) {
                // Captured by the click lambda, so each image returns its own asset name.
                String assetName = folder + "/" + name;
                ImageView image = new ImageView(this);
                image.setImageBitmap(FunctionUtils.getBitmapFromAsset(this, assetName));
                image.setOnClickListener(v -> {
                    setResult(RESULT_OK, new Intent().putExtra("result", prefix + assetName));
                    finish();
                });
                grid.addView(image, size, size);
            }
        } catch (IOException e) {
        }
    }
}
