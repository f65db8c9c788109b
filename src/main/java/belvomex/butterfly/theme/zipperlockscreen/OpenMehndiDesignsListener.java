/*
 * On a click, hands a fixed package id to Hunt3D.openStore, then dismisses the AlertDialog given
 * to the constructor.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.app.AlertDialog;
import android.view.View;

final class OpenMehndiDesignsListener implements View.OnClickListener {
    final Hunt3D activity;
    private final AlertDialog dialog;

    OpenMehndiDesignsListener(Hunt3D activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        activity.openStore("belvomex.ramzan.mehndidesigns");
        dialog.dismiss();
    }
}
