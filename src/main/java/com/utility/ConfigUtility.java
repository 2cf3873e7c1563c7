/*
 * Reports whether the app is debuggable by reading the flags of the context that AdManager.init
 * stored, so isDebug can only be called after init, because before it that context is null.
 */
package com.utility;

import android.content.pm.ApplicationInfo;

import com.utility.ad.AdManager;

public class ConfigUtility {
    private static final ConfigUtility sInstance = new ConfigUtility();

    public static ConfigUtility getInstance() {
        return sInstance;
    }

    /**
     * True when the app is built debuggable.
     */
    public boolean isDebug() {
        return (AdManager.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
