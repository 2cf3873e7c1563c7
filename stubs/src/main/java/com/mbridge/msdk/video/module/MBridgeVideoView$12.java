// Stand-in for the MBridge ad SDK's MBridgeVideoView$12: sets the view's click listener.
package com.mbridge.msdk.video.module;

final class MBridgeVideoView$12 {
    final MBridgeVideoView videoView;

    MBridgeVideoView$12(MBridgeVideoView videoView) {
        this.videoView = videoView;
        videoView.setOnClickListener(new MBridgeVideoView$12$1(this));
    }
}
