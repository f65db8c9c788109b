/*
 * Toggles the lock screen setting stored as "set_background" in the "cube2settings" preferences,
 * where a missing value counts as "on". Each click reads the stored value, writes its opposite,
 * updates the button label and shows a toast. Switching off also requests an interstitial ad, and
 * switching on starts StartActivity at once.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

final class LockToggleListener implements View.OnClickListener {

    final Hunt3D activity;

    LockToggleListener(Hunt3D activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        SharedPreferences prfs = activity.getSharedPreferences("cube2settings", Context.MODE_PRIVATE);
        prfs.edit();
        String selector;
        selector = prfs.getString("set_background", "on");
        // Maps the stored value to mode: "on" gives 0 and any other value gives 1. For example, an
        // unset value reads as "on", so the click writes "off".
        if (selector.equals("on")) {
            activity.mode = 0;

        } else {
            activity.mode = 1;


        }
        if (activity.mode == 0) {

            activity.moreButton.setText("Lock Screen ON");
            activity.mode = 1;
            AdRequest adRequest = new AdRequest.Builder().build();
            activity.interstitial.loadAd(adRequest);
            Toast.makeText(activity.getApplicationContext(), "Lock Screen Stops", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor1 = activity.getSharedPreferences("cube2settings", Context.MODE_PRIVATE).edit();
            editor1.putString("set_background", "off");
            // commit writes synchronously, and its boolean success result is ignored here and
            // below.
            editor1.commit();
        } else {
            activity.moreButton.setText("Lock Screen Off");
            SharedPreferences.Editor editor1 = activity.getSharedPreferences("cube2settings", Context.MODE_PRIVATE).edit();
            editor1.putString("set_background", "on");
            editor1.commit();
            Intent entry = new Intent().setClass(activity, StartActivity.class);
            activity.startActivity(entry);
            activity.mode = 0;

            Toast.makeText(activity.getApplicationContext(), "Lock Screen Activate", Toast.LENGTH_SHORT).show();
        }
    }
}
