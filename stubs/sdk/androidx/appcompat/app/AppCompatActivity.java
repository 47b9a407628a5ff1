package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx's AppCompatActivity: a plain Activity. The served appcompat AAR's
 * resources need framework attributes that Debian's aapt can't link.
 */
public class AppCompatActivity extends Activity {
}
