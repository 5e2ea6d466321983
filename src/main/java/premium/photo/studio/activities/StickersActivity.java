package premium.photo.studio.activities;

/** Lists the sticker images; the chosen one's asset name is returned as "result". */
public class StickersActivity extends FramesActivity {
    public StickersActivity() {
        // Same grid as the frames; the empty prefix returns the bare asset name.
        folder = "stickers";
        prefix = "";
    }
}
