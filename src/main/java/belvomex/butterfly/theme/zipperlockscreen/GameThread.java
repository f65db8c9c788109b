/*
 * Render thread plus touch logic for the Game surface. While running is true, run draws a frame
 * into the surface holder, posts it and sleeps game.speed ms. handleTouch turns touches into drags
 * of three items, one, thires and sec, at x 0, -0.3 and -0.6 in the game's normalized coordinates.
 * A drag starts on ACTION_DOWN near an item's base position and moves that base position with the
 * finger. When the item nears y -0.7 it fires an action: finish the activity, open a launcher
 * activity, or open the dialer.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.List;

public final class GameThread extends Thread {
    public int pressCount = 0;
    public int releaseCount = 0;
    /**
     * Loop flag for run. It must be true before start, and setting it false ends the loop after
     * the current frame's sleep.
     */
    public boolean running;
    public boolean paused;
    public Game game;


    public GameThread(Game game) {
        running = false;
        paused = false;
        this.game = game;
    }

    public static void keyDown() {
    }

    public static void keyUp() {
    }

    /**
     * Box test that is true when the cursor lies within width+tolerance of itemX and within
     * height+tolerance of itemY, with each edge inclusive. With width 0.1 and tolerance 0.1 the
     * box reaches about 0.2 each way, slightly more because the float literals widen to a value
     * just above 0.1.
     */
    private static boolean isWithin(double itemX, double itemY, double width, double height, double cursorX, double cursorY, double tolerance) {

        if ((Math.abs(cursorX - itemX) <= (width + tolerance)) && (Math.abs(cursorY - itemY) <= (height + tolerance)))
            return true;
        return false;
    }

    /**
     * Blocks until run returns, so running must be set false first or this keeps waiting. An
     * interrupt prints its trace and returns without waiting.
     */
    public final void waitForExit() {
        try {
            join();
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final boolean handleTouch(MotionEvent touchEvent) {
        double itemX = 0.0D;
        double itemY = 0.0D;
        // At most one item locks, in priority order one, then thires, then sec, because each later
        // test requires the earlier ones to be unlocked.
        if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new press clears all three locks first, so a press away from every item leaves
            // none locked.
            game.oneLocked = false;
            game.thiresLocked = false;
            game.secLocked = false;

            itemX = 0;
            itemY = game.oneBasePos;
            double width = .1f;
            double height = .1f;
            double cursorX = game.toNormX(touchEvent.getX());
            double cursorY = game.toNormY(touchEvent.getY());
            double tol = .1f;
            // Hit test around the item's current base position. For one at rest, base -0.15, a
            // press at normalized (0.1, 0.0) gives distances 0.1 and 0.15, both within about 0.2,
            // so it locks.
            if (isWithin(itemX, itemY, width, height, cursorX, cursorY, tol)) {
                game.oneLocked = true;
            }
            itemX = -.3f;
            itemY = game.thiresBasePos;
            width = .1f;
            height = .1f;
            cursorX = game.toNormX(touchEvent.getX());
            cursorY = game.toNormY(touchEvent.getY());
            tol = .1f;
            if (isWithin(itemX, itemY, width, height, cursorX, cursorY, tol) && (!game.oneLocked)) {
                game.thiresLocked = true;
            }
            itemX = -.6f;
            itemY = game.secBasePos;
            width = .1f;
            height = .1f;
            cursorX = game.toNormX(touchEvent.getX());
            cursorY = game.toNormY(touchEvent.getY());
            tol = .1f;
            if (isWithin(itemX, itemY, width, height, cursorX, cursorY, tol) && (!game.oneLocked) && (!game.thiresLocked)) {
                game.secLocked = true;
            }
        }
        // A locked item follows the finger's y, and reaching y -0.7 in its own column triggers its
        // action.
        if (touchEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (game.oneLocked) {
                game.oneBasePos = game.toNormY(touchEvent.getY());
            }
            if (game.thiresLocked) {
                game.thiresBasePos = game.toNormY(touchEvent.getY());
            }
            if (game.secLocked) {
                game.secBasePos = game.toNormY(touchEvent.getY());
            }

            itemX = 0;
            itemY = game.oneBasePos;
            double width = .07f;
            double height = .07f;
            double targetX = 0;
            double targetY = -.7f;
            double tol = .07f;
            // This test does not look at oneLocked. Any move event therefore finishes the activity
            // while oneBasePos lies within about 0.14 of -0.7, between -0.84 and -0.56. For
            // example, base -0.6 gives 0.1 and finishes.
            if (isWithin(itemX, itemY, width, height, targetX, targetY, tol)) {
                game.activity.finish();
            }
            itemX = -.3f;
            itemY = game.thiresBasePos;
            width = .07f;
            height = .07f;
            targetX = -.3f;
            targetY = -.7F;
            tol = .07f;
            // The thires item launches the launcher activity of the com.android.mms package if one
            // is installed, once per drag. Any failure is ignored.
            if (game.thiresLocked && isWithin(itemX, itemY, width, height, targetX, targetY, tol)) {
                // Clearing the lock first also stops the item following the finger for the rest of
                // this drag.
                game.thiresLocked = false;
                try {

                    String packageNameStr = "com.android.mms";
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    List<ResolveInfo> pkgAppsList = game.activity.getPackageManager().queryIntentActivities(mainIntent, 0);
                    for (ResolveInfo info : pkgAppsList) {
                        if (info.activityInfo.packageName.equalsIgnoreCase(packageNameStr)) {

                            String pkg = info.activityInfo.packageName;
                            String name = info.activityInfo.name;
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                            i.setComponent(new ComponentName(pkg, name));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            game.activity.startActivity(i);
                            break;

                        }
                    }

                } catch (Exception e) {
                }
            }
            itemX = -.6f;
            itemY = game.secBasePos;
            width = .07f;
            height = .07f;
            targetX = -.6f;
            targetY = -.7F;
            tol = .07f;
            // The sec item opens the dialer once per drag; without a dialer nothing opens.
            if (game.secLocked && isWithin(itemX, itemY, width, height, targetX, targetY, tol)) {
                game.secLocked = false;
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    game.activity.startActivity(intent);
                } catch (Exception e) {
                }
            }

        }

        // Lifting the finger releases all locks and puts each item back at its rest position and
        // height.
        if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
            game.oneLocked = false;
            game.thiresLocked = false;
            game.secLocked = false;
            game.oneBasePos = -.15F;
            game.oneCurY = game.oneHeight;
            game.thiresCurY = game.thiresHeight;
            game.secCurY = game.secHeight;
            game.thiresBasePos = .33F;
            game.secBasePos = .1F;

        }
        // Every event is reported as handled.
        return true;
    }

    public final void run() {
        while (running) {
            // lockCanvas gives null when the surface is not ready. onDraw is called with whatever
            // came back, and only a non-null canvas is posted.
            Canvas canvas = game.getHolder().lockCanvas();
            game.onDraw(canvas);
            if (canvas != null) game.getHolder().unlockCanvasAndPost(canvas);
            try {
                // speed is the pause between frames in milliseconds. An interrupt here is printed
                // and the loop carries on, so interrupting alone does not stop the thread.
                sleep(game.speed);
            } catch (Exception e) {
                System.out.println("exception " + e);
            }
        }
    }
}
