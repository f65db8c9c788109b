/*
 * Click handler that closes two things with one tap. It calls finish on the Hunt3D activity first,
 * then dismisses the AlertDialog it was built with.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.app.AlertDialog;
import android.view.View;

final class CloseAppDialogListener implements View.OnClickListener {
    final Hunt3D activity;
    private final AlertDialog dialog;

    CloseAppDialogListener(Hunt3D activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        activity.finish();
        dialog.dismiss();
    }
}
