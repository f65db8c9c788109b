/*
 * Dialog button handler whose onClick ignores both the dialog and the pressed button index, so the
 * press has no effect of its own.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final Hunt3D activity;
    NoOpDialogListener(Hunt3D activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) { /* no op */ }
}
