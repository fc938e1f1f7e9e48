package com.alletec.downloadall.config;

// Global ad/config state: the remote config (ConfigListener) fills it at start-up,
// the screens read it. The defaults let the app run before the config arrives.
public class AdCounter {
    public static int clickCount = 0;
    public static int adInterval = 3;

    public static boolean openedFromHowToUse = false;
    public static String downloadFolderPath = "";

    public static String privacyPolicyUrl = "";
    public static String sharedAppImageUrl = "";
    public static String appTitle = "";
    public static boolean showYourAd = false;
    public static String appPackageId = "";

    public static boolean bannerEnabled = false;
    public static boolean interstitialEnabled = false;
    public static boolean nativeEnabled = false;
    public static String bannerAdId = "";
    public static String interstitialAdId = "";
    public static String nativeAdId = "";
}
