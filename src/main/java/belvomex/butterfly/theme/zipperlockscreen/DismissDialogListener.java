/*
 * On a click, dismisses only the AlertDialog passed in. The Hunt3D activity stays open, unlike the
 * listeners that also call finish.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final Hunt3D activity;
    private final AlertDialog dialog;

    DismissDialogListener(Hunt3D activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
