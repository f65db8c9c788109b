/*
 * Turns accelerometer readings into shake callbacks through the detector's shared fields: a
 * reading above the threshold starts timing a burst, and the first calm reading once the burst has
 * lasted over holdMillis resets the start time and fires onShake.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;

final class ShakeSensorListener implements SensorEventListener
{

	final ShakeDetector detector;

	ShakeSensorListener(ShakeDetector detector)
	{
		this.detector = detector;
	}

	@Override
	public final void onSensorChanged(SensorEvent e) {

		if(e.sensor.getType() == Sensor.TYPE_ACCELEROMETER )
		{
			// Squared magnitude; at rest it is near g squared, about 96, so below threshold.
			double gSquared =

			(double) (e.values[0] * e.values[0]) +
			(e.values[1] * e.values[1]) +
			(e.values[2] * e.values[2]);


			if(detector.thresholdSquared < gSquared)
			{
				long now = SystemClock.uptimeMillis();

				// only the start of a movement burst is recorded here
				if(detector.movementStartTime == 0)
				{
					detector.movementStartTime = now;
				}
			}

			else
			{
				long now = SystemClock.uptimeMillis();

				// A calm reading before holdMillis passes keeps the start time, so a later calm
				// reading can still fire.
				if((detector.movementStartTime > 0) && (now - detector.movementStartTime) > detector.holdMillis)
				{
					detector.movementStartTime = 0;

					if(detector.listener != null)
						detector.listener.onShake();
				}

			}
		}

	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
