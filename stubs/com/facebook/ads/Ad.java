// Stand-in for Facebook Audience Network 5.x (com.facebook.ads), which is not served here: an ad.
package com.facebook.ads;

public interface Ad {
}
