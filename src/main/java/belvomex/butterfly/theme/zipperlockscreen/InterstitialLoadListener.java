/*
 * Ad listener for the Hunt3D interstitial. Load failures go only to the superclass. A loaded ad is
 * shown at once, but only while activity.dialogState is 0 and the interstitial reports itself
 * loaded.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.content.Context;

final class InterstitialLoadListener
        extends AdEventListener {
    final Hunt3D activity;
    InterstitialLoadListener(Hunt3D activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    public final void onAdLoaded() {
        super.onAdLoaded();
        if (activity.interstitial.isLoaded() && (activity.dialogState == 0)) {
            activity.interstitial.show();
        }
    }
}
