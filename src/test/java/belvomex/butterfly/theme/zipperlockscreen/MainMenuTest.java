/*
 * Builds the Hunt3D menu fresh per scenario and drives it by clicks and back presses, reading
 * results from the shadow application: started services and activities, toasts and the latest
 * alert dialog. Buttons are found by text among the children of the layout holding R.id.more, and
 * the lock toggle is set_background in cube2settings. Interstitial loads are counted by wrapping
 * the app's InterstitialLoadListener, so the menu still gets each load. Where a test needs starts
 * to fail, checkActivities(true) makes starting an intent nothing resolves throw, leaving only the
 * handlers the test registers.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 to 11: the main menu, its toggle, preview, wallpaper, rate and exit dialog, and its ads. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openingStartsServiceAndAddsBanner() {
        Hunt3D menu = open();

        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        LinearLayout banner = menu.findViewById(R.id.rootViewGroup);
        // The banner ad view is the first child of rootViewGroup.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // With nothing stored, the lock counts as on and the toggle offers to turn it off.
        assertEquals("Lock Screen Off", menu.moreButton.getText().toString());
    }

    @Test
    public void toggleTurnsLockOffAndOnAgain() {
        Hunt3D menu = open();
        int[] requests = countInterstitialRequests(menu);

        // Turning the lock off stores off, changes the label, shows a toast and requests one
        // interstitial.
        menu.moreButton.performClick();
        assertEquals("off", lockSetting());
        assertEquals("Lock Screen ON", menu.moreButton.getText().toString());
        assertEquals("Lock Screen Stops", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests[0]);
        // A menu opened afterwards reads the stored off and labels the toggle Lock Screen On, with
        // a capitalisation that differs from the label the click set.
        assertEquals("Lock Screen On", open().moreButton.getText().toString());

        // Turning it back on stores on and also shows the lock at once.
        menu.moreButton.performClick();
        assertEquals("on", lockSetting());
        assertEquals("Lock Screen Off", menu.moreButton.getText().toString());
        assertEquals("Lock Screen Activate", ShadowToast.getTextOfLatestToast());
        assertEquals(StartActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void previewRequestsInterstitialAndShowsLock() {
        Hunt3D menu = open();
        int[] requests = countInterstitialRequests(menu);

        // Preview requests one interstitial and starts the lock activity.
        buttonReading(menu, "Preview").performClick();

        assertEquals(1, requests[0]);
        assertEquals(StartActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void liveWallpaperQuestionYesOpensPickerAndNoDoesNothing() {
        Hunt3D menu = open();

        buttonReading(menu, "Live Wallpaper").performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want set Butterfly Zipper Lock Screen as live wallpaper", shadowOf(question).getTitle().toString());
        // Declining the question starts nothing.
        click(question.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNull(lastStarted());

        // The picker is the only activity there is, so nothing else can be started.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER), handler("com.example.picker"));
        buttonReading(menu, "Live Wallpaper").performClick();
        // Accepting starts the live wallpaper picker, with HuntWallpaper's component as the extra
        // that names the wallpaper to offer.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent picker = lastStarted();
        assertEquals(new ComponentName(app, HuntWallpaper.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void rateOpensMarketOrElseWebListing() {
        Hunt3D menu = open();
        Button rate = buttonReading(menu, "Rate");

        // With starts unchecked, the market link is recorded as started.
        rate.performClick();
        assertEquals("market://details?id=example.fireflystarslockscreen", lastStarted().getDataString());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=example.fireflystarslockscreen");
        // Now the market intent has no handler and fails, so the menu falls back to the web
        // listing, which the registered browser resolves.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), handler("com.example.browser"));
        rate.performClick();
        assertEquals(web, lastStarted().getData());
    }

    @Test
    public void exitDialogButtons() {
        Hunt3D menu = open();

        AlertDialog dialog = pressBack(menu);
        // The first store leaf is already animating when the dialog opens.
        assertNotNull(dialog.findViewById(R.id.lefle11).getAnimation());
        // The dialog's rate button leaves it open and starts nothing in this setup.
        click(dialog.findViewById(R.id.rate));
        assertTrue(dialog.isShowing());
        assertNull(lastStarted());
        click(dialog.findViewById(R.id.cancel));
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        dialog = pressBack(menu);
        // Both exit and exit4 close the dialog and finish the menu; a fresh menu is opened for
        // exit4 because the first one is already finishing.
        click(dialog.findViewById(R.id.exit));
        assertFalse(dialog.isShowing());
        assertTrue(menu.isFinishing());

        menu = open();
        dialog = pressBack(menu);
        click(dialog.findViewById(R.id.exit4));
        assertFalse(dialog.isShowing());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void exitDialogLeavesOpenTheirStorePages() {
        Hunt3D menu = open();
        // The four leaves match in order the four store packages they open.
        int[] leaves = {R.id.lefle11, R.id.lefle12, R.id.lefle13, R.id.lefle14};
        String[] packages = {"belvomex.doodle.glowpaint", "belvomex.roseflowers.themeclocks",
                "belvomex.myphoto.patternlockscreen", "belvomex.ramzan.mehndidesigns"};

        for (int i = 0; i < leaves.length; i++) {
            AlertDialog dialog = pressBack(menu);
            // Each leaf opens its package's market page and closes the dialog, so the next back
            // press shows a new one.
            click(dialog.findViewById(leaves[i]));
            assertEquals("market://details?id=" + packages[i], lastStarted().getDataString());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void interstitialShowsAtOnceOnlyBeforeExitDialog() {
        Hunt3D menu = open();
        View preview = buttonReading(menu, "Preview");

        preview.performClick();
        // Before the exit dialog has been shown, preview leaves no interstitial loaded.
        assertFalse(menu.interstitial.isLoaded());

        pressBack(menu).dismiss();
        // Once the exit dialog has been shown and dismissed, preview leaves the interstitial
        // loaded.
        preview.performClick();
        assertTrue(menu.interstitial.isLoaded());
    }

    private Hunt3D open() {
        return Robolectric.buildActivity(Hunt3D.class).setup().get();
    }

    private String lockSetting() {
        return app.getSharedPreferences("cube2settings", Context.MODE_PRIVATE).getString("set_background", null);
    }

    private Intent lastStarted() {
        Intent last = null;
        // Drains the queue of started activities and keeps the last, or null if there were none,
        // so starts made while opening the menu do not count and later calls see only new starts.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    /** Keeps the app's interstitial listener and counts the loads it is told of. */
    private static int[] countInterstitialRequests(Hunt3D menu) {
        int[] count = {0};
        // The app's own listener is built with the menu for both arguments and gets every load
        // after it is counted.
        AdListener app = new InterstitialLoadListener(menu, menu);
        menu.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                count[0]++;
                // Forwarding keeps the app's reaction to a load, so counting does not change what
                // the menu does.
                app.onAdLoaded();
            }
        });
        return count;
    }

    private static AlertDialog pressBack(Hunt3D menu) {
        // Down and up together make a full back press; the exit dialog is taken as the alert
        // dialog shown last.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main looper before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ResolveInfo handler(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        // Names a Main activity in the given package so the registered intent resolves to it.
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    private static Button buttonReading(Hunt3D menu, String text) {
        ViewGroup root = (ViewGroup) menu.findViewById(R.id.more).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // contentEquals compares against the button's CharSequence text, which need not be a
            // String.
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) return (Button) child;
        }
        // Failing here names the missing button instead of leaving a null to fail later.
        throw new AssertionError("no button " + text);
    }
}
