/*
 * Runs each job end to end under Robolectric with native graphics. Activities are built, the
 * intents they start are taken from their shadows and built in turn, and results are fed back with
 * receiveResult. SingletonUtils is one instance for the whole process, so reset clears its
 * hand-off fields before each test, and each test sets editorType itself. Photos are 40 by 30
 * solid-colour PNG temp files, so a single pixel read shows which image a result came from.
 */
package premium.photo.studio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import premium.photo.studio.activities.*;
import premium.photo.studio.utils.SingletonUtils;
import premium.photo.studio.utils.SingletonUtils.EditorType;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs, each through the screens as the program joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private ActivityController<EditorActivity> controller;
    private EditorActivity editor;
    /**
     * The intent that follow took last, so answer can reply to that exact request.
     */
    private Intent request;

    @Before
    public void reset() {
        // The singleton outlives each test. A leftover flag of 2 with a bitmap would make
        // PhotoCutActivity replace a layer instead of picking a photo.
        SingletonUtils.getInstance().flagWaiting = -1;
        SingletonUtils.getInstance().selectedBitmap = null;
    }

    static Uri photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Polls up to 250 times. Each round sleeps 20 ms of real time for background threads and
        // advances the paused main looper 100 ms for posted work, about 5 s of real time at most.
        // The test fails if done is still false after that.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void open(EditorType type) throws Exception {
        // Set before the build because the editor reads the mode from the singleton during setup.
        // The intent carries a fresh blue photo, as MainActivity would pass it.
        SingletonUtils.getInstance().editorType = type;
        Intent intent = new Intent().putExtra("imageUri", photo(Color.BLUE).toString());
        controller = Robolectric.buildActivity(EditorActivity.class, intent).setup();
        editor = controller.get();
    }

    /** Starts the screen that `from` started last. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each call to follow takes
        // the next screen in order.
        request = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /** Hands the result of the screen last followed back to `from`. */
    private void answer(Activity from, Activity screen) {
        // Copies whatever code and intent the screen passed to setResult, delivered against the
        // request that follow took.
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Answers the gallery pick that `from` asked for last with a photo. */
    private void pick(Activity from, int requestCode, Uri uri) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        // The picker request is also in the queue of started activities. It is removed here so
        // that the next follow finds the screen started after it.
        shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, next.intent.getAction());
        assertEquals(requestCode, next.requestCode);
        // Replies as the gallery would, with the photo's URI as the data.
        shadowOf(from).receiveResult(next.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void startPicksPhotoForModeAndOpensFrameEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView frames = (RecyclerView) main.findViewById(R.id.listFrames);
        // Two frame assets are expected under assets/frames.
        assertEquals(2, frames.getAdapter().getItemCount());
        // Tapping a trending frame is expected to choose Frame mode and open the picker with
        // request 10005.
        frames.getChildAt(0).findViewById(R.id.image_cover).performClick();
        assertEquals(EditorType.Frame, SingletonUtils.getInstance().editorType);
        pick(main, 10005, photo(Color.BLUE));
        EditorActivity editor = follow(main, EditorActivity.class);
        // In Frame mode the picked photo is expected as the selected layer, with the frame tool
        // shown. The editor then opens the frame list by itself.
        assertNotNull(editor.workspacePhotoView.getCurrentLayer());
        assertEquals(View.VISIBLE, editor.binding.toolFrame.getVisibility());
        follow(editor, FramesActivity.class);
    }

    @Test
    public void makeupAndEditorSetBackgroundCutOpensCutScreen() throws Exception {
        // Makeup puts the photo in the background, labels tvSticker "Makeup" and shows the tools
        // container straight away.
        open(EditorType.Makeup);
        assertNotNull(editor.workspacePhotoView.getImageBackground());
        assertEquals("Makeup", editor.binding.tvSticker.getText().toString());
        assertEquals(View.VISIBLE, editor.binding.containerToolsView.getVisibility());
        // Editor mode also fills the background but leaves no layer selected.
        open(EditorType.Editor);
        assertNotNull(editor.workspacePhotoView.getImageBackground());
        assertNull(editor.workspacePhotoView.getCurrentLayer());
        // Cut mode passes the photo on to the cut screen by URI instead of loading it.
        open(EditorType.Cut);
        assertNotNull(follow(editor, PhotoCutActivity.class).getIntent().getStringExtra("imageUri"));
    }

    @Test
    public void sizeTogglesSquareAndFill() throws Exception {
        open(EditorType.Editor);
        // The first press makes the region match its parent's width with the label reading "1 :
        // 1". The second press sets its height to the screen width with the label reading "Fit".
        editor.binding.toolSize.performClick();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, editor.binding.regionScreen.getLayoutParams().width);
        assertEquals("1 : 1", editor.binding.tvSize.getText().toString());
        editor.binding.toolSize.performClick();
        assertEquals(editor.screenWidth, editor.binding.regionScreen.getLayoutParams().height);
        assertEquals("Fit", editor.binding.tvSize.getText().toString());
    }

    @Test
    public void frameSizesRegionToItsRatio() throws Exception {
        open(EditorType.Frame);
        FramesActivity frames = follow(editor, FramesActivity.class);
        ((ViewGroup) frames.findViewById(R.id.grid)).getChildAt(0).performClick();
        assertEquals("file:///android_asset/frames/frame_tall.png", shadowOf(frames).getResultIntent().getStringExtra("result"));
        answer(editor, frames);
        View region = editor.binding.regionScreen;
        // Polled until the label reads "Custom"; the region then takes the full height of
        // regionNoneEditor.
        waitFor(() -> "Custom".equals(editor.binding.tvSize.getText().toString()));
        assertEquals(editor.binding.regionNoneEditor.getHeight(), region.getLayoutParams().height);
        // onClickFrame opens the frame list again directly.
        editor.onClickFrame();
        frames = follow(editor, FramesActivity.class);
        ((ViewGroup) frames.findViewById(R.id.grid)).getChildAt(1).performClick();
        answer(editor, frames);
        // The second frame should set the height to screenWidth × 40 / 60, for example 720 on a
        // 1080 px screen.
        waitFor(() -> region.getLayoutParams().height == editor.screenWidth * 40 / 60);
    }

    @Test
    public void stickerTextPhotoAndBackgroundTools() throws Exception {
        open(EditorType.Editor);
        editor.binding.tooSticker.performClick();
        StickersActivity stickers = follow(editor, StickersActivity.class);
        ((ViewGroup) stickers.findViewById(R.id.grid)).getChildAt(0).performClick();
        answer(editor, stickers);
        // The layer is expected to hold the first sticker asset's bitmap at its own size, 32 px
        // wide.
        assertEquals(32, editor.workspacePhotoView.getCurrentLayer().getBitmap().getWidth());

        editor.binding.toolText.performClick();
        TextActivity text = follow(editor, TextActivity.class);
        text.findViewById(R.id.buttonDone).performClick();
        // Empty text is refused with a toast, and the screen stays open.
        assertEquals("Please type some text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        ((EditText) text.findViewById(R.id.editText)).setText("Hello");
        text.findViewById(R.id.buttonDone).performClick();
        assertTrue(text.isFinishing());
        // TextActivity calls the editor directly, so the text is the current layer as soon as Done
        // is pressed. A single line comes out wider than it is tall.
        Bitmap textBitmap = editor.workspacePhotoView.getCurrentLayer().getBitmap();
        assertTrue(textBitmap.getWidth() > textBitmap.getHeight());

        editor.binding.toolPhoto.performClick();
        // The photo tool uses request 10001 and adds the picked image as the current layer.
        pick(editor, 10001, photo(Color.RED));
        assertEquals(Color.RED, editor.workspacePhotoView.getCurrentLayer().getBitmap().getPixel(0, 0));
        // The background tool uses request 10006 and replaces the background rather than adding a
        // layer.
        editor.binding.toolBackground.performClick();
        pick(editor, 10006, photo(Color.GREEN));
        assertEquals(Color.GREEN, editor.workspacePhotoView.getImageBackground().getPixel(0, 0));
    }

    /** Draws a triangle round the middle of the cut screen's photo, its right angle top left, and presses Done. */
    private void cutMiddle(PhotoCutActivity cut) {
        View view = cut.findViewById(R.id.cutView);
        float w = view.getWidth(), h = view.getHeight();
        // DOWN, MOVE and UP leave three points. cut() closes the path back to the first point,
        // giving a triangle whose right angle is at the top left.
        touch(view, MotionEvent.ACTION_DOWN, w * 0.4f, h * 0.4f);
        touch(view, MotionEvent.ACTION_MOVE, w * 0.6f, h * 0.4f);
        touch(view, MotionEvent.ACTION_UP, w * 0.4f, h * 0.6f);
        cut.findViewById(R.id.buttonDone).performClick();
        assertTrue(cut.isFinishing());
    }

    @Test
    public void cutModeAddsStickerAndOffersBackground() throws Exception {
        open(EditorType.Cut);
        PhotoCutActivity cut = follow(editor, PhotoCutActivity.class);
        cut.findViewById(R.id.buttonDone).performClick();
        assertEquals("Draw round the part to keep first", ShadowToast.getTextOfLatestToast());
        cutMiddle(cut);
        // No layer was handed in, so the flag asks for a new sticker.
        assertEquals(1, SingletonUtils.getInstance().flagWaiting);
        Bitmap piece = SingletonUtils.getInstance().selectedBitmap;
        // The piece is cropped to the triangle's box, so it is smaller than the 40 by 30 photo.
        assertTrue(piece.getWidth() < 40 && piece.getHeight() < 30);
        // The top-left pixel lies near the right angle, inside the triangle. The opposite corner
        // lies beyond the hypotenuse and stays transparent.
        assertEquals(Color.BLUE, piece.getPixel(1, 1));
        assertEquals(Color.TRANSPARENT, piece.getPixel(piece.getWidth() - 1, piece.getHeight() - 1));
        // Pausing and resuming makes the editor pick up the piece left in the singleton.
        controller.pause().resume();
        assertSame(piece, editor.workspacePhotoView.getCurrentLayer().getBitmap());
        // A snackbar is expected next, and its action opens the background picker with request
        // 10006.
        waitFor(() -> editor.findViewById(android.support.design.R.id.snackbar_action) != null);
        editor.findViewById(android.support.design.R.id.snackbar_action).performClick();
        pick(editor, 10006, photo(Color.GREEN));
    }

    @Test
    public void cutPasteToolPicksItsOwnPhoto() throws Exception {
        // The cut screen opened from this tool has neither flag 2 nor an imageUri, so it picks its
        // own photo with request code 1.
        open(EditorType.Editor);
        editor.binding.toolCutPaste.performClick();
        PhotoCutActivity cut = follow(editor, PhotoCutActivity.class);
        pick(cut, 1, photo(Color.RED));
        cutMiddle(cut);
        controller.pause().resume();
        assertEquals(Color.RED, editor.workspacePhotoView.getCurrentLayer().getBitmap().getPixel(1, 1));
        // Once the editor has taken the piece, flagWaiting is expected to be back at -1.
        assertEquals(-1, SingletonUtils.getInstance().flagWaiting);
    }

    /** Runs the layer tools' Edit through the stand-in editor; returns its output file. */
    private File edit(int requestCode, boolean changed) {
        ((ViewGroup) editor.binding.rlToolsAll.getChildAt(0)).getChildAt(0).performClick();
        // The first ToolsView child is Edit. It uses request 10007 when the background is handled
        // and 10002 for a layer.
        assertEquals(requestCode, shadowOf(editor).peekNextStartedActivityForResult().requestCode);
        Activity imageEditor = follow(editor, com.adobe.creativesdk.aviary.AdobeImageEditorActivity.class);
        // The test sets bitmap-changed itself. With false, the editor is expected to keep the old
        // bitmap object.
        Intent result = shadowOf(imageEditor).getResultIntent().putExtra("bitmap-changed", changed);
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        // The output path comes from extra-output-uri, so callers can check that the file no
        // longer exists once the editor has read it.
        return new File(((Uri) result.getParcelableExtra("extra-output-uri")).getPath());
    }

    @Test
    public void layerToolsEditAndCut() throws Exception {
        open(EditorType.Editor);
        Bitmap background = editor.workspacePhotoView.getImageBackground();
        // Editor mode starts with the background handled, so Edit sends 10007 and the edited image
        // replaces the background.
        assertFalse(edit(10007, true).exists());
        assertNotSame(background, editor.workspacePhotoView.getImageBackground());
        // With nothing handled, the tools container hides.
        editor.workspacePhotoView.releaseSelected();
        assertEquals(View.GONE, editor.binding.containerToolsView.getVisibility());

        editor.binding.toolPhoto.performClick();
        pick(editor, 10001, photo(Color.RED));
        assertEquals(View.VISIBLE, editor.binding.containerToolsView.getVisibility());
        Bitmap layer = editor.workspacePhotoView.getCurrentLayer().getBitmap();
        // An unchanged edit leaves the very same bitmap object on the layer.
        edit(10002, false);
        assertSame(layer, editor.workspacePhotoView.getCurrentLayer().getBitmap());
        assertFalse(edit(10002, true).exists());
        assertNotSame(layer, editor.workspacePhotoView.getCurrentLayer().getBitmap());

        ((ViewGroup) editor.binding.rlToolsAll.getChildAt(0)).getChildAt(1).performClick();
        // The second child is Cut. It hands the layer over with flag 2, and the piece replaces
        // that layer on resume.
        cutMiddle(follow(editor, PhotoCutActivity.class));
        Bitmap piece = SingletonUtils.getInstance().selectedBitmap;
        controller.pause().resume();
        assertSame(piece, editor.workspacePhotoView.getCurrentLayer().getBitmap());
    }

    private PhotoShareActivity save() throws Exception {
        editor.binding.AviaryAppCompatButtonDone.performClick();
        // Saving writes the file off the UI thread, so the test waits until the share screen has
        // been started.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        return follow(editor, PhotoShareActivity.class);
    }

    @Test
    public void doneSavesWorkAndShares() throws Exception {
        open(EditorType.Editor);
        editor.binding.toolPhoto.performClick();
        pick(editor, 10001, photo(Color.RED));
        View workspace = editor.workspacePhotoView;
        PhotoShareActivity share = save();
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(share.getIntent().getStringExtra("imageUri")).getPath());
        // The saved PNG has the workspace's own size.
        assertEquals(workspace.getWidth(), saved.getWidth());
        // Red in the middle and at the left edge, blue in the corner: the 40 by 30 photo layer is
        // expected to span the full width, with the background showing above it.
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertEquals(Color.BLUE, saved.getPixel(1, 1));
        assertEquals(Color.RED, saved.getPixel(1, saved.getHeight() / 2));

        share.findViewById(R.id.buttonShare).performClick();
        // The chooser wraps the send intent in EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.buttonHome).performClick();
        // Home is expected to finish the editor as well as the share screen.
        assertTrue(share.isFinishing() && editor.isFinishing());

        open(EditorType.Editor);
        // A second editor is given an ad object through reflection, and saving must still reach
        // the share screen.
        java.lang.reflect.Field ad = EditorActivity.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        ad.set(editor, new com.google.android.gms.ads.InterstitialAd(editor));
        save();
        workspace = editor.workspacePhotoView;
        // A zero size leaves nothing to draw, so the save fails and the editor is expected to show
        // its error toast.
        workspace.layout(0, 0, 0, 0);
        editor.binding.AviaryAppCompatButtonDone.performClick();
        waitFor(() -> "Something wrong! Please try again...".equals(ShadowToast.getTextOfLatestToast()));
    }
}
