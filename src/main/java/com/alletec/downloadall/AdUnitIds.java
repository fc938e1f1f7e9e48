/*
 * Holds copies of AdCounter's banner and interstitial ad ids, taken once when this class first
 * loads, so later AdCounter changes are not seen here.
 */
package com.alletec.downloadall;

import com.alletec.downloadall.config.AdCounter;

public class AdUnitIds {
    public static String bannerId = AdCounter.bannerAdId;

    public static String interstitialId = AdCounter.interstitialAdId;
}
