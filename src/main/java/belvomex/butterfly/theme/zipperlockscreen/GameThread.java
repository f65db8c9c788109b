package belvomex.butterfly.theme.zipperlockscreen;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Iterator;
import java.util.List;

/**
 * Render loop for a Game surface. It also maps touches onto three draggable items in normalised
 * coordinates.
 */
public final class GameThread extends Thread {
    public int pressCount = 0;
    public int releaseCount = 0;
    public boolean running;
    public boolean paused;
    public Game game;


    public GameThread(Game game) {
        running = false;
        paused = false;
        this.game = game;
    }

    public static void idleHookOne() {
    }

    public static void idleHookTwo() {
    }

    /**
     * Box test with half-extents: each axis passes when the distance is no more than the size plus
     * the tolerance.
     */
    private static boolean isWithin(double clockx, double clocky, double width, double height, double cursorx, double cursory, double tolerance) {

        if ((Math.abs(cursorx - clockx) <= (width + tolerance)) && (Math.abs(cursory - clocky) <= (height + tolerance)))
            return true;
        return false;
    }

    /**
     * Blocks until run() returns. The caller must clear running first, or this waits forever. An
     * interrupt is only logged.
     */
    public final void waitForExit() {
        try {
            join();
            return;
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
    }

    public final boolean handleTouch(MotionEvent touchEvent) {
        double clockx = 0.0D;
        double clocky = 0.0D;
        // Action 0 is ACTION_DOWN. At most one item locks, in priority order one, then thires,
        // then sec, because each later test requires the earlier ones to be unlocked.
        if (touchEvent.getAction() == 0) {
            game.oneLocked = false;
            game.thiresLocked = false;
            game.secLocked = false;

            clockx = 0;
            clocky = game.oneBasePos;
            double width = .1f;
            double height = .10000000000000001F;
            double crsx = game.toNormX(touchEvent.getX());
            double crsy = game.toNormY(touchEvent.getY());
            double tol = .1000000000000001F;
            if (isWithin(clockx, clocky, width, height, crsx, crsy, tol)) {
                game.oneLocked = true;
            }
            clockx = -.3f;
            clocky = game.thiresBasePos;
            width = .1f;
            height = .10000000000000001F;
            crsx = game.toNormX(touchEvent.getX());
            crsy = game.toNormY(touchEvent.getY());
            tol = .1000000000000001F;
            if (isWithin(clockx, clocky, width, height, crsx, crsy, tol) && (!game.oneLocked)) {
                game.thiresLocked = true;
            }
            clockx = -.6f;
            clocky = game.secBasePos;
            width = .1f;
            height = .1f;
            crsx = game.toNormX(touchEvent.getX());
            crsy = game.toNormY(touchEvent.getY());
            tol = .1000000000000001F;
            if (isWithin(clockx, clocky, width, height, crsx, crsy, tol) && (!game.oneLocked) && (!game.thiresLocked)) {
                game.secLocked = true;
            }
        }
        // Action 2 is ACTION_MOVE. A locked item follows the finger's y, and reaching y -0.7 in
        // its own column triggers its action.
        if (touchEvent.getAction() == 2) {
            if (game.oneLocked) {
                game.oneBasePos = game.toNormY(touchEvent.getY());
            }
            if (game.thiresLocked) {
                game.thiresBasePos = game.toNormY(touchEvent.getY());
            }
            if (game.secLocked) {
                game.secBasePos = game.toNormY(touchEvent.getY());
            }

            clockx = 0;
            clocky = game.oneBasePos;
            double width = .07f;
            double height = .07f;
            double crsx = 0;
            double crsy = -.7f;
            double tol = .07f;
            // Item one at x 0 reaching the target finishes the activity.
            if (isWithin(clockx, clocky, width, height, crsx, crsy, tol)) {
                game.activity.finish();
            }
            clockx = -.3f;
            clocky = game.thiresBasePos;
            width = .07f;
            height = .07f;
            crsx = -.3f;
            crsy = -.7F;
            tol = .07f;
            // The thires item launches the launcher activity of the com.android.mms package if one
            // is installed, once per drag. Any failure is ignored.
            if (game.thiresLocked && isWithin(clockx, clocky, width, height, crsx, crsy, tol)) {
                game.thiresLocked = false;
                try {

                    String packageNameStr = "com.android.mms";
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    List pkgAppsList = game.activity.getPackageManager().queryIntentActivities(mainIntent, 0);
                    for (Iterator iterator = pkgAppsList.iterator(); iterator.hasNext(); ) {
                        ResolveInfo info = (ResolveInfo) iterator.next();
                        if (info.activityInfo.packageName.equalsIgnoreCase(packageNameStr)) {

                            String pkg = info.activityInfo.packageName;
                            String name = info.activityInfo.name;
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                            i.setComponent(new ComponentName(pkg, name));
                            // NEW_TASK is needed because the start may come from a context outside
                            // the current task.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            game.activity.startActivity(i);
                            break;

                        }
                    }

                } catch (Exception e) {
                }
            }
            clockx = -.6f;
            clocky = game.secBasePos;
            width = .07f;
            height = .07f;
            crsx = -.6f;
            crsy = -.7F;
            tol = .07f;
            // The sec item opens the dialer once per drag; without a dialer nothing opens.
            if (game.secLocked && isWithin(clockx, clocky, width, height, crsx, crsy, tol)) {
                game.secLocked = false;
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    game.activity.startActivity(intent);
                } catch (Exception e) {
                }
            }

        }

        // Action 1 is ACTION_UP. It releases all locks and puts each item back at its rest
        // position and height.
        if (touchEvent.getAction() == 1) {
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
        return true;
    }

    /**
     * Draws one frame per loop and then sleeps game.speed ms. lockCanvas can return null while the
     * surface is gone, so unlock is skipped then.
     */
    public final void run() {
        while (running) {
            Canvas canvas = game.getHolder().lockCanvas();
            game.onDraw(canvas);
            if (canvas != null) game.getHolder().unlockCanvasAndPost(canvas);
            try {
                sleep(game.speed);
            } catch (Exception e) {
                System.out.println("exception " + e);
            }
        }
    }
}
