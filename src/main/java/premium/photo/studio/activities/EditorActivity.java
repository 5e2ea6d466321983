/*
 * Builds the photo-composition screen: a square region as wide as the screen holds a
 * WorkspacePhotoView, and tool buttons open pickers or other screens whose results come back as
 * photo, sticker, frame, text or background layers. Most results return through onActivityResult
 * by request code, while cut and text results are passed through fields of SingletonUtils and
 * picked up in onResume or a public callback. The editorType from SingletonUtils, read in
 * onCreate, decides which tool is shown and where the incoming image goes. Done saves the
 * workspace, then shows an interstitial ad if one is loaded, and in both cases ends at the share
 * screen.
 */
package premium.photo.studio.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adobe.android.ui.utils.UIUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

import library.photoshop.views.PhotoView;
import library.photoshop.views.WorkspacePhotoView;

import premium.photo.studio.MainApplication;
import premium.photo.studio.R;
import premium.photo.studio.databinding.ActivityEditorBinding;
import premium.photo.studio.utils.AndroidUtils;
import premium.photo.studio.utils.FunctionUtils;
import premium.photo.studio.utils.SaveViewBitmapUtils;
import premium.photo.studio.utils.SingleMediaScannerUtils;
import premium.photo.studio.utils.SingletonUtils;
import premium.photo.studio.views.ToolsView;

public class EditorActivity extends AppCompatActivity {
    private ToolsView toolsView;

    /**
     * isFrameFirst makes the frame picker open once after the first photo in Frame mode;
     * isCutPasteFirst makes the first cut result offer a background in onResume.
     */
    private boolean isFrameFirst = false, isCutPasteFirst = false;
    /**
     * Side of the square canvas, the screen width; onClickSize and autoFit compare region heights
     * against it to recognise the square state.
     */
    private int itemSize;
    public WorkspacePhotoView workspacePhotoView;
    /**
     * Same value as itemSize, used by AutoFitSize to get the height a frame needs at full width.
     */
    public int screenWidth;
    private InterstitialAd mInterstitialAd;
    /**
     * Built only after a successful save, so it is null until Done has succeeded once.
     */
    private Intent intentPhotoShare;
    private Uri temporaryUri;

    public ActivityEditorBinding binding;

    /**
     * Routes each tool button by view id; cut-paste starts PhotoCutActivity without a request
     * code, so nothing from it arrives in onActivityResult.
     */
    private View.OnClickListener onToolClick = v -> {
        switch (v.getId()) {
            case R.id.toolSize:
                onClickSize();
                break;
            case R.id.toolFrame:
                onClickFrame();
                break;
            case R.id.tooSticker:
                onClickSticker();
                break;
            case R.id.toolText:
                onClickText();
                break;
            case R.id.toolPhoto:
                onClickPhoto();
                break;
            case R.id.toolBackground:
                onClickBackground();
                break;
            case R.id.toolCutPaste:
                startActivity(new Intent(this, PhotoCutActivity.class));
                break;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before anything else here, since every later step reads views
        // through it.
        binding = DataBindingUtil.setContentView(EditorActivity.this,
                R.layout.activity_editor);

        UIUtils.setIndeterminateProgressBarTint(binding.mainImageProgress,
                getResources().getColor(R.color.adobe_csdk_activity_common_color_accent));

        toolsView = new ToolsView(this);


        itemSize = SingletonUtils.getInstance().getScreenWidth(this);
        screenWidth = SingletonUtils.getInstance().getScreenWidth(this);
        // Makes the canvas region square at screen width, e.g. 1080 x 1080 on a 1080-pixel-wide
        // screen.
        binding.regionScreen.getLayoutParams().height = itemSize;
        binding.regionScreen.getLayoutParams().width = itemSize;

        // The workspace is created in code and placed inside regionEditor, so all layer calls in
        // this class go through this one instance.
        workspacePhotoView = new WorkspacePhotoView(this);
        binding.regionEditor.addView(workspacePhotoView);

        // Interstitial
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // After the ad closes, a new ad is requested for the next save and the share screen opens,
        // so the flow ends where it would have without an ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                openPhotoShare();
            }
        });
        // The first interstitial is requested at creation so it has time to load before Done is
        // tapped.
        requestNewInterstitial();
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);

        workspacePhotoView.setLayerChangeListener(toolsView.onLayerChangeListenerCanvas);

        // Selection is released before the save starts, and the loading overlay covers the screen
        // until the save callback runs.
        binding.AviaryAppCompatButtonDone.setOnClickListener(v -> {
            workspacePhotoView.releaseSelected();
            binding.viewLoading.setVisibility(View.VISIBLE);
            new SaveViewBitmapUtils(workspacePhotoView, (saved, outputFile, tempPhotoUri) -> {
                if (saved) {

                    // This activity is recorded in SingletonUtils before leaving for the share
                    // screen, which receives the saved image's uri and framesEditor set to true.
                    SingletonUtils.getInstance().temporaryActivity = EditorActivity.this;
                    intentPhotoShare = new Intent(EditorActivity.this, PhotoShareActivity.class);
                    intentPhotoShare.putExtra("imageUri", tempPhotoUri.toString());
                    intentPhotoShare.putExtra("framesEditor", true);

                    runOnUiThread(() -> {
                        // When the ad is shown, openPhotoShare runs from onAdClosed instead, so
                        // the share screen opens once either way.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            openPhotoShare();
                        }
                    });
                } else {
                    Toast.makeText(this, "Something wrong! Please try again...", Toast.LENGTH_SHORT).show();
                }
                // The overlay is hidden on both success and failure.
                binding.viewLoading.setVisibility(View.GONE);
            }).execute();
        });

        binding.toolFrame.setOnClickListener(onToolClick);
        binding.tooSticker.setOnClickListener(onToolClick);
        binding.toolText.setOnClickListener(onToolClick);
        binding.toolPhoto.setOnClickListener(onToolClick);
        binding.toolSize.setOnClickListener(onToolClick);
        binding.toolBackground.setOnClickListener(onToolClick);
        binding.toolCutPaste.setOnClickListener(onToolClick);

        // The launching intent must carry imageUri as a string; how it is used depends on
        // editorType below.
        Uri imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        // Frame adds the image as a photo layer and then opens frames; Makeup and Editor set it as
        // the background; Cut sends it to PhotoCutActivity and loads nothing here; any other type
        // loads nothing.
        switch (SingletonUtils.getInstance().editorType) {
            case Frame:
                isFrameFirst = true;
                onLoadPhotoGallery(imageUri);
                binding.toolFrame.setVisibility(View.VISIBLE);
                break;
            case Makeup:
                onLoadBackgroundGallery(imageUri);
                binding.toolSize.setVisibility(View.VISIBLE);
                binding.regionScreen.setBackgroundResource(R.drawable.background_dotted);
                binding.tvSticker.setText(getString(R.string.makeup_text));
                break;
            case Editor:
                binding.toolSize.setVisibility(View.VISIBLE);
                onLoadBackgroundGallery(imageUri);
                break;
            case Cut:
                binding.toolSize.setVisibility(View.VISIBLE);
                Intent intentPhotoCut = new Intent(EditorActivity.this, PhotoCutActivity.class);
                binding.regionScreen.setBackgroundResource(R.drawable.background_dotted);
                intentPhotoCut.putExtra("imageUri", imageUri.toString());
                startActivity(intentPhotoCut);
                // Marks that the next cut result should be followed by the offer to add a
                // background.
                isCutPasteFirst = true;
                break;
            default:

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // flagWaiting is a hand-off code set by other screens: 1 means a cut bitmap to add as a
        // sticker, and 2 means a bitmap to replace the current layer. The bitmap is cleared after
        // use so it is not applied twice on a later resume.
        switch (SingletonUtils.getInstance().flagWaiting) {
            case 1:
                if (SingletonUtils.getInstance().selectedBitmap != null) {
                    addCanvasSticker(SingletonUtils.getInstance().selectedBitmap);
                    SingletonUtils.getInstance().selectedBitmap = null;
                    // Only case 1 resets flagWaiting; case 2 leaves it as it is, but clearing
                    // selectedBitmap still stops the bitmap being applied again.
                    SingletonUtils.getInstance().flagWaiting = -1;
                    // Only the first cut result after starting in Cut mode shows this offer; "Yes"
                    // opens the gallery through onClickBackground (request 10006).
                    if (isCutPasteFirst) {
                        isCutPasteFirst = false;
                        Snackbar snackbar = Snackbar.make(binding.viewContent, "Add background now?", Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.feather_message_button_yes), view -> {
                                    onClickBackground();
                                });
                        int bgColor;
                        // Context.getColor exists from API 23 (M); older versions use the
                        // deprecated Resources.getColor.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            bgColor = getColor(R.color.lightEditor);
                        } else {
                            bgColor = getResources().getColor(R.color.lightEditor);
                        }
                        snackbar.getView().setBackgroundColor(bgColor);
                        // The snackbar is forced to 65dp, converted to pixels for this screen's
                        // density.
                        float heightPx = AndroidUtils.convertDpToPixel(65, EditorActivity.this);
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
                        params.height = (int) heightPx;
                        snackbar.getView().setLayoutParams(params);
                        snackbar.show();
                    }
                }
                break;
            case 2:
                if (SingletonUtils.getInstance().selectedBitmap != null) {
                    // A bitmap handed back with code 2 replaces the current layer's bitmap instead
                    // of adding a new layer.
                    workspacePhotoView.getCurrentLayer().setBitmap(SingletonUtils.getInstance().selectedBitmap);
                    SingletonUtils.getInstance().selectedBitmap = null;
                }
                break;
        }
    }

    private void onLoadPhotoGallery(Uri uri) {
        // Decodes the uri with FunctionUtils.getBitmap and passes the result to the Bitmap
        // overload.
        onLoadPhotoGallery(FunctionUtils.getBitmap(EditorActivity.this, uri));
    }

    private void onLoadPhotoGallery(Bitmap bitmap) {
        try {
            // With a null bitmap no layer is added, but the one-time frame step below still runs;
            // any exception is swallowed.
            if (bitmap != null) {
                workspacePhotoView.addPhotoView(bitmap, PhotoView.PhotoViewType.PHOTO);
            }

            if (isFrameFirst) {
                isFrameFirst = false;
                onClickFrame();
            }
        } catch (Exception e) {
        }
    }

    private void onLoadBackgroundGallery(Uri uri) {
        Bitmap bitmap = FunctionUtils.getBitmap(EditorActivity.this, uri);
        // A uri that cannot be decoded leaves the background unchanged; otherwise the bitmap is
        // set and then onHandlingBackground is called, in that order.
        if (bitmap != null) {
            try {
                workspacePhotoView.setImageBackground(bitmap);
                workspacePhotoView.onHandlingBackground();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is read only when the result is
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result of onClickPhoto: the picked image becomes a new PHOTO layer.
                case 10001:
                    onLoadPhotoGallery(data.getData());
                    break;
                // Editor result for the current layer. If reading it fails, a message shows and the
                // cleanup below still runs.
                case 10002:
                    Uri imageEditorUri = null;
                    try {
                        imageEditorUri = data.getParcelableExtra("extra-output-uri");
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            boolean bitmapChanged = extras.getBoolean("bitmap-changed");
                            if (bitmapChanged) {
                                Bitmap bitmapResult = MediaStore.Images.Media.getBitmap(getContentResolver(), imageEditorUri);
                                workspacePhotoView.getCurrentLayer().updateBitmap(bitmapResult);
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Something wrong! Please try again...", Toast.LENGTH_SHORT).show();
                    }
                    // The editor's output file is deleted, the media scanner is told about the
                    // path and its content row is removed; each cleanup has its own try, so a
                    // failure in one does not stop the next.
                    try {
                        File fileNew = new File(AndroidUtils.getPath(EditorActivity.this, imageEditorUri));
                        if (fileNew.exists()) {
                            fileNew.delete();
                        }
                        new SingleMediaScannerUtils(MainApplication.getInstance(), fileNew);
                        getContentResolver().delete(imageEditorUri, null, null);
                    } catch (Exception e) {
                    }
                    try {
                        // The same cleanup is applied to temporaryUri.
                        File fileOld = new File(AndroidUtils.getPath(EditorActivity.this, temporaryUri));
                        if (fileOld.exists()) {
                            fileOld.delete();
                        }
                        new SingleMediaScannerUtils(MainApplication.getInstance(), fileOld);
                        getContentResolver().delete(temporaryUri, null, null);
                    } catch (Exception e) {
                    }
                    break;
                // StickersActivity returns an asset name in "result", which becomes a STICKER
                // layer.
                case 10003:
                    addCanvasSticker(data.getStringExtra("result"));
                    break;
                // FramesActivity returns a path in "result", which loadFrame fetches with Picasso.
                case 10004:
                    loadFrame(data.getStringExtra("result"));
                    break;
                // Result of onClickBackground: the picked image replaces the background.
                case 10006:
                    onLoadBackgroundGallery(data.getData());
                    break;
                // Same handling as 10002, except the edited bitmap replaces the background;
                // imageEditorUri is the variable declared in case 10002, since all cases of a
                // switch share one scope, so it is reset to null first.
                case 10007:
                    imageEditorUri = null;
                    try {
                        imageEditorUri = data.getParcelableExtra("extra-output-uri");
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            boolean bitmapChanged = extras.getBoolean("bitmap-changed");
                            if (bitmapChanged) {
                                Bitmap bitmapResult = MediaStore.Images.Media.getBitmap(getContentResolver(), imageEditorUri);
                                workspacePhotoView.setImageBackground(bitmapResult);
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Something wrong! Please try again...", Toast.LENGTH_SHORT).show();
                    }
                    try {
                        File fileNew = new File(AndroidUtils.getPath(EditorActivity.this, imageEditorUri));
                        if (fileNew.exists()) {
                            fileNew.delete();
                        }
                        new SingleMediaScannerUtils(MainApplication.getInstance(), fileNew);
                        getContentResolver().delete(imageEditorUri, null, null);
                    } catch (Exception e) {
                    }
                    try {
                        File fileOld = new File(AndroidUtils.getPath(EditorActivity.this, temporaryUri));
                        if (fileOld.exists()) {
                            fileOld.delete();
                        }
                        new SingleMediaScannerUtils(MainApplication.getInstance(), fileOld);
                        getContentResolver().delete(temporaryUri, null, null);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    private void addCanvasSticker(String assetName) {
        // The asset name is turned into a bitmap by FunctionUtils.getBitmapFromAsset before it is
        // added as a sticker.
        addCanvasSticker(FunctionUtils.getBitmapFromAsset(EditorActivity.this, assetName));
    }

    private void addCanvasSticker(Bitmap bitmap) {
        workspacePhotoView.addPhotoView(bitmap, PhotoView.PhotoViewType.STICKER);
    }

    /**
     * Toggles the canvas: a square at itemSize becomes full-parent size, and anything else,
     * including a height set by autoFit, goes back to an itemSize square; the label names the
     * state the next tap will give.
     */
    public void onClickSize() {
        if (binding.regionScreen.getLayoutParams().width == binding.regionScreen.getLayoutParams().height
                && binding.regionScreen.getLayoutParams().height == itemSize) {
            // Replaces the layout params outright with RelativeLayout params set to MATCH_PARENT
            // in both directions.
            binding.regionScreen.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            binding.tvSize.setText("1 : 1");
            binding.ivSize.setImageResource(R.mipmap.icon_square);
        } else {
            binding.regionScreen.getLayoutParams().width = itemSize;
            binding.regionScreen.getLayoutParams().height = itemSize;
            binding.regionScreen.requestLayout();
            binding.tvSize.setText("Fit");
            binding.ivSize.setImageResource(R.mipmap.icon_extend);
        }
    }

    /**
     * Both gallery pickers send the same intent; only the request code (10001 here, 10006 in
     * onClickBackground) decides whether the image becomes a layer or the background.
     */
    public void onClickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 10001);
    }

    public void onClickBackground() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 10006);
    }

    public void onClickFrame() {
        Intent intent = new Intent(EditorActivity.this, FramesActivity.class);
        startActivityForResult(intent, 10004);
    }

    public void onClickSticker() {
        Intent intent = new Intent(EditorActivity.this, StickersActivity.class);
        startActivityForResult(intent, 10003);
    }

    /**
     * TextActivity is started without a request code, so its output cannot come back through
     * onActivityResult; this activity is recorded in SingletonUtils after the start.
     */
    public void onClickText() {
        Intent intent = new Intent(EditorActivity.this, TextActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        SingletonUtils.getInstance().temporaryActivity = EditorActivity.this;
    }

    /**
     * Adds a rendered text bitmap as a TEXT layer; it is public so it can be called from outside
     * this class.
     */
    public void onResultTextBitmap(Bitmap bitmap) {
        workspacePhotoView.addPhotoView(bitmap, PhotoView.PhotoViewType.TEXT);
    }

    /**
     * Sets regionSizeFit's height from a frame's height/width ratio, reading regionNoneEditor's
     * height, and waits for that view's first layout if it has no size yet.
     */
    private class AutoFitSize {
        private View regionNoneEditor;
        private View regionSizeFit;

        public AutoFitSize(View regionNoneEditor, View regionSizeFit) {
            this.regionNoneEditor = regionNoneEditor;
            this.regionSizeFit = regionSizeFit;
        }

        public void generate(float ratio) {
            // A height below 1 means regionNoneEditor has not been laid out; the listener removes
            // itself on its first call, so autoFit runs only once.
            if (regionNoneEditor.getHeight() < 1) {
                // wait for regionNoneEditor be given a size
                regionNoneEditor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        regionNoneEditor.removeOnLayoutChangeListener(this);
                        autoFit(ratio);
                    }
                });
            } else {
                // no need to wait for regionNoneEditor to be given a size
                autoFit(ratio);
            }
        }

        private void autoFit(float ratio) {
            // 'ratio' is heightImage/widthImage of the frame bitmap. If the height it needs at
            // screen width exceeds regionNoneEditor's height (and that height isn't itemSize),
            // regionSizeFit takes regionNoneEditor's height; otherwise it takes screenWidth * ratio
            binding.tvSize.setText("Custom");
            // Example with screenWidth 1080: ratio 1.5 needs 1620, so a 1400-pixel region caps it
            // at 1400, but a region exactly itemSize (1080) tall gives 1620; ratio 0.75 gives 810.
            boolean bHandleByParent = screenWidth * ratio > regionNoneEditor.getHeight() && regionNoneEditor.getHeight() != itemSize;
            if (bHandleByParent) {
                regionSizeFit.getLayoutParams().height = regionNoneEditor.getHeight();
            } else {
                regionSizeFit.getLayoutParams().height = (int) (screenWidth * ratio);
            }
        }
    }

    /**
     * Kept in a field because Picasso holds targets only weakly, and a target that is garbage
     * collected would never receive the bitmap.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The ratio is height over width, e.g. a 1200 x 1800 frame gives 1.5; the region is
            // resized before the frame is set on the workspace.
            float ratio = bitmap.getHeight() / (float) bitmap.getWidth();
            new AutoFitSize(binding.regionNoneEditor, binding.regionScreen).generate(ratio);
            workspacePhotoView.setFrame(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    private void loadFrame(String assetFrame) {
        // Picasso loads the path given by FramesActivity and delivers the bitmap to target.
        Picasso.with(this).load(assetFrame).into(target);
    }

    /* Request a new Interstitial Ad. */
    private void requestNewInterstitial() {
        // Each call builds a fresh request; it runs at creation and after every ad closes, so a
        // new ad can load for the next save.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Both callers run only after Done's save has succeeded, so intentPhotoShare is set by the
     * time this is called.
     */
    private void openPhotoShare() {
        // Opens the share screen with the intent built after saving.
        startActivity(intentPhotoShare);
    }
}
