package belvomex.butterfly.theme.zipperlockscreen;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * The app's ad listener; the banner reports to it, and InterstitialLoadListener builds on it.
 */
class AdEventListener extends AdListener {
    /**
     * Every ad callback is inherited from AdListener unchanged.
     */
    AdEventListener(Context context) {
    }
}
