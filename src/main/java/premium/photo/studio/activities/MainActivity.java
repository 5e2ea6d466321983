package premium.photo.studio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

import premium.photo.studio.R;
import premium.photo.studio.adapters.FramesTrendingAdapter;
import premium.photo.studio.utils.SingletonUtils;

/** The home screen: the four editor modes, each starting from a photo picked in the gallery, and the trending frames. */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ArrayList<String> frames = new ArrayList<>();
        try {
            for (String name : getAssets().list("frames")) {
                // This is the same string FramesActivity returns for "frames" with its default
                // prefix, so a trending entry and a picked frame look alike.
                frames.add("file:///android_asset/frames/" + name);
            }
        } catch (IOException e) {
        }
        RecyclerView listFrames = (RecyclerView) findViewById(R.id.listFrames);
        listFrames.setLayoutManager(new GridLayoutManager(this, 3));
        listFrames.setAdapter(new FramesTrendingAdapter(this, frames, SingletonUtils.getInstance().getScreenWidth(this) / 3));
    }

    public void onActionFrames(View view) {
        pickPhoto(SingletonUtils.EditorType.Frame);
    }

    public void onActionMakeup(View view) {
        pickPhoto(SingletonUtils.EditorType.Makeup);
    }

    public void onActionEditor(View view) {
        pickPhoto(SingletonUtils.EditorType.Editor);
    }

    public void onActionCut(View view) {
        pickPhoto(SingletonUtils.EditorType.Cut);
    }

    private void pickPhoto(SingletonUtils.EditorType editorType) {
        // Stored before the picker opens, so the mode is already in place when the result starts
        // the editor.
        SingletonUtils.getInstance().editorType = editorType;
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 10005);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10005 matches the picker started in pickPhoto. A cancelled pick, or any
        // other request, starts nothing.
        if (requestCode == 10005 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, EditorActivity.class).putExtra("imageUri", data.getData().toString()));
        }
    }
}
