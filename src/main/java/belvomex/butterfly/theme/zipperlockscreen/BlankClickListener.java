/*
 * Click handler whose onClick does nothing, so the view it is set on takes clicks without any
 * effect.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.view.View;

final class BlankClickListener implements View.OnClickListener {
    final Hunt3D activity;

    BlankClickListener(Hunt3D activity) {
        this.activity = activity;
    }

    public final void onClick(View view) { /* no op */ }
}
