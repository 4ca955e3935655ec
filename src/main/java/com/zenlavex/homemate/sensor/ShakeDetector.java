/*
 * Listens to the default accelerometer and calls an OnShakeListener when the change in
 * acceleration between two readings, divided by the time between them, reaches a threshold taken
 * from the user's shake sensitivity. The constructor registers with the sensor service
 * immediately. setListener must be called before the first qualifying reading, and unregister
 * stops the events.
 */
package com.zenlavex.homemate.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zenlavex.homemate.sharedPreferences.ScreenShakeCache;
import com.zenlavex.homemate.util.ClickUtil;

public class ShakeDetector implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Context context;

    public float lastX;
    public float lastY;
    public float lastZ;

    public long lastTime;

    public OnShakeListener listener;

    public ShakeDetector(Context context) {
        this.context = context;
        register();
    }

    public void register() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            //加速传感器
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        //两次采样时间间隔
        long timeInterval = currentTime - lastTime;
        // Readings less than 70 ms apart are dropped without updating the stored axes, so the next
        // delta spans the whole gap.
        if (timeInterval < 70) {
            return;
        }
        // On the first reading lastTime is 0, so the interval is huge and the computed speed is
        // close to zero.
        lastTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        //三个坐标轴的变化值
        float offsetX = x - lastX;
        float offsetY = y - lastY;
        float offsetZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        //速度阈值由用户设置的震动灵敏度决定,灵敏度越高阈值越低
        if (Math.sqrt(offsetX * offsetX + offsetY * offsetY + offsetZ * offsetZ) / timeInterval * 10000 >= (100 - ScreenShakeCache.getShakeSensitivity(context)) * 60 + 2000) {
            // The listener fires only when ClickUtil.isFastDoubleClick(1000) returns false.
            if (!ClickUtil.isFastDoubleClick(1000))
                listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnShakeListener {
        void onShake();
    }
}
