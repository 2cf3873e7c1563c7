// Stand-in for the MBridge ad SDK's video view: a plain view whose video events go to Logcat.
package com.mbridge.msdk.video.module;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class MBridgeVideoView extends View {
    public static final String TAG = "MBridgeVideoView";

    public MBridgeVideoView(Context context) {
        super(context);
        new MBridgeVideoView$12(this);
    }

    public static void reportVideoEvent(MBridgeVideoView view, String event) {
        Log.i(TAG, event + " " + view);
    }
}
