/*
 * Shows the picture given by the imageUri extra and shares it through a chooser, using the same
 * URI as the stream. Home finishes this screen and, when the framesEditor extra is true, also the
 * activity held in SingletonUtils.temporaryActivity.
 */
package premium.photo.studio.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import premium.photo.studio.R;
import premium.photo.studio.utils.SingletonUtils;

/** Shows the saved picture, shares it, and goes home leaving the editor that saved it. */
public class PhotoShareActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_share);
        Uri imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        ((ImageView) findViewById(R.id.imagePhoto)).setImageURI(imageUri);
        findViewById(R.id.buttonShare).setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(share, "Share"));
        });
        findViewById(R.id.buttonHome).setOnClickListener(v -> {
            Activity editor = SingletonUtils.getInstance().temporaryActivity;
            // Without the flag, or with no stored activity, only this screen closes.
            if (getIntent().getBooleanExtra("framesEditor", false) && editor != null) {
                editor.finish();
            }
            finish();
        });
    }
}
