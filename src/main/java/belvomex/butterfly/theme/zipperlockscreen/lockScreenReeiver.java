/*
 * Broadcast receiver that brings up StartActivity when the screen turns off or the device finishes
 * booting. It does so as long as the "set_background" preference in "cube2settings" is "on" or
 * unset. It also records the last screen state in the static screenOn field.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class lockScreenReeiver extends BroadcastReceiver {

    /**
     * Starts true and is flipped by each screen-off and screen-on broadcast. It lasts only as long
     * as the process.
     */
    public static boolean screenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Starting the lock screen at screen off puts it in front before the screen is next turned
        // on.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            screenOn = false;
            SharedPreferences prfs = context.getSharedPreferences("cube2settings", Context.MODE_PRIVATE);
            prfs.edit();
            String selector;
            selector = prfs.getString("set_background", "on");
            if (selector.equals("on")) {
                Intent i = new Intent(context, StartActivity.class);
                // NEW_TASK is required because a receiver's context is not an Activity and has no
                // task to start into.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

            screenOn = true;
            SharedPreferences prfs = context.getSharedPreferences("cube2settings", Context.MODE_PRIVATE);
            prfs.edit();
            String selector;
            selector = prfs.getString("set_background", "on");
            if (selector.equals("on")) {
                Intent i = new Intent(context, StartActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            SharedPreferences prfs = context.getSharedPreferences("cube2settings", Context.MODE_PRIVATE);
            prfs.edit();
            String selector;
            selector = prfs.getString("set_background", "on");
            if (selector.equals("on")) {
                Intent i = new Intent(context, StartActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        }
    }
}
