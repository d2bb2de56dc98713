/*
 * Shows the activity_view_add_purchase_new layout; beyond setting that content view it adds
 * nothing to the base activity.
 */
package com.cyvario.skm.view.Purchase;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvario.skm.R;

public class ViewAddPurchaseActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_add_purchase_new);
    }
}
