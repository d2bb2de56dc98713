/*
 * An Android screen that only inflates the activity_test_layout resource when created and adds no
 * behavior.
 */
package com.cyvario.skm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TestLayoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_layout);

    }
}
