// Stand-in for the Adobe Creative SDK's image editor launch: builds the intent that opens the
// stand-in editor on an image, with the file that it writes its output to.
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AdobeImageIntent {
    public static class Builder {
        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, AdobeImageEditorActivity.class);
        }

        public Builder setData(Uri uri) {
            intent.setData(uri);
            return this;
        }

        public Builder withOutput(File output) {
            intent.putExtra("output", output);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
