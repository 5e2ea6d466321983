/*
 * Holds direct references to the views of the activity_editor layout, resolved once when the
 * binding is built. The static table maps each view id to a slot index, and the constructor calls
 * mapBindings to fill a 40-slot array from it before casting each slot into its field. The layout
 * declares no variables, so setVariable and onFieldChange always return false and executeBindings
 * only clears the dirty flags. The static inflate and bind methods are the entry points, and they
 * funnel into either DataBindingUtil or the tag check in bind(View, DataBindingComponent).
 */
package premium.photo.studio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.adobe.android.ui.view.AdobeButton;
import com.adobe.creativesdk.aviary.widget.AdobeImageToolBar;
import com.google.android.gms.ads.AdView;

import premium.photo.studio.R;

public class ActivityEditorBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slots 3 to 39 are filled here, while slots
     * 0 to 2 are the tagged views the constructor handles itself.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, with every bit set, so a pending rebind is reported even before invalidateAll
     * runs. invalidateAll sets it to 1 and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    public final ImageButton AviaryAppCompatButtonApply;
    public final AdobeButton AviaryAppCompatButtonDone;
    public final AppBarLayout activityMainAppBar;
    public final AdView adView;
    public final ProgressBar comAdobeImageToolbarProgress;
    public final ViewSwitcher comAdobeImageToolbarSwitcher;
    public final TextSwitcher comAdobeImageToolbarTextSwitcher;
    public final AppBarLayout containerToolsView;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView ivSize;
    public final RelativeLayout mainContent;
    public final ProgressBar mainImageProgress;
    public final ProgressBar mainImageProgress2;
    /**
     * Kept only so its tag can be cleared in the constructor; it has no public accessor.
     */
    private final RelativeLayout mboundView1;
    private final LinearLayout mboundView2;
    public final RelativeLayout regionEditor;
    public final RelativeLayout regionNoneEditor;
    public final RelativeLayout regionScreen;
    public final RelativeLayout rlTools;
    public final RelativeLayout rlToolsAll;
    public final RelativeLayout tooSticker;
    public final RelativeLayout toolBackground;
    public final RelativeLayout toolCutPaste;
    public final RelativeLayout toolFrame;
    public final RelativeLayout toolPhoto;
    public final RelativeLayout toolSize;
    public final RelativeLayout toolText;
    public final AdobeImageToolBar toolbar;
    public final TextView tvBackground;
    public final TextView tvCutPaste;
    public final TextView tvPhotoFrame;
    public final TextView tvPhotoV;
    public final TextView tvSize;
    public final TextView tvSticker;
    public final TextView tvText;
    public final RelativeLayout viewContent;
    public final RelativeLayout viewFooter;
    public final RelativeLayout viewHeader;
    public final RelativeLayout viewLoading;
    public final RelativeLayout viewLoading2;

    static {
        // Each slot number must match the index the constructor reads for that field, and all of
        // them must stay below the 40 passed to mapBindings.
        sViewsWithIds.put(R.id.viewHeader, 3);
        sViewsWithIds.put(R.id.activity_main_app_bar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.com_adobe_image_toolbar_switcher, 6);
        sViewsWithIds.put(R.id.AviaryAppCompatButtonDone, 7);
        sViewsWithIds.put(R.id.rlTools, 8);
        sViewsWithIds.put(R.id.toolSize, 9);
        sViewsWithIds.put(R.id.ivSize, 10);
        sViewsWithIds.put(R.id.tvSize, 11);
        sViewsWithIds.put(R.id.toolFrame, 12);
        sViewsWithIds.put(R.id.tvPhotoFrame, 13);
        sViewsWithIds.put(R.id.tooSticker, 14);
        sViewsWithIds.put(R.id.tvSticker, 15);
        sViewsWithIds.put(R.id.toolText, 16);
        sViewsWithIds.put(R.id.tvText, 17);
        sViewsWithIds.put(R.id.toolPhoto, 18);
        sViewsWithIds.put(R.id.tvPhotoV, 19);
        sViewsWithIds.put(R.id.toolBackground, 20);
        sViewsWithIds.put(R.id.tvBackground, 21);
        sViewsWithIds.put(R.id.toolCutPaste, 22);
        sViewsWithIds.put(R.id.tvCutPaste, 23);
        sViewsWithIds.put(R.id.com_adobe_image_toolbar_text_switcher, 24);
        sViewsWithIds.put(R.id.com_adobe_image_toolbar_progress, 25);
        sViewsWithIds.put(R.id.AviaryAppCompatButtonApply, 26);
        sViewsWithIds.put(R.id.viewFooter, 27);
        sViewsWithIds.put(R.id.adView, 28);
        sViewsWithIds.put(R.id.containerToolsView, 29);
        sViewsWithIds.put(R.id.rlToolsAll, 30);
        sViewsWithIds.put(R.id.viewContent, 31);
        sViewsWithIds.put(R.id.main_content, 32);
        sViewsWithIds.put(R.id.regionNoneEditor, 33);
        sViewsWithIds.put(R.id.regionScreen, 34);
        sViewsWithIds.put(R.id.regionEditor, 35);
        sViewsWithIds.put(R.id.viewLoading, 36);
        sViewsWithIds.put(R.id.main_image_progress, 37);
        sViewsWithIds.put(R.id.viewLoading2, 38);
        sViewsWithIds.put(R.id.main_image_progress2, 39);
    }

    public ActivityEditorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree under root and places each view with a listed id, or with a binding
        // tag, at its slot. A slot whose view the layout lacks stays null, and the cast below then
        // yields a null field.
        Object[] bindings = mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds);
        this.AviaryAppCompatButtonApply = (ImageButton) bindings[26];
        this.AviaryAppCompatButtonDone = (AdobeButton) bindings[7];
        this.activityMainAppBar = (AppBarLayout) bindings[4];
        this.adView = (AdView) bindings[28];
        this.comAdobeImageToolbarProgress = (ProgressBar) bindings[25];
        this.comAdobeImageToolbarSwitcher = (ViewSwitcher) bindings[6];
        this.comAdobeImageToolbarTextSwitcher = (TextSwitcher) bindings[24];
        this.containerToolsView = (AppBarLayout) bindings[29];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // The root, mboundView1 and mboundView2 are found through their binding tags, so those
        // tags are cleared once the views are captured, leaving them free for app use.
        this.coordinatorLayout.setTag(null);
        this.ivSize = (ImageView) bindings[10];
        this.mainContent = (RelativeLayout) bindings[32];
        this.mainImageProgress = (ProgressBar) bindings[37];
        this.mainImageProgress2 = (ProgressBar) bindings[39];
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.regionEditor = (RelativeLayout) bindings[35];
        this.regionNoneEditor = (RelativeLayout) bindings[33];
        this.regionScreen = (RelativeLayout) bindings[34];
        this.rlTools = (RelativeLayout) bindings[8];
        this.rlToolsAll = (RelativeLayout) bindings[30];
        this.tooSticker = (RelativeLayout) bindings[14];
        this.toolBackground = (RelativeLayout) bindings[20];
        this.toolCutPaste = (RelativeLayout) bindings[22];
        this.toolFrame = (RelativeLayout) bindings[12];
        this.toolPhoto = (RelativeLayout) bindings[18];
        this.toolSize = (RelativeLayout) bindings[9];
        this.toolText = (RelativeLayout) bindings[16];
        this.toolbar = (AdobeImageToolBar) bindings[5];
        this.tvBackground = (TextView) bindings[21];
        this.tvCutPaste = (TextView) bindings[23];
        this.tvPhotoFrame = (TextView) bindings[13];
        this.tvPhotoV = (TextView) bindings[19];
        this.tvSize = (TextView) bindings[11];
        this.tvSticker = (TextView) bindings[15];
        this.tvText = (TextView) bindings[17];
        this.viewContent = (RelativeLayout) bindings[31];
        this.viewFooter = (RelativeLayout) bindings[27];
        this.viewHeader = (RelativeLayout) bindings[3];
        this.viewLoading = (RelativeLayout) bindings[36];
        this.viewLoading2 = (RelativeLayout) bindings[38];
        // Stores this binding on the root view, so DataBindingUtil can later look up the binding
        // for that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; with no variables, the rebind only
        // resets the flags.
        invalidateAll();
    }

    /**
     * The lock on this keeps the flag write consistent with hasPendingBindings and
     * executeBindings, even when they run on other threads.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings has run.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * There are no variables to set, so the call reports that it did not handle the id.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The layout observes no fields, so no change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing to write into views, so clearing the flags is the whole rebind.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public static ActivityEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which may be null when none is set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id and attaches the view to root
        // when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.activity_editor, root, attachToRoot, bindingComponent);
    }

    public static ActivityEditorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEditorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout attributes get no parent layout params;
        // the result goes through the same tag check as bind.
        return bind(inflater.inflate(R.layout.activity_editor, null, false), bindingComponent);
    }

    public static ActivityEditorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEditorBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag that data binding writes; a view from any other
        // layout fails here.
        if ("layout/activity_editor_0".equals(view.getTag())) {
            return new ActivityEditorBinding(bindingComponent, view);
        }
        // The message includes the actual tag, or null, to show which view was passed.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
