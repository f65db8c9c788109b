/*
 * Empty click listener: a tap on the view that carries it is taken and nothing else happens.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.view.View;

final class PlaceholderClickListener implements View.OnClickListener {
    final Hunt3D activity;

    PlaceholderClickListener(Hunt3D activity) {
        this.activity = activity;
    }

    public final void onClick(View view) { /* no op */ }
}
