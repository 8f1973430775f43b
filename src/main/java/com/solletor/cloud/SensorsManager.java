package com.solletor.cloud;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SensorsManager {

	private static Cocos2dxActivity mActivity = null;
	private static SensorManager mSensorManager = null;
	private static Sensor mAccelerometer = null;

	private static SensorEventListener mListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
				return;
			}
			final float x = event.values[0];
			final float y = event.values[1];
			final float z = event.values[2];
			final long timestamp = event.timestamp;
			mActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					nativeOnSensorChanged(x, y, z, timestamp);
				}
			});
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public static void init(Cocos2dxActivity activity) {
		mActivity = activity;
		mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public static void onResume() {
		if (mAccelerometer != null) {
			mSensorManager.registerListener(mListener, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public static void onPause() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mListener);
		}
	}

	private static native void nativeOnSensorChanged(float x, float y, float z, long timestamp);
}
