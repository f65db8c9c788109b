/*
 * Registers an accelerometer listener on construction and holds the settings and state that
 * listener reads and updates: a squared acceleration threshold, a minimum burst length and the
 * burst start time. Call stop to unregister.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector
{


	private SensorManager sensorManager = null;
	/**
	 * Uptime in ms when the current movement burst began; zero means no burst.
	 */
	long movementStartTime = 0;
	double thresholdSquared = 1d;
	long holdMillis = 0;
	ShakeListener listener = null;

	
	private SensorEventListener sensorListener = new ShakeSensorListener(this);

	public ShakeDetector(Context context, ShakeListener l) {

		thresholdSquared = 1.25 * 1.25;
		// 1.25 g kept squared, about 150.3, so readings compare without a square root.
		thresholdSquared = thresholdSquared * SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH;

		holdMillis = 500;
		listener = l;

		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(
				Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
	}

	/** Stops listening; the owner calls this when it is destroyed. */
	void stop() {
		sensorManager.unregisterListener(sensorListener);
	}


}
