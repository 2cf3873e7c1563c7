/*
 * Reports a "video_play_click" event for the enclosing object's video view each time the view this
 * listener is attached to is clicked.
 */
package com.mbridge.msdk.video.module;

import android.view.View;

import com.mbridge.msdk.widget.ViewClickListener;

final class MBridgeVideoView$12$1 extends ViewClickListener {
    /**
     * Enclosing instance whose videoView is the view the event is reported for.
     */
    final MBridgeVideoView$12 outer;

   MBridgeVideoView$12$1(MBridgeVideoView$12 outer) {
      this.outer = outer;
   }

   @Override
   protected final void onViewClick(View v) {
      MBridgeVideoView.reportVideoEvent(this.outer.videoView, "video_play_click");
   }
}
