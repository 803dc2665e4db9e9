/*
 * Checks that the full-screen chart of the selected watch-list stock opens both from a sideways
 * tilt of the accelerometer and from the chart button, with the code and market passed as extras.
 * It then checks that the chart fills in price, change, volume and amount. After the day button is
 * touched, it checks that the day K-line view writes the same volume once drawn. Views are drawn
 * by hand onto an offscreen bitmap, because the test never renders them itself.
 */
package com.raldalin.xcaimi.stock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.stock.line.FullScreen_Kline_view;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The full-screen intraday and K-line charts of the selected stock. */
public class FullScreenLineActivityTest extends StockTestCase {
	/**
	 * Sends one accelerometer reading of (x, y, 0) to every listener registered with the shadow
	 * sensor manager.
	 */
	static void tilt(SensorManager sensors, Sensor sensor, float x, float y) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] { x, y, 0 })
				.setTimestamp(1).build());
	}

	@Test
	public void turningThePhoneOrTheButtonShowsTheDaysLineThenTheKLines() {
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer must exist before the watch list starts, so that the tilt readings
		// below can reach the screen.
		shadowOf(sensors).addSensor(accelerometer);
		MyStockActivity list = startWithAShare();
		tilt(sensors, accelerometer, 0, 9.8f); // upright
		// Gravity moving from the y axis to the x axis is the turn that starts the full-screen
		// chart.
		tilt(sensors, accelerometer, 9.8f, 0); // sideways
		Intent turned = started(list, FullScreenLineActivity.class);
		list.findViewById(R.id.c_line_btn).performClick();
		Intent intent = nextStarted(list);
		assertEquals("600036", intent.getStringExtra("stockCode"));
		assertEquals("SH", intent.getStringExtra("marketType"));

		FullScreenLineActivity chart = open(FullScreenLineActivity.class, intent);
		TextView price = (TextView) chart.findViewById(R.id.txt_st_price);
		TextView volume = (TextView) chart.findViewById(R.id.txtv_full_cjl);
		waitFor("the day's line", () -> "11.05".equals(price.getText().toString()));
		assertEquals("招商银行", ((TextView) chart.findViewById(R.id.txt_st_name)).getText().toString());
		// A change of -0.15 on 11.05 means a previous close of 11.20, and -0.15 / 11.20 ≈ -1.34%.
		assertEquals("涨跌：-1.34%（-0.15）", ((TextView) chart.findViewById(R.id.txtv_full_zd)).getText().toString());
		assertEquals("成交量：42万手", volume.getText().toString());
		assertEquals("成交额：4.69亿", ((TextView) chart.findViewById(R.id.txtv_full_cje)).getText().toString());

		// Cleared so that the wait below can tell when the K-line view writes the volume again.
		volume.setText("");
		View day = chart.findViewById(R.id.bt_k_day);
		// Only a touch-down is sent, and that is enough to switch the chart to day K-lines.
		day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		View kline = ((ViewGroup) chart.findViewById(R.id.kgm)).getChildAt(0);
		assertTrue(kline instanceof FullScreen_Kline_view);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		// Each check draws the K-line view again, and the wait ends once a draw has written the
		// volume text.
		waitFor("the day bars", () -> {
			kline.draw(canvas);
			return volume.getText().length() > 0;
		});
		assertEquals("成交量：42万手", volume.getText().toString());
		assertEquals("11.05", price.getText().toString());
	}
}
