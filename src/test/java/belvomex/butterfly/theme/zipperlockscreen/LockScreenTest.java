/*
 * Covers the path from the launcher entry to the lock: StartLockScreen starts MyService,
 * MyService's receiver turns screen off into a start of StartActivity, a manifest receiver does
 * the same at boot, and StartActivity shows date, time and the zipper image and unlocks on a full
 * drag. Broadcasts are delivered by idling the main looper. The lock switch is the set_background
 * string in the cube2settings preferences, which both the screen-off and boot paths check.
 * lockScreenReeiver.screenOn is read as a static field.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Jobs 1 to 4: launcher entry, lock service, screen-off and boot receiver, zipper lock screen. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherEntryStartsServiceAndFinishes() {
        StartLockScreen entry = Robolectric.buildActivity(StartLockScreen.class).setup().get();

        // The launcher entry hands off to MyService and finishes at once.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void serviceReceivesScreenOffAndOnUntilDestroyed() {
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();

        broadcast(Intent.ACTION_SCREEN_OFF);
        // Screen off starts StartActivity; FLAG_ACTIVITY_NEW_TASK is required because the start
        // comes from a receiver's context, not from an activity.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(lockScreenReeiver.screenOn);

        broadcast(Intent.ACTION_SCREEN_ON);
        assertTrue(lockScreenReeiver.screenOn);
        // Screen on only sets the flag and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        service.destroy();
        // After the service is destroyed its receiver is unregistered, so screen off starts no
        // lock and leaves screenOn as it was.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(lockScreenReeiver.screenOn);
    }

    @Test
    public void lockOffStartsNothing() {
        Robolectric.buildService(MyService.class).create();
        // With the setting off, neither screen off nor boot starts the lock.
        setLock("off");

        broadcast(Intent.ACTION_SCREEN_OFF);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bootShowsLockThroughManifestReceiver() {
        setLock("on");
        // No service is created here, so the start can only come from the receiver declared in the
        // manifest.
        broadcast(Intent.ACTION_BOOT_COMPLETED);

        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockScreenShowsDateAndTwelveOrTwentyFourHourTime() {
        // A zone where it is now about 15:00, so the two hour patterns differ.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone before = TimeZone.getDefault();
        // Picks a GMT offset from -12 to +11 that makes local time about 15:00. Example: at 20
        // UTC, 15 - 20 + 12 = 7, minus 12 gives GMT-5 and 15 local; at 2 UTC, 25 mod 24 = 1, minus
        // 12 gives GMT-11 and 15 local on the day before.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", Math.floorMod(15 - utcHour + 12, 24) - 12)));
        try {
            Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
            StartActivity twelve = Robolectric.buildActivity(StartActivity.class).setup().get();
            // The ranges 02 to 04 PM and 14 to 16 allow for the hour moving between picking the
            // offset and building the activity.
            assertTrue(twelve.timeView.getText().toString().matches("0[2-4]:\\d\\d PM"));
            // The date line is weekday, short month and day, ending in a space.
            assertEquals(new SimpleDateFormat("EEEE MMM dd ").format(new Date()), twelve.dateView.getText().toString());
            // The zipper starts on its first frame, z1.
            assertEquals(R.drawable.z1, shadowOf(twelve.lockImage.getBackground()).getCreatedFromResId());

            Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
            StartActivity twentyFour = Robolectric.buildActivity(StartActivity.class).setup().get();
            assertTrue(twentyFour.timeView.getText().toString().matches("1[4-6]:\\d\\d"));
        } finally {
            // The default zone is process wide, so it is put back even when an assertion fails.
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void draggingDownTheStripUnlocks() {
        StartActivity lock = Robolectric.buildActivity(StartActivity.class).setup().get();
        View zipper = lock.lockImage;
        // The view is split into ten equal bands from top to bottom, and the touches run down its
        // vertical middle.
        float middle = zipper.getWidth() / 2f;
        float tenth = zipper.getHeight() / 10f;

        // Pressing in the middle of the top band starts the drag.
        touch(zipper, MotionEvent.ACTION_DOWN, middle, tenth / 2);
        for (int band = 2; band < 10; band++) {
            // Each move to the middle of bands 2 to 9 shows that band's frame from lock.frames
            // without finishing.
            touch(zipper, MotionEvent.ACTION_MOVE, middle, tenth * band + tenth / 2);
            assertEquals(lock.frames[band], shadowOf(zipper.getBackground()).getCreatedFromResId());
            assertFalse(lock.isFinishing());
        }
        // Lifting in the bottom band after a full drag unlocks.
        touch(zipper, MotionEvent.ACTION_UP, middle, tenth * 9.5f);

        assertTrue(lock.isFinishing());
    }

    @Test
    public void leavingTheStripDisarms() {
        StartActivity lock = Robolectric.buildActivity(StartActivity.class).setup().get();
        View zipper = lock.lockImage;
        float middle = zipper.getWidth() / 2f;
        float tenth = zipper.getHeight() / 10f;

        touch(zipper, MotionEvent.ACTION_DOWN, middle, tenth / 2);
        // A move to a tenth of the width, half way down, leaves the strip; the drag is then dead,
        // so reaching the bottom does nothing and the zipper goes back to z1.
        touch(zipper, MotionEvent.ACTION_MOVE, zipper.getWidth() / 10f, tenth * 5);
        touch(zipper, MotionEvent.ACTION_MOVE, middle, tenth * 9.5f);
        touch(zipper, MotionEvent.ACTION_UP, middle, tenth * 9.5f);

        assertEquals(R.drawable.z1, shadowOf(zipper.getBackground()).getCreatedFromResId());
        assertFalse(lock.isFinishing());
    }

    @Test
    public void backKeyKeepsLockAndOffHookCallFinishesIt() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity lock = controller.get();

        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back press is consumed, so the lock stays up.
        assertFalse(lock.isFinishing());

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // An off-hook call finishes the lock, and destroying it stops the phone listening.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(lock.isFinishing());
        controller.destroy();
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling the main looper delivers the broadcast to registered and manifest receivers
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setLock(String value) {
        // commit writes before returning, so the next broadcast reads the new value.
        app.getSharedPreferences("cube2settings", Context.MODE_PRIVATE).edit().putString("set_background", value).commit();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // x and y are in view pixels; the zero is the meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
