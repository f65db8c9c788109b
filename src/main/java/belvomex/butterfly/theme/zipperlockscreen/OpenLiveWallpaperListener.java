/*
 * Dialog button handler that requests an interstitial ad for Hunt3D and opens the system live
 * wallpaper screen. From API 16 it asks for this app's HuntWallpaper directly; below that it opens
 * the general live wallpaper chooser and shows a toast. Any failure is swallowed.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

final class OpenLiveWallpaperListener implements DialogInterface.OnClickListener {
    final Hunt3D activity;
    OpenLiveWallpaperListener(Hunt3D activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        AdRequest adRequest = new AdRequest.Builder().build();

        activity.interstitial.loadAd(adRequest);

        Intent live = new Intent();
        try {

            // ACTION_CHANGE_LIVE_WALLPAPER and its component extra exist only from API 16, so
            // older versions use the chooser action by its string.
            if(Build.VERSION.SDK_INT < 16) {

                try {
                    live = new Intent();
                    live.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                    activity.startActivity(live);
                    Toast.makeText(activity.getApplicationContext(), "Set Live Wallpaper", Toast.LENGTH_SHORT).show();
                } catch (final ActivityNotFoundException ex) {
                }

            } else {
                live = new Intent();

                live.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

                // The component's package is taken from the Java package of Hunt3D. That package
                // has to equal the app's package for the wallpaper service to be found.
                live.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(Hunt3D.class.getPackage().getName(),
                                HuntWallpaper.class.getCanonicalName()));

                activity.startActivityForResult(live, 0);
                live.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }


        } catch (Exception e) {

        }
    }
}
