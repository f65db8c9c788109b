// Stand-in for Google's ad SDK, which no reachable registry serves: a banner view that shows no ad
// and reports each load to its listener at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Calls back at once; the SDK loads asynchronously.
        if (listener != null) listener.onAdLoaded();
    }
}
