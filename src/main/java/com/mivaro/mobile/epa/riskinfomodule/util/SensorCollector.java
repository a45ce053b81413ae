/*
 * Listens to the gyroscope through one shared listener and copies the latest x, y and z readings
 * into DeviceInfoHolder as strings, through setAccelX, setAccelY and setAccelZ. The singleton
 * looks up the SensorManager once, when it is created. If EpaKitsApplication had no instance at
 * that point, the manager stays null, and startListening and stopListening do nothing for the life
 * of the process.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;

/**
 * 传感器信息收集
 */
public class SensorCollector {

    private static SensorCollector instance;
    private SensorManager sensorManager;
    private SensorEventListener listener;
    private Boolean listening;

    private SensorCollector() {
        if (EpaKitsApplication.getInstance() != null) {
            sensorManager = (SensorManager) EpaKitsApplication.getInstance().getSystemService(Context.SENSOR_SERVICE);
        }
        listening = false;
        listener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                // Only gyroscope events with at least three values are used. Each event overwrites
                // the previous readings, so DeviceInfoHolder keeps only the latest one.
                if (event != null && event.sensor != null && event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    float[] vs = event.values;
                    if (vs != null && vs.length > 0 && vs.length >= 3) {
                        String x = String.valueOf(vs[0]);
                        String y = String.valueOf(vs[1]);
                        String z = String.valueOf(vs[2]);
                        DeviceInfoHolder.setAccelX(x);
                        DeviceInfoHolder.setAccelY(y);
                        DeviceInfoHolder.setAccelZ(z);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    public static SensorCollector getInstance() {
        if (instance == null) {
            synchronized (SensorCollector.class) {
                if (instance == null) {
                    instance = new SensorCollector();
                }
            }
        }
        return instance;
    }

    public void startListening() {
        // The listening flag makes repeat calls do nothing until stopListening clears it. Updates
        // arrive at the normal sensor delay rate.
        if (sensorManager != null && !listening) {
            synchronized (listening) {
                if (!listening) {// 是否监听过传感器
                    sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
                    listening = true;
                }
            }
        }
    }

    public void stopListening() {
        if (sensorManager != null && listening) {
            synchronized (listening) {
                if (listening) {
                    // Unregisters the listener from every sensor it was registered for.
                    sensorManager.unregisterListener(listener);
                    listening = false;
                }
            }
        }
    }
}
