/*
 * Shows one image, given by the "url" extra, with zoom buttons and rotation driven by the
 * accelerometer. onCreate sets up the view, the zoom listeners, the image load and the sensor only
 * when a non-empty url is supplied. applyScale rebuilds a transform from the current scale and
 * rotation and shows a transformed copy of cachedBitmap. The sensor listener is registered in
 * onCreate, removed in onPause and finish, and registered again in onResume.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.net.ImageLoader;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

public class BigPicActivity extends WeiboSuperActivity {
	private String url;
	private ImageLoader imageLoader;
	private ZoomControls zoomControls;
	private SensorManager sensorManager;
	private Sensor sensor;
	/**
	 * scale and rotation are the inputs applyScale reads. A scale of 1.0 shows the bitmap at its
	 * own size.
	 */
	float scale = 1.0f;
	Matrix matrix = new Matrix();
	Bitmap cachedBitmap;
	int rotation;
	float sensorValueX;
	float sensorValueY;
	public boolean sensorEnabled = true;
	// 感应器事件监听器
	private SensorEventListener sensorListener;

	/**
	 * The matrix is reset first, so only the current values apply. Scaling runs before rotation.
	 * For example, a 200x100 bitmap at scale 1.5 and rotation 90 becomes 300x150 and then a
	 * 150x300 result.
	 */
	void applyScale(Bitmap bitmap, float scale) {
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postRotate(rotation);
		applyMatrix(matrix, bitmap);
	}

	void applyMatrix(Matrix matrix, Bitmap bitmap) {
		if (bitmap != null) {
			// A new bitmap is created from the source each time, so repeated zoom steps do not
			// compound; only the passed scale counts. A null source leaves the view unchanged.
			imageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap
					.getWidth(), bitmap.getHeight(), matrix, true));
		}
	}

	private void loadImage(String url, ImageView imageView) {
		// A non-null return is shown at once and kept as the source for later scaling. Otherwise
		// the result is handed to BigPicBitmapLoadListener together with the target view.
		cachedBitmap = imageLoader.loadBitmapAsync(url,
				1, new BigPicBitmapLoadListener(this,
						imageView), true, false);
		if (cachedBitmap != null) {
			imageView.setImageBitmap(cachedBitmap);
		}

	}

	private ImageView imageView;

	public void registerSensor() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorListener = new BigPicOrientationSensorListener(this);
		sensorManager.registerListener(sensorListener, sensor,
				SensorManager.SENSOR_DELAY_NORMAL);

	}

	@Override
	public void onActivityReady() {
		// 返回
		getLeftButton().setOnClickListener(new BigPicCloseClickListener(this));
	}

	@Override
	public void setupTitleBar() {

		getLeftButton().setText("返  回");
		getTitleView().setText("");
		getRightPanel().setVisibility(View.INVISIBLE);
	}

	@Override
	public Handler createHandler() {
		return new BigPicHandler(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// sensorManager and sensorListener are set only by registerSensor. Without a url,
		// therefore, resume, pause and finish do no sensor work.
		if (sensorManager != null && sensorListener != null)
			sensorManager.registerListener(sensorListener, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		// Unregistering on pause stops accelerometer events while the screen is not in front.
		if (sensorManager != null && sensorListener != null)
			sensorManager.unregisterListener(sensorListener);
		super.onPause();
	}

	@Override
	public void finish() {
		if (sensorManager != null && sensorListener != null)
			sensorManager.unregisterListener(sensorListener);
		super.finish();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 114);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras != null) {
				url = extras.getString("url");
			}
			// Views, zoom listeners, loading and the sensor are set up only for a non-empty url.
			// Otherwise imageView stays null and nothing is shown.
			if (url != null && url.length() > 0) {
				imageLoader = new ImageLoader(this);
				imageView = (ImageView) findViewById(R.id.ImageView01);
				zoomControls = (ZoomControls) findViewById(R.id.ZoomControls01);
				zoomControls.setOnZoomInClickListener(new BigPicZoomInListener(
						this));
				zoomControls.setOnZoomOutClickListener(new BigPicZoomOutListener(
						this));
				loadImage(url, imageView);
				registerSensor();

			}
		}

	}

	@Override
	public View createContentView() {
		View layout = inflateLayout(R.layout.t_big_pic);
		setContentView(layout);
		return layout;

	}

	@Override
	public void onInitViews() {
		
	}

}
