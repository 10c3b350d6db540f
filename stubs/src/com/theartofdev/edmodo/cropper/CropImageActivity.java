// Stand-in for android-image-cropper: only the members the app calls, written from its callers.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Returns the picked image as a copy in the cache folder (not cropped). The result intent carries
 * the launch intent's extras plus the result, as the caller tells its own flows apart by them.
 */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (getIntent().getExtras() != null) result.putExtras(getIntent().getExtras());
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        try {
            if (source == null) throw new IllegalArgumentException("no source image");
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(source);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) throw new IllegalStateException("cannot open " + source);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
            result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(out));
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_RESULT_ERROR, String.valueOf(e.getMessage()));
        }
        // RESULT_OK even after an error; the library's activity returns its own error result code
        // then.
        setResult(RESULT_OK, result);
        finish();
    }
}
