/*
 * Drives the Base activity and the Game surface view under Robolectric: each test builds Base,
 * takes Game out of the content frame, and works it through surface callbacks, onDraw and made-up
 * touches. Touches go through touch, which turns normalised coordinates into pixels of the game's
 * display size, so the same numbers hold on any screen. Game.oneLocked is a static field read
 * across Game instances, and the @After hook destroys the surface so that no GameThread started by
 * a test keeps running into the next.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 12: the game lock screen, its Game view and the GameThread behind the drag-to-act items. */
@RunWith(RobolectricTestRunner.class)
public class GameLockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Base> controller;
    private Base base;
    private Game game;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(Base.class).setup();
        base = controller.get();
        // The cast to Game fails the setup unless Base put the game as the first child of its
        // content frame.
        game = (Game) ((ViewGroup) base.findViewById(android.R.id.content)).getChildAt(0);
    }

    @After
    public void stopThread() {
        // Only a test that left a thread behind needs this; surfaceDestroyed is what ends the
        // thread, as surfaceRunsThreadUntilDestroyed checks.
        if (game.thread != null) game.surfaceDestroyed(game.getHolder());
    }

    @Test
    public void opensFullScreenKeptOnAndFinishesWhenCallGoesOffHook() {
        int flags = base.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Opening the game lock also starts MyService, the service that holds the screen-off
        // receiver.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow reports the new call state to registered phone listeners before returning, so
        // isFinishing can be checked straight after.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(base.isFinishing());
        controller.destroy();
        // Once the activity is destroyed its phone listener must be gone, which leaves the event
        // flags at LISTEN_NONE.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    @Test
    public void loadsScaledBitmapsAndDrawsAFrameWithTheTime() {
        // init swallows its failures; the particles are made last, once every bitmap has a size.
        assertNotNull(game.floatingLights);
        // Index 2 of each light array stands as a sample; each bitmap must have been decoded and
        // scaled to a size above zero.
        for (Bitmap bitmap : new Bitmap[] {game.background, game.grass, game.tree, game.oneIcon,
                game.secIcon, game.thiresIcon, game.lockIcon, game.unlockIcon, game.slide,
                game.launcherIcon, game.lightIcons[2], game.lightHomeIcons[2]}) {
            assertTrue(bitmap.getWidth() > 0 && bitmap.getHeight() > 0);
        }

        // The 12/24 hour setting is unset here, which gives the 24-hour pattern.
        List<String> texts = new ArrayList<>();
        // The Canvas subclass records every drawText call in order instead of drawing, so the
        // texts of one frame can be checked.
        game.onDraw(new Canvas(Bitmap.createBitmap(game.displayWidth, game.displayHeight, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        // frameCount reads 1 after this single onDraw.
        assertEquals(1, game.frameCount);
        // The second string drawn in a frame is the time, two digits, a colon and two digits such
        // as 14:05; the whole list is the failure message.
        assertTrue(texts.toString(), texts.get(1).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void surfaceRunsThreadUntilDestroyed() {
        game.surfaceCreated(game.getHolder());
        GameThread thread = game.thread;
        assertTrue(thread.isAlive());

        game.surfaceDestroyed(game.getHolder());
        // surfaceDestroyed returns only once the thread has ended, so isAlive is already false
        // here.
        assertFalse(thread.isAlive());
    }

    @Test
    public void draggingOneDownUnlocksAndLiftingPutsItBack() {
        game.surfaceCreated(game.getHolder());

        // x 0, y -0.15 is the horizontal middle, 57.5 percent down the screen, where the first
        // item rests; pressing it sets oneLocked.
        touch(MotionEvent.ACTION_DOWN, 0, -0.15f);
        assertTrue(Game.oneLocked);
        touch(MotionEvent.ACTION_MOVE, 0, -0.4f);
        // Releasing at -0.4, 70 percent down, is not deep enough to act: oneLocked clears and the
        // item goes back to its base position of -0.15.
        touch(MotionEvent.ACTION_UP, 0, -0.4f);
        assertFalse(Game.oneLocked);
        assertEquals(-0.15f, game.oneBasePos, 0f);
        assertFalse(base.isFinishing());

        touch(MotionEvent.ACTION_DOWN, 0, -0.15f);
        // Dragging on to -0.7, 85 percent down, finishes the lock screen while the finger is still
        // down.
        touch(MotionEvent.ACTION_MOVE, 0, -0.7f);
        assertTrue(base.isFinishing());
    }

    @Test
    public void draggingThiresDownOpensMessagingOnlyWhenInstalled() {
        game.surfaceCreated(game.getHolder());

        // x -0.3 is 35 percent across; with no launcher activity for the messaging package the
        // drag starts nothing.
        dragDown(-0.3f, 0.33f);
        assertNull(shadowOf(app).getNextStartedActivity());

        ResolveInfo mms = new ResolveInfo();
        mms.activityInfo = new ActivityInfo();
        mms.activityInfo.packageName = "com.android.mms";
        mms.activityInfo.name = "com.android.mms.ui.ConversationList";
        // A launcher entry for that package lets the same drag start its conversation list by
        // component.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), mms);
        dragDown(-0.3f, 0.33f);
        assertEquals(new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void draggingSecDownOpensDialer() {
        game.surfaceCreated(game.getHolder());

        // With no dialer installed the drag opens nothing, and the touch does not throw.
        shadowOf(app).checkActivities(true);
        // checkActivities(true) makes the dial intent fail to resolve, so this drag takes the path
        // where starting it fails.
        dragDown(-0.6f, 0.1f);
        shadowOf(app).checkActivities(false);
        // With the check off, the dial intent is recorded as started.
        dragDown(-0.6f, 0.1f);
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
    }

    private void dragDown(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Every drag ends at y -0.7, 85 percent down, the depth that acted in
        // draggingOneDownUnlocksAndLiftingPutsItBack.
        touch(MotionEvent.ACTION_MOVE, x, -0.7f);
        touch(MotionEvent.ACTION_UP, x, -0.7f);
    }

    /** Touches the game at normalised coordinates: x -1 left to 1 right, y 1 top to -1 bottom. */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Example: on a 480 by 800 display, x -0.3 and y 0.33 land at pixel 168, 268; the last
        // argument is a zero meta state.
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                (x / 2 + 0.5f) * game.displayWidth, (0.5f - y / 2) * game.displayHeight, 0));
    }
}
