package com.cyvario.skm.view.Purchase;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvario.skm.R;

/**
 * Only inflates its layout; there is no other logic here.
 */
public class ADDPurchaseItemActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addpurchase_item);
    }
}
