/*
 * Turns sensor readings into a 90 or 0 degree rotation of BigPicActivity's cached bitmap. Each
 * event writes the X and Y values into the activity's fields. sensorEnabled records the last
 * orientation applied, true for upright, so each rotation runs once per change and not on every
 * event. Each rotation also resets scale to 1.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class BigPicOrientationSensorListener implements SensorEventListener{
	
	final BigPicActivity activity;
	
	BigPicOrientationSensorListener(BigPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		activity.sensorValueX = event.values[SensorManager.DATA_X];
		activity.sensorValueY = event.values[SensorManager.DATA_Y];

		// Sideways band: Y within (-3, 3) and X above 4; e.g. X=9, Y=0.5 rotates to 90 degrees if
		// the last state was upright.
		if (activity.sensorValueY > -3.0f && activity.sensorValueY < 3.0f && activity.sensorValueX > 4.0f) {
			if (activity.sensorEnabled) {
				// 只有上次为竖向时才做变换
				activity.matrix.reset();
				activity.rotation = 90;
				activity.matrix.postRotate(activity.rotation);
				activity.scale =1.0f;
				activity.applyMatrix(activity.matrix, activity.cachedBitmap);
				activity.sensorEnabled = false;
			}
		}

		// Upright band: X within (-2, 2) and Y above 4; readings between the two bands change
		// nothing.
		if (-2.0f < activity.sensorValueX && activity.sensorValueX < 2.0f && activity.sensorValueY > 4.0f) {
			if (!activity.sensorEnabled) {
				activity.matrix.reset();
				activity.rotation = 0;
				activity.matrix.postRotate(activity.rotation);
				activity.scale=1.0f;
				activity.applyMatrix(activity.matrix, activity.cachedBitmap);
				activity.sensorEnabled = true;
			}
		}

	}
}
