package com.raldalin.xcaimi.stock.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Closes the full-screen chart after the device has been tilted sideways and then held upright.
 */
class FullScreenSensorListener implements SensorEventListener
{
    final FullScreenLineActivity activity;
 
    FullScreenSensorListener(FullScreenLineActivity fullscreenlineactivity)
    {
        activity = fullscreenlineactivity;
    }
 
    @Override
    public void onAccuracyChanged(Sensor sensor, int i)
    {
    }
 
    @Override
    public void onSensorChanged(SensorEvent sensorevent)
    {
        activity.touchStartX = sensorevent.values[0];
        activity.touchStartY = sensorevent.values[1];
        // 先记录横向倾斜，之后竖直时关闭页面
        if(!(activity.touchStartX > -5F) && !(activity.touchStartX < 5F) || !(activity.touchStartY > 6F))
        {
            // The outcome depends on values[1]. At 6 or below, a tilt over 5 either way on x sets
            // sensorCount to 1. Above 6, a previous tilt finishes the activity.
            if(Math.abs(activity.touchStartX) > 5F)
                activity.sensorCount = 1;
        } else
        if(activity.sensorCount == 1)
        {
            activity.finish();
        }
    }
}
