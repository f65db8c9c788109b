/*
 * When the dialog appears, looks up the platform's "titleDivider" view by name in the android
 * package and sets its background color to 0, which is fully transparent. The null check covers a
 * dialog that has no such view.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class HideTitleDividerListener implements DialogInterface.OnShowListener {
    final Hunt3D activity;
    private final AlertDialog dialog;

    HideTitleDividerListener(Hunt3D activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onShow(DialogInterface dialogInterface) {
        int resId = activity.getResources().getIdentifier("titleDivider", "id", "android");
        View titleDivider = dialog.findViewById(resId);
        if (titleDivider != null) titleDivider.setBackgroundColor(0);
    }
}
