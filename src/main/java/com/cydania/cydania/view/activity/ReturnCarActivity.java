/*
 * Activity that only inflates activity_return_car as its content view on creation, with no further
 * behavior.
 */
package com.cydania.cydania.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cydania.cydania.R;

/**
 * 还车
 */
public class ReturnCarActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_car);
    }
}
