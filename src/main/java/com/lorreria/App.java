/*
 * Application startup obtains the Firebase Analytics instance once the base Application has
 * initialized.
 */
package com.lorreria;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //Initialize Firebase
        FirebaseAnalytics.getInstance(this);
    }

}
