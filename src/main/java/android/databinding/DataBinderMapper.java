/*
 * Maps layout ids and root tags to binding objects for one layout, activity_editor. Any other
 * layout id gives null, any other tag gives 0, and the array form always gives null.
 */
package android.databinding;

import android.view.View;

import premium.photo.studio.R;
import premium.photo.studio.databinding.ActivityEditorBinding;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_editor:
                return ActivityEditorBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Only the editor layout's root tag resolves. Any other string, null included, gives 0,
     * because equals is called on the literal.
     */
    int getLayoutId(String tag) {
        return "layout/activity_editor_0".equals(tag) ? R.layout.activity_editor : 0;
    }

    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
