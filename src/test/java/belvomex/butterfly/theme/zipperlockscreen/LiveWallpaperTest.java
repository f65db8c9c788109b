/*
 * Creates the HuntWallpaper service and its engine, then feeds accelerometer readings through the
 * shadow sensor manager to the ShakeDetector the engine built, reading the shake count back from
 * wallpaper.frame. The accelerometer is added before the engine is created, so the detector has a
 * sensor to listen to. Time between readings is moved with ShadowSystemClock, which the detector's
 * timing follows.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

/** Job 13: the live wallpaper draws its bitmap and counts shakes of the phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {
    private final SensorManager sensors =
            (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private HuntWallpaper wallpaper;
    private WallpaperEngine engine;

    @Before
    public void createEngine() {
        shadowOf(sensors).addSensor(accelerometer);
        wallpaper = Robolectric.setupService(HuntWallpaper.class);
        // onCreateEngine returns the base Engine type; the cast gives access to shakeDetector.
        engine = (WallpaperEngine) wallpaper.onCreateEngine();
    }

    @Test
    public void engineDrawsWallpaperBitmapAndListensForShakes() {
        Bitmap surface = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        // The fake holder hands out a canvas over a plain 40 by 60 bitmap, so what
        // onSurfaceChanged draws can be read back.
        engine.onSurfaceChanged(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(surface);
            }
        }, PixelFormat.RGBA_8888, 40, 60);

        // Reading the surface's far corner, 39,59, checks that the bitmap was drawn into the whole
        // 40 by 60 rect passed in.
        assertEquals(wallpaper.wallpaperBitmap.getPixel(0, 0), surface.getPixel(39, 59));
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // The service itself receives the shakes the detector counts.
        assertSame(wallpaper, engine.shakeDetector.listener);
        engine.onDestroy();
        // Destroying the engine stops the detector, which takes its one listener off the sensor
        // manager.
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void strongReadingThenCalmOneLaterIsOneShake() {
        // A resting reading, one g on the z axis, leaves frame at 1.
        read(0, 0, SensorManager.GRAVITY_EARTH);
        assertEquals(1, wallpaper.frame);

        read(0, 0, 2 * SensorManager.GRAVITY_EARTH);
        // A strong reading of 2 g followed by a calm one only 100 ms later does not count as a
        // shake.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        read(0, 0, SensorManager.GRAVITY_EARTH);
        assertEquals(1, wallpaper.frame);

        // With 600 ms in all since the strong reading, the next calm reading counts one shake and
        // frame goes to 2.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        read(0, 0, SensorManager.GRAVITY_EARTH);
        assertEquals(2, wallpaper.frame);
    }

    @Test
    public void shakeAfterTwelveWrapsToZero() {
        wallpaper.frame = 12;

        // 15 on the x axis alone, with nothing on z, still counts as a strong reading.
        read(15, 0, 0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        read(0, 0, SensorManager.GRAVITY_EARTH);
        // From 12, one more shake wraps frame to 0 instead of 13.
        assertEquals(0, wallpaper.frame);
    }

    private void read(float x, float y, float z) {
        // Each reading goes to every registered listener with the one accelerometer as its sensor.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, y, z}).build());
    }
}
