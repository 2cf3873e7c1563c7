// Stand-in for Firebase's FirebaseApp, which no registry here serves: keeps the app's context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp sInstance = new FirebaseApp();
    private Context context;

    public static FirebaseApp initializeApp(Context context) {
        sInstance.context = context.getApplicationContext();
        return sInstance;
    }

    /**
     * Firebase throws here before initializeApp; this stub does not.
     */
    public static FirebaseApp getInstance() {
        return sInstance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
