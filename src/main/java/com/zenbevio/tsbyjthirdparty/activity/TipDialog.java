/*
 * Shows a dialog whose title, description and button label come from the launching Intent's extras
 * under the keys "title", "desc" and "btnName". Tapping the button calls Cancel, inherited from
 * BaseDialog, to dismiss it.
 */
package com.zenbevio.tsbyjthirdparty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevio.tsbyjthirdparty.R;

public class TipDialog extends BaseDialog{
    private TextView dialogDescText;
    private TextView textdialogTitleText;
    private Button textdialogSureBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tip_dialog);
        dialogDescText = findViewById(R.id.textdialogDescText);
        textdialogTitleText = findViewById(R.id.textdialogTitleText);
        textdialogSureBtn = findViewById(R.id.textdialogSureBtn);
        // getExtras returns null when the Intent carries no extras, and the getString calls below
        // would then throw a NullPointerException, so whoever starts this dialog must supply a
        // Bundle; a missing key only makes getString return null.
        Bundle extras = getIntent().getExtras();
        String Desc = extras.getString("desc");
        String title = extras.getString("title");
        String sureBtn = extras.getString("btnName");
        dialogDescText.setText(Desc);
        textdialogTitleText.setText(title);
        textdialogSureBtn.setText(sureBtn);
        textdialogSureBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TipDialog.this.Cancel();
        }
    });
    }
}
