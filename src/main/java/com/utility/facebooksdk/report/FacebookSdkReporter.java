/*
 * Forwards paid ad revenue to the Facebook app events logger as purchase events, batching small
 * amounts in the private "fb_logs" preferences file. Each call adds the revenue to a stored
 * running sum. When that sum reaches 0.01 it is logged, or only printed in debug mode, and then
 * reset to zero. Otherwise the sum is saved for the next call. The constructor needs AdManager's
 * context to be available already.
 */
package com.utility.facebooksdk.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.utility.CULogUtil;
import com.utility.ConfigUtility;
import com.utility.ad.AdManager;
import com.utility.ad.common.AdRevReporter;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

public class FacebookSdkReporter implements AdRevReporter {
    private SharedPreferences prefs;
    private AppEventsLogger appEventsLogger;

    public FacebookSdkReporter() {
        this.prefs = AdManager.getContext().getSharedPreferences("fb_logs", Context.MODE_PRIVATE);
        this.appEventsLogger = AppEventsLogger.newLogger(AdManager.getContext());
    }

    @Override
    public void onAdRevPaid(String adPlatform, String adSource, String adUnitName, String adFormat, double revenue, String currencyCode) {
        // Zero or negative revenue returns before the cache is touched, so it can never lower the
        // stored sum.
        if (revenue <= 0) {
            CULogUtil.d("error occur on Rev Report: " + adPlatform);
            return;
        }

        SharedPreferences.Editor ed = prefs.edit();
        // Worked example: a cached 0.004 plus revenue 0.003 gives 0.007, which is saved. A later
        // 0.005 gives 0.012, which is logged and resets the cache.
        float troas_cache_value = (float) (prefs.getFloat("FBPurchaseTroasCache", 0f) + revenue);

        if (troas_cache_value >= 0.01) {
            Bundle params = new Bundle();
            params.putString("fb_content_id", adSource + ":" + adFormat);

            if (ConfigUtility.getInstance().isDebug()) {
                CULogUtil.d(String.format(Locale.US, "Facebook Log Impression: %s %s %s %s%.4f", adPlatform, adSource, adFormat, currencyCode, troas_cache_value));
            } else {
                // Float.toString keeps the float's short decimal text, such as "0.012", in the
                // BigDecimal. The currency is always USD, whatever currencyCode was passed.
                appEventsLogger.logPurchase(new BigDecimal(Float.toString(troas_cache_value)).stripTrailingZeros(), Currency.getInstance("USD"), params);
            }

            // The reset also runs in debug mode, so a debug print uses up the cache just as a real
            // log would.
            ed.putFloat("FBPurchaseTroasCache", 0f);
        } else {
            ed.putFloat("FBPurchaseTroasCache", troas_cache_value);
        }
        ed.commit();
    }
}
