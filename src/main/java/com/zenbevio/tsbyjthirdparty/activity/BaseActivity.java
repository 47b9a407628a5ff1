package com.zenbevio.tsbyjthirdparty.activity;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.zenbevio.tsbyjthirdparty.util.GlobalUtil;

/**
 * Base of the SDK's screens and dialogs.
 */
public class BaseActivity extends Activity {

    /**
     * Sizes this screen's window to GlobalUtil.activityWidthFloat by activityHeightFloat of the
     * display. Called before setContentView.
     */
    protected void SetBackground() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        getWindow().setLayout((int) (metrics.widthPixels * GlobalUtil.activityWidthFloat),
                (int) (metrics.heightPixels * GlobalUtil.activityHeightFloat));
    }
}
