/*
 * Lock screen activity that shows the first of ten zipper frames with the current date and time.
 * LockTouchListener then steps the frames and finishes the activity when the drag completes. The
 * listeners read and write this activity's package-private fields directly. A CallHangupListener,
 * registered in onCreate and removed in onDestroy, finishes it when a call goes off-hook.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StartActivity extends Activity {
    /**
     * Frames in zipper order. An index is valid from 0 to 9, and frameIndex reaching 10 marks a
     * completed drag.
     */
    final int[] frames = {R.drawable.z1, R.drawable.z2, R.drawable.z3, R.drawable.z4, R.drawable.z5, R.drawable.z6, R.drawable.z7, R.drawable.z8, R.drawable.z9, R.drawable.z10};
    ImageView lockImage;
    int leftLimit;
    int rightLimit;
    TextView dateView;
    TextView timeView;
    int frameIndex = 0;
    int viewHeight;
    int viewWidth;
    boolean unlocking = false;
    PhoneStateListener phoneStateListener;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_game);
        lockImage = (ImageView) findViewById(R.id.lockImageView);
        lockImage.setBackgroundResource(frames[0]);
        timeView = (TextView) findViewById(R.id.time);
        dateView = (TextView) findViewById(R.id.date);
        // Formats a full weekday name, short month and two-digit day in the default locale, with a
        // trailing space.
        String str = "EEEE MMM dd ";
        SimpleDateFormat sdf = new SimpleDateFormat(str);
        String formattedDate = sdf.format(new Date());
        dateView.setText(formattedDate);
        // TIME_12_24 holds "12" or "24", or null when unset. Anything other than "12" gives
        // 24-hour time, such as 14:05 instead of 02:05 PM. Time and date are set once here and do
        // not update while the screen stays open.
        String timeFormat = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        if ("12".equalsIgnoreCase(timeFormat)) {
            SimpleDateFormat sdft = new SimpleDateFormat("hh:mm aaa");
            Calendar c = Calendar.getInstance();
            timeView.setText(sdft.format(c.getTime()));
        } else {
            SimpleDateFormat sdft = new SimpleDateFormat("HH:mm");
            Calendar c = Calendar.getInstance();
            timeView.setText(sdft.format(c.getTime()));
        }
        @SuppressWarnings({"unused"})
        Handler handler = new Handler(new FrameUpdateCallback(this));
        // lockImage must be found before this listener is attached, because the listener reads its
        // size on every touch.
        lockImage.setOnTouchListener(new LockTouchListener(this));
        phoneStateListener = new CallHangupListener(this);
        TelephonyManager tm = (TelephonyManager)
                this.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns unhandled without reaching super, so the press does not start the default
        // Activity back handling that would close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes the call listener; without this the telephony service keeps calling into a
        // destroyed activity.
        super.onDestroy();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
