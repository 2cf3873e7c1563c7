/*
 * Calls AdManager.onAdRevPaid after a real MainActivity launch and checks what the Firebase and
 * Facebook reporters leave behind: the events they log, lines under CULogUtil's tag, and values in
 * the fa_logs and fb_logs preferences. Each test starts from a fresh Robolectric application with
 * Logcat cleared.
 */
package com.utility.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.peldenix.word.cookies.puzzle.wordbrain.collect.MainActivity;
import com.utility.CULogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void launchApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Clearing after launch drops startup lines, so only this test's reports are counted.
        ShadowLog.clear();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void paid(double revenue) {
        AdManager.onAdRevPaid("admob", "meta", "main_interstitial", "INTERSTITIAL", revenue, "USD");
    }

    @Test
    public void impressionsReachBothReportersAndSubCentAmountsAreHeld() {
        assertSame(app, FirebaseApp.getInstance().getApplicationContext());
        assertSame(app, AdManager.getContext());

        paid(0.004);
        String params = " Bundle[{ad_unit_name=main_interstitial, value=0.004, ad_format=INTERSTITIAL, currency=USD, ad_source=meta, ad_platform=admob}]";
        assertEquals(Arrays.asList("ad_impression_revenue" + params, "ad_impression" + params), logs(FirebaseAnalytics.TAG));
        assertTrue(logs(AppEventsLogger.TAG).isEmpty());

        // The held total becomes 0.004 + 0.007 = 0.011. This time Facebook gets a purchase of
        // 0.011, Firebase's fifth line is Total_Ads_Revenue_001, and both caches drop back to 0.
        paid(0.007);
        List<String> events = logs(FirebaseAnalytics.TAG);
        assertEquals(5, events.size());
        assertTrue(events.get(4).startsWith("Total_Ads_Revenue_001 "));
        assertEquals(Arrays.asList("purchase 0.011 USD Bundle[{fb_content_id=meta:INTERSTITIAL}]"), logs(AppEventsLogger.TAG));
        // The -1 default shows the key exists and was reset, not that it is missing.
        assertEquals(0f, prefs("fa_logs").getFloat("TaichiTroasCache", -1f), 0f);
        assertEquals(0f, prefs("fb_logs").getFloat("FBPurchaseTroasCache", -1f), 0f);
    }

    @Test
    public void revenueOfZeroIsRefused() {
        // Zero revenue makes each of the two reporters log one error and write no event and no
        // preference.
        paid(0);

        assertEquals(Arrays.asList("error occur on Rev Report: admob", "error occur on Rev Report: admob"), logs(CULogUtil.TAG));
        assertTrue(logs(FirebaseAnalytics.TAG).isEmpty());
        assertTrue(logs(AppEventsLogger.TAG).isEmpty());
        assertTrue(prefs("fa_logs").getAll().isEmpty());
        assertTrue(prefs("fb_logs").getAll().isEmpty());
    }

    @Test
    public void dayTotalFiresEachThresholdOnceAndResetsOnANewUtcDay() {
        // Seeds an earlier day with 1.0 already counted, so the first report resets the day's
        // total. The thresholds are then crossed by running totals of 0.06, 0.07 and 0.47 alone.
        prefs("fa_logs").edit().putString("TaichitCPAOnedayAdRevenueDate", "2000-01-01")
                .putFloat("TaichitCPAOnedayAdRevenueCache", 1f).commit();

        paid(0.06);
        paid(0.01);
        paid(0.4);

        // Keeps only event names, so the expected list also proves that no threshold fires twice.
        List<String> topEvents = logs(FirebaseAnalytics.TAG).stream().filter(event -> event.startsWith("AdLTV"))
                .map(event -> event.split(" ")[0]).collect(Collectors.toList());
        assertEquals(Arrays.asList("AdLTV_OneDay_Top50Percent", "AdLTV_OneDay_Top40Percent", "AdLTV_OneDay_Top30Percent",
                "AdLTV_OneDay_Top20Percent", "AdLTV_OneDay_Top10Percent"), topEvents);
    }

    @Test
    public void debuggableBuildWritesDebugLinesInsteadOfEvents() {
        // Set after launch, just before the report, so the reporters take their debug path.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        paid(0.06);

        assertTrue(logs(FirebaseAnalytics.TAG).isEmpty());
        assertTrue(logs(AppEventsLogger.TAG).isEmpty());
        // In debug mode, amounts are written to four decimals, and only CULogUtil lines appear,
        // with no Firebase or Facebook events.
        assertEquals(Arrays.asList("Firebase Log Impression: admob meta INTERSTITIAL USD0.0600",
                "CPAOnedayAdRevenue expired and reset", "Firebase Log: AdLTV_OneDay_Top50Percent",
                "Firebase Log: Total_Ads_Revenue_001 0.0600", "Facebook Log Impression: admob meta INTERSTITIAL USD0.0600"),
                logs(CULogUtil.TAG));
    }
}
