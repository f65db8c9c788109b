// Stand-in for Google's ad SDK, which no reachable registry serves: only the banner size is named.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Holds no 320x50 dimensions, unlike the SDK's banner.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
