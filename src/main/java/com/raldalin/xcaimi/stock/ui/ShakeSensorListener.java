package com.raldalin.xcaimi.stock.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Shake showDialog listener.
 */
class ShakeSensorListener implements SensorEventListener {

	final MyStockActivity activity;
	
	ShakeSensorListener(MyStockActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.hardware.SensorEventListener#onAccuracyChanged(android.hardware
	 * .Sensor, int)
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.hardware.SensorEventListener#onSensorChanged(android.hardware
	 * .SensorEvent)
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Readings count only while inNormalView is set. values[0] and values[1] are the sensor's
		// x and y axes.
		if (MyStockActivity.inNormalView) {
			activity.lastX = event.values[0];
			activity.lastY = event.values[1];

			if (MyStockActivity.defaultScope == 0) {
				// defaultScope acts as a latch. A reading with |x| > 7 and |y| < 5 opens the
				// full-screen chart once and sets the latch to 1. It rearms to 0 only after y exceeds 5.
				if (Math.abs(activity.lastX) > 7 && Math.abs(activity.lastY) < 5) {
					activity.openSelectedFullScreenLine();
					MyStockActivity.defaultScope = 1;
				}
			} else {
				if (activity.lastY > 5) {
					MyStockActivity.defaultScope = 0;
				}
			}
		}
	}

}
