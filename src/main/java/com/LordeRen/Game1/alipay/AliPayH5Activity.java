/*
 * Plain Activity whose onCreate only calls the framework method and sets no view.
 */
package com.LordeRen.Game1.alipay;

import android.app.Activity;
import android.os.Bundle;

public class AliPayH5Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
