// Stand-in for the Adobe Creative SDK's image tool bar: a plain container.
package com.adobe.creativesdk.aviary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdobeImageToolBar extends RelativeLayout {
    public AdobeImageToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
