package com.utility.ad.common;

/**
 * Receives the revenue of each paid ad impression.
 */
public interface AdRevReporter {
    /**
     * Called once per impression on each reporter, in AdManager's list order.
     */
    void onAdRevPaid(String adPlatform, String adSource, String adUnitName, String adFormat, double revenue, String currencyCode);
}
