// Stand-in for the Adobe Creative SDK's UI helper that the editor calls.
package com.adobe.android.ui.utils;

import android.graphics.PorterDuff;
import android.widget.ProgressBar;

public class UIUtils {
    public static void setIndeterminateProgressBarTint(ProgressBar progressBar, int color) {
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
