/*
 * Turns accelerometer readings into switches between half-screen and full-screen playback. On each
 * event it compares the x, y and z components and calls the OnModeChangeListener with a target
 * ShowMode when the tilt passes the checks. The caller must set the current mode and a listener.
 * Events are ignored when there is no listener, when the mode is null, or when auto-rotate is off
 * in AppPreferences. lastOrientation keeps repeated readings from firing again.
 * pendingOrientation, set from outside, blocks switches to any other orientation until it is
 * cleared.
 */
package com.zalnera.androidphone.ui.detail.logic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.zalnera.android.data.settings.AppPreferences;

import java.lang.reflect.Field;

/**
 * DESC : 方向传感器类，根据加速度实现方向检测功能，并提供方向变化的监听功能
 */
public class OrientationSensor implements SensorEventListener {

	/**
	* 方向变化监听接口
	*/
	public interface OnModeChangeListener {
		void onModeChanged(SensorEvent event, ShowMode mode);
	}

	public static enum ShowMode {
		MODE_HALFPLAY, MODE_FULLPLAY
	}

	/**
	 * Last mode sent to the listener. In half-play it is also reset to MODE_HALFPLAY on every
	 * non-landscape reading, even when no callback fires.
	 */
	private ShowMode targetMode;

	/**
	 * 竖屏值
	 */
	public int portrait;
	/**
	 * 横屏值
	 */
	public int landscape;
	/**
	 * 反向横屏值
	 */
	public int reverseLandscape;

	/**
	 * 横竖屏状态变量
	 */
	public int lastOrientation = -1;

	private Context context;

	/**
	 * 监听到方向变化的目标方向
	 */
	private int pendingOrientation = -1;
	/**
	 * 方向变化监听对象
	 */
	private OnModeChangeListener listener;

	private ShowMode mode;

	/**
	 * 是否允许自动旋转
	 */
	private boolean autoRotateEnabled;

	/**
	 * constructor
	 * 
	 * @param activity
	 */
	public OrientationSensor(Activity activity) {
		super();

		this.context = activity;

		this.portrait = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		this.landscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

		// 如果版本不支持该值，则不做处理
		try {
			Field field = ActivityInfo.class
					.getDeclaredField("SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
			// Read by reflection so the class still loads where the constant is absent; in that
			// case 0 is used instead.
			this.reverseLandscape = field.getInt(ActivityInfo.class);
		} catch (Exception e) {
			reverseLandscape = 0;
		}

		// Read once here, so changing the preference later does not affect an existing instance.
		autoRotateEnabled = AppPreferences.isAutoRotate(this.context);
	}

	/**
	 * setMode
	 * 
	 * @param mode
	 */
	public void setMode(ShowMode mode) {
		this.mode = mode;
	}

	/**
	 * setListener
	 * 
	 * @param listener
	 */
	public void setListener(OnModeChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		if (!autoRotateEnabled) {
			return;
		}

		if (listener == null) {
			return;
		}

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// Half-play looks only for a landscape tilt. The reading must be mostly along x with a
		// small y/x ratio, and because |x| > |y| the z test reduces to x outweighing z.
		if (this.mode == ShowMode.MODE_HALFPLAY) {

			// 横向倾斜角，阈值为1.8度对应的弧度
			if (Math.abs(x) > Math.abs(y) //保证x轴的感应幅度较大
					&& y/x < Math.atan(0.031415926535897934) 
					&& ( Math.abs(y) > Math.abs(z) || Math.abs(x) > Math.abs(z))
			) {
				int orientation;
				// For x = 8, y = 0, z = 2 the tilt test passes and landscape is chosen. With
				// pendingOrientation and lastOrientation both -1, the listener gets MODE_FULLPLAY.
				// Any x at or below 5, not only x below -5, maps to reverseLandscape.
				if (x > 5f) {
					orientation = landscape;
				} else if (x < -5f) {
					orientation = reverseLandscape;
				} else {
					orientation = reverseLandscape;
				}
				if (orientation >= 0) {
					if (pendingOrientation == -1
							|| pendingOrientation == orientation) {
						// Fires when a pending orientation matched, or when the orientation
						// differs from the last one reported. A repeated reading of the same
						// landscape stays silent.
						if (pendingOrientation != -1
								|| lastOrientation != orientation) {
							pendingOrientation = -1;

							lastOrientation = orientation;
							this.targetMode = ShowMode.MODE_FULLPLAY;
							listener.onModeChanged(event, targetMode);
							
							DetailStats.onEvent(context, "bip-ad-qp-zhuandqp");
						}
					}
				}

			} else {
				// 消除不稳定的
				if (pendingOrientation != -1) {
					pendingOrientation = -1;
				}
				this.targetMode = ShowMode.MODE_HALFPLAY;
				if (lastOrientation != portrait && lastOrientation != -1) {
					lastOrientation = portrait;
					listener.onModeChanged(event, targetMode);
				}
			}

		} else if (this.mode == ShowMode.MODE_FULLPLAY) {
			// Full-play checks portrait first, which needs tilt mostly along y with y above 5,
			// then landscape. A switch back to half-play therefore needs the device held upright.
			int orientation = -1;

			// 纵向倾斜角
			if (Math.abs(x) < Math.abs(y) //保证y轴的感应幅度较大
					&& x/y < Math.atan(0.031415926535897934) && (Math.abs(y) > Math.abs(z) || Math.abs(x) > Math.abs(z))) {
				if (y > 5f) {
					orientation = this.portrait;
				}

				if (orientation >= 0) {
					if (pendingOrientation == -1
							|| pendingOrientation == orientation) {
						if (pendingOrientation != -1
								|| lastOrientation != orientation) {

							pendingOrientation = -1;
							lastOrientation = orientation;

							this.targetMode = ShowMode.MODE_HALFPLAY;
							listener.onModeChanged(event, targetMode);
							
							DetailStats.onEvent(context, "bip-ad-qp-zhuandbp");
						}
					}
				}
			} else if (Math.abs(x) > Math.abs(y) && y/x < Math.atan(0.031415926535897934) && (Math.abs(y) > Math.abs(z) || Math.abs(x) > Math.abs(z))) {// 横向倾斜角
				if (x > 5f) {
					orientation = this.landscape;
					// A pending orientation met by a landscape reading with x above 5 is consumed
					// here and recorded as landscape. The check below then sees no change, so no
					// callback fires.
					if (pendingOrientation != -1) {
						pendingOrientation = -1;
						lastOrientation = landscape;
					}
				} else if (x < -5) {
					orientation = reverseLandscape;
				}

				if (orientation >= 0) {
					// 角度有一定偏移，且加速度不能太小，否则做无意义运算
					if (pendingOrientation == -1
							|| pendingOrientation == orientation) {
						if (pendingOrientation != -1
								|| lastOrientation != orientation) {

							pendingOrientation = -1;
							lastOrientation = orientation;

							this.targetMode = ShowMode.MODE_FULLPLAY;
							listener.onModeChanged(event, targetMode);
						}
					}
				}
			}

		}

	}

	/**
	 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor,
	 *      int)
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public ShowMode getMode() {
		return mode;
	}

	/** 设置等待切换的目标方向，-1表示不等待 */
	public void setPendingOrientation(int pendingOrientation) {
		this.pendingOrientation = pendingOrientation;
	}

	public ShowMode getTargetMode() {
		return targetMode;
	}

	public void setTargetMode(ShowMode targetMode) {
		this.targetMode = targetMode;
	}

	/**
	 * Returns false while lastOrientation is still -1, before any orientation has been recorded.
	 */
	public boolean isInOrientation() {
		if (lastOrientation == landscape || lastOrientation == portrait
				|| lastOrientation == reverseLandscape) {
			return true;
		}
		return false;
	}

}
