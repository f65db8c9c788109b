package belvomex.butterfly.theme.zipperlockscreen;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a lockScreenReeiver registered for screen off and screen on while it runs; the platform
 * delivers these only to receivers registered in code.
 */
public class MyService extends Service {
    lockScreenReeiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only while started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        receiver = new lockScreenReeiver();
        // Registered in code, so screen events arrive only between onCreate and onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super, so no screen-off after destroy starts the lock screen.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
