package premium.photo.studio.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;

import com.adobe.creativesdk.aviary.AdobeImageIntent;

import java.io.File;
import java.io.FileOutputStream;

import library.photoshop.views.WorkspacePhotoView;
import premium.photo.studio.activities.EditorActivity;
import premium.photo.studio.activities.PhotoCutActivity;
import premium.photo.studio.utils.SingletonUtils;

/**
 * The tools for the workspace's handled item, shown in the editor's containerToolsView: Edit for a
 * layer or the background, Cut for a layer.
 */
public class ToolsView extends LinearLayout {
    private EditorActivity activity;
    private Button buttonCut;
    private boolean background;

    /**
     * Cut shows only for a layer, and the whole container hides when neither a layer nor the
     * background is handled.
     */
    public final WorkspacePhotoView.OnLayerChangeListener onLayerChangeListenerCanvas = (layer, background) -> {
        // Kept so that Edit knows whether to take the background or the current layer.
        this.background = background;
        buttonCut.setVisibility(layer != null ? VISIBLE : GONE);
        activity.binding.containerToolsView.setVisibility(layer != null || background ? VISIBLE : GONE);
    };

    public ToolsView(EditorActivity activity) {
        super(activity);
        this.activity = activity;
        Button buttonEdit = new Button(activity);
        buttonEdit.setText("Edit");
        buttonEdit.setOnClickListener(v -> onClickEdit());
        addView(buttonEdit);
        buttonCut = new Button(activity);
        buttonCut.setText("Cut");
        buttonCut.setOnClickListener(v -> onClickCut());
        addView(buttonCut);
        // Adds itself to the editor's tool area, so the editor's binding must exist first.
        activity.binding.rlToolsAll.addView(this);
    }

    /** Opens the image editor on the handled item; its result comes back to the editor. */
    private void onClickEdit() {
        WorkspacePhotoView workspace = activity.workspacePhotoView;
        // Off the background this needs a current layer, which is the only case where Edit shows.
        Bitmap bitmap = background ? workspace.getImageBackground() : workspace.getCurrentLayer().getBitmap();
        // Fixed cache names: each edit overwrites the previous input and output.
        File input = new File(activity.getCacheDir(), "edit_input.png");
        try (FileOutputStream out = new FileOutputStream(input)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // If the input can't be written, the image editor isn't opened.
            return;
        }
        Intent intent = new AdobeImageIntent.Builder(activity).setData(Uri.fromFile(input))
                .withOutput(new File(activity.getCacheDir(), "edit_output.png")).build();
        // The two request codes tell the editor whether the result replaces the background or the
        // layer.
        activity.startActivityForResult(intent, background ? 10007 : 10002);
    }

    /** Cuts the current layer; the editor puts the result in its place on resume. */
    private void onClickCut() {
        SingletonUtils.getInstance().selectedBitmap = activity.workspacePhotoView.getCurrentLayer().getBitmap();
        // Flag 2 makes PhotoCutActivity cut this bitmap, and the result takes the layer's place.
        SingletonUtils.getInstance().flagWaiting = 2;
        activity.startActivity(new Intent(activity, PhotoCutActivity.class));
    }
}
