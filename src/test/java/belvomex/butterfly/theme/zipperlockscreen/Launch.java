/*
 * Runs the two launcher entry points in turn and reports what they did: StartLockScreen, then the
 * Hunt3D menu, whose buttons are printed by walking its view tree and whose window is drawn into a
 * PNG file. It asserts nothing; its output is the console lines and the image. Native graphics
 * mode makes the drawing produce real pixels.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the launcher's part under Robolectric, the host here. Run with
 * {@code mvn -q test -Dtest=Launch}; prints what the main menu shows and saves it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // The intent matches a real launch, MAIN with the LAUNCHER category, aimed at the activity
        // class.
        Activity entry = Robolectric.buildActivity(StartLockScreen.class, fromLauncher(StartLockScreen.class)).setup().get();
        // Each getNextStartedService call takes the next start off the application's queue, so the
        // second call reports the start made by Hunt3D and not the first one.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        System.out.println("StartLockScreen started " + service.getComponent().getShortClassName()
                + (entry.isFinishing() ? " and finished" : ""));

        Activity menu = Robolectric.buildActivity(Hunt3D.class, fromLauncher(Hunt3D.class)).setup().get();
        service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        System.out.println("Hunt3D started " + service.getComponent().getShortClassName());
        View root = menu.getWindow().getDecorView();
        printButtons(root);

        // setup has measured and laid out the decor view, so its size gives the bitmap size; with
        // a zero size createBitmap would throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // try-with-resources closes the file even if compress throws; the path is relative to the
        // working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }

    private static Intent fromLauncher(Class<? extends Activity> activity) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), activity);
    }

    private static void printButtons(View view) {
        // A Button is treated as a leaf; any other ViewGroup is searched depth first in child
        // order, so buttons print in layout order.
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printButtons(group.getChildAt(i));
        }
    }
}
