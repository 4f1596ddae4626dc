package com.lorreria;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher screen: the home links.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
