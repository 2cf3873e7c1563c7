package com.utility.ad;

import android.content.Context;

import com.utility.ad.common.AdRevReporter;
import com.utility.facebooksdk.report.FacebookSdkReporter;
import com.utility.firebase.report.FirebaseReporter;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the application context and hands every paid impression to the revenue reporters.
 */
public class AdManager {
    private static Context sContext;
    private static List<AdRevReporter> sReporters;

    public static Context getContext() {
        return sContext;
    }

    /**
     * Called at app start; the reporters read the context while they are created.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        // The list order sets which reporter logs first: Firebase, then Facebook.
        sReporters = Arrays.asList(new FirebaseReporter(), new FacebookSdkReporter());
    }

    /**
     * The ad network's revenue callback for a paid impression.
     */
    public static void onAdRevPaid(String adPlatform, String adSource, String adUnitName, String adFormat, double revenue, String currencyCode) {
        // Revenue is not checked here; each reporter checks it, so a zero gives one error per
        // reporter. An exception in one reporter stops the ones after it.
        for (AdRevReporter reporter : sReporters) {
            reporter.onAdRevPaid(adPlatform, adSource, adUnitName, adFormat, revenue, currencyCode);
        }
    }
}
