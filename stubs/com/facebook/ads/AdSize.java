// Stand-in for Facebook Audience Network 5.x (com.facebook.ads): banner sizes.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
