/*
 * Checks under Robolectric that each click on an MBridgeVideoView writes one video_play_click line
 * naming that view, by reading Logcat back through ShadowLog.
 */
package com.mbridge.msdk.video.module;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MBridgeVideoViewTest {
    @Test
    public void eachClickReportsVideoPlayClickForThatView() {
        MBridgeVideoView view = new MBridgeVideoView(RuntimeEnvironment.getApplication());

        view.performClick();
        view.performClick();

        // Two clicks must give exactly two matching lines in order, and no other lines under the
        // tag.
        assertEquals(Arrays.asList("video_play_click " + view, "video_play_click " + view),
                ShadowLog.getLogsForTag(MBridgeVideoView.TAG).stream().map(log -> log.msg).collect(Collectors.toList()));
    }
}
