/*
 * Reports each paid ad impression to Firebase Analytics and keeps two revenue sums in the private
 * "fa_logs" preferences file. The first is a per-UTC-day total that fires "top percent" events
 * when it crosses thresholds read from Remote Config. The second is a small-amount cache that is
 * flushed as a total-revenue event once it reaches 0.01. The constructor sets up Remote Config,
 * reads the thresholds once, and reads them again when fetchAndActivate succeeds, so calls made
 * before then use whatever values were readable at construction. onAdRevPaid logs the impression,
 * resets the day if the date has changed, updates the daily total and checks thresholds, then
 * updates the cache.
 */
package com.utility.firebase.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.utility.CULogUtil;
import com.utility.ConfigUtility;
import com.utility.ad.AdManager;
import com.utility.ad.common.AdRevReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FirebaseReporter implements AdRevReporter {
    private SharedPreferences prefs;
    FirebaseAnalytics analytics;
    FirebaseRemoteConfig remoteConfig;

    /**
     * The flag and five thresholds are overwritten by every loadThresholds call, at construction
     * and again from the fetch completion callback.
     */
    private boolean logTopEvent;
    private double top50Threshold;
    private double top40Threshold;
    private double top30Threshold;
    private double top20Threshold;
    private double top10Threshold;

    public FirebaseReporter() {
        this.prefs = AdManager.getContext().getSharedPreferences("fa_logs", Context.MODE_PRIVATE);
        this.analytics = FirebaseAnalytics.getInstance(AdManager.getContext());

        remoteConfig =  FirebaseRemoteConfig.getInstance();
        // With a 3600-second minimum fetch interval, a fetch requested sooner than that after the
        // last one is served from values already cached.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // 1 hour in seconds
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);


        // The defaults are requested before the first loadThresholds call. The completion callback
        // below reads every value again after fetch and activate.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        loadThresholds();

        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        // The result is true when newly fetched values were activated. Thresholds
                        // are reloaded on any successful task either way.
                        boolean updated = task.getResult();
                        CULogUtil.d("Config params updated: " + updated);
                        loadThresholds();
                    } else {
                        CULogUtil.d("Config params fetch failed");
                    }
                }
            });
    }

    private void loadThresholds() {
        logTopEvent = remoteConfig.getBoolean("log_top_event");
        top50Threshold = remoteConfig.getDouble("top_50_threshold");
        top40Threshold = remoteConfig.getDouble("top_40_threshold");
        top30Threshold = remoteConfig.getDouble("top_30_threshold");
        top20Threshold = remoteConfig.getDouble("top_20_threshold");
        top10Threshold = remoteConfig.getDouble("top_10_threshold");
    }


    /**
     * The float total is widened to a double for the "value" parameter, and the currency is always
     * reported as USD.
     */
    private void logTotalAdsRevenue(float cacheValue) {
        Bundle params = new Bundle();
        params.putDouble("value", cacheValue);
        params.putString("currency", "USD");

        if (ConfigUtility.getInstance().isDebug()) {
            CULogUtil.d(String.format(Locale.US, "Firebase Log: Total_Ads_Revenue_001 %.4f", cacheValue));
        } else {
            analytics.logEvent("Total_Ads_Revenue_001", params);
        }
    }

    /**
     * An event fires only when the daily total moves from below a threshold to at or above it.
     * Example: with thresholds 0.5, 0.8 and 1.2, a move from 0.7 to 0.9 fires only index 1, the
     * top 40 event. A single large revenue can cross several thresholds and log each of them.
     */
    private void logTopRevenueThresholds(float previousTotal, float newTotal) {
        if (!logTopEvent) {
            return;
        }

        // The array order must match the switch indexes below; reordering it would attach the
        // wrong event name to a threshold.
        double[] thresholds = {top50Threshold, top40Threshold, top30Threshold, top20Threshold, top10Threshold};

        for (int i = 0; i < thresholds.length; i++) {
            double threshold = thresholds[i];
            if (previousTotal < threshold && newTotal >= threshold) {

                String eventName;
                Bundle params = new Bundle();
                // The event carries the threshold crossed, not the new daily total.
                params.putDouble("value", thresholds[i]);
                params.putString("currency", "USD");
                switch (i) {
                    case 0:
                        eventName = "AdLTV_OneDay_Top50Percent";
                        break;
                    case 1:
                        eventName = "AdLTV_OneDay_Top40Percent";
                        break;
                    case 2:
                        eventName = "AdLTV_OneDay_Top30Percent";
                        break;
                    case 3:
                        eventName = "AdLTV_OneDay_Top20Percent";
                        break;
                    default:
                        eventName = "AdLTV_OneDay_Top10Percent";
                        break;
                }

                if (ConfigUtility.getInstance().isDebug()) {
                    CULogUtil.d(String.format(Locale.US, "Firebase Log: %s", eventName));
                } else {
                    analytics.logEvent(eventName, params);
                }
            }
        }
    }

    /**
     * Today's date is formatted as yyyy-MM-dd in UTC. When the stored date differs, the new date
     * is recorded and the daily total is set to zero.
     */
    private void resetDailyRevenueIfExpired(SharedPreferences.Editor ed) {
        String lastUtcDate = prefs.getString("TaichitCPAOnedayAdRevenueDate", "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentUtcDate = sdf.format(new Date());

        // Reset the CPA One Day revenue on the client-side at UTC+0 00:00
        if (currentUtcDate.equals(lastUtcDate) == false) {
            CULogUtil.d("CPAOnedayAdRevenue expired and reset");
            ed.putString("TaichitCPAOnedayAdRevenueDate", currentUtcDate);
            ed.putFloat("TaichitCPAOnedayAdRevenueCache", 0f);
            // This commits immediately, so the daily total read right after this call in
            // onAdRevPaid already sees zero on a new day.
            ed.commit();
        }
    }

    @Override
    public void onAdRevPaid(String adPlatform, String adSource, String adUnitName, String adFormat, double revenue, String currencyCode) {
        if (revenue <= 0) {
            CULogUtil.d("error occur on Rev Report: " + adPlatform);
            return;
        }

        Bundle params = new Bundle();
        params.putDouble("value", revenue);
        params.putString("currency", currencyCode);
        params.putString("ad_source", adSource);
        params.putString("ad_format", adFormat);
        params.putString("ad_unit_name", adUnitName);
        params.putString("ad_platform", adPlatform);


        // In debug mode the impression is only printed, but the daily total and the cache below
        // are still updated.
        if (ConfigUtility.getInstance().isDebug()) {
            CULogUtil.d(String.format(Locale.US, "Firebase Log Impression: %s %s %s %s%.4f", adPlatform, adSource, adFormat, currencyCode, revenue));
        } else {
            analytics.logEvent("ad_impression_revenue", params);
            analytics.logEvent("ad_impression", params);
        }


        SharedPreferences.Editor ed = prefs.edit();


        // This must run before previousTotal is read; otherwise yesterday's total would carry into
        // today's threshold checks.
        resetDailyRevenueIfExpired(ed);

        // Log the "AdLTV_OneDay_Top..." events when the revenue of the day crosses a threshold
        float previousTotal = prefs.getFloat("TaichitCPAOnedayAdRevenueCache", 0f);
        // Worked example: 0.7 saved plus revenue 0.2 gives 0.9, which is stored before the
        // thresholds are compared.
        float newTotal = (float) (previousTotal + revenue);
        ed.putFloat("TaichitCPAOnedayAdRevenueCache", newTotal);
        ed.commit();
        logTopRevenueThresholds(previousTotal, newTotal);


        // Log the "Total_Ads_Revenue_001" event when TROAS reaches $0.01
        float cacheValue = (float) (prefs.getFloat("TaichiTroasCache", 0f) + revenue);
        if (cacheValue >= 0.01) {
            logTotalAdsRevenue(cacheValue);
            ed.putFloat("TaichiTroasCache", 0f);
        } else {
            ed.putFloat("TaichiTroasCache", cacheValue);
        }
        ed.commit();
    }
}
