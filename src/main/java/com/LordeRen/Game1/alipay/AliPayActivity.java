/*
 * Activity that only calls AppCompatActivity's onCreate and adds no layout or payment logic.
 */
package com.LordeRen.Game1.alipay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AliPayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
