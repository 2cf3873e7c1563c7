package com.peldenix.word.cookies.puzzle.wordbrain.collect;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.utility.ad.AdManager;

/**
 * The launcher activity: sets up Firebase and the ad revenue reporters.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is set up first, so it is ready before the ad reporters are built.
        FirebaseApp.initializeApp(this);
        AdManager.init(this);
    }
}
