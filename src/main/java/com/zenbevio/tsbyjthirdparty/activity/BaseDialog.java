/*
 * Base screen for dialogs that report the user's choice to one static DialogListener shared by
 * every instance. Callers register it with SetListener before the dialog acts. Sure or Cancel then
 * closes the screen, notifies the listener once and clears it, so a later call notifies no one.
 */
package com.zenbevio.tsbyjthirdparty.activity;

import android.os.Bundle;

import com.zenbevio.tsbyjthirdparty.util.DialogListener;

public class BaseDialog extends BaseActivity {

    private static DialogListener listener;

    public static void SetListener(DialogListener _listener)
    {
        listener =  _listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void Sure(String msg)
    {
        this.finish();
        if(listener!=null)
        {
            listener.sure(msg);
        }
        listener = null;
    }

    protected void Cancel()
    {
        this.finish();
        if(listener!=null)
        {
            listener.cancel();
        }
        listener = null;
    }
}
