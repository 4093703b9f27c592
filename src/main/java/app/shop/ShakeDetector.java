/*
 * Watches accelerometer readings and calls shakeListener once more than three readings in a row
 * show fast enough movement, each arriving 200 to 500 ms after the previous one. start registers
 * this object with the system SensorManager. onSensorChanged keeps the last reading, the last
 * qualifying time and a running count between events.
 */
package app.shop;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;

/**
 * 偵測震動反應
 */
public class ShakeDetector implements SensorEventListener {

    public SensorManager sensorManager;
    public Sensor accelerometer;

    /**
     * Instances are only created through newInstance.
     */
    private ShakeDetector() {
    }

    public static ShakeDetector newInstance() {
        return new ShakeDetector();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Zero means no reading yet, so the first event only records the time.
     */
    private long lastShakeTime = 0;

    /**
     * Cleared by a gap over 500 ms and after each callback.
     */
    private int shakeCount = 0;
    
    public void start(FragmentActivity activity) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        final double shakeThreshold = 10;
        final long minTime = 200;
        final long maxTime = 500;

        long curTime = System.currentTimeMillis();
        long diffTime = curTime - lastShakeTime;
        
        // Init
        if (lastShakeTime == 0) {
            lastShakeTime = curTime;
            return;
        }
        
        // Minimum delay for next shake time
        if (diffTime < minTime) {
            // Readings closer than 200 ms to the last recorded time are dropped without updating
            // any state.
            return;
        }
        
        // Time too large, reset count
        if (diffTime > maxTime) {
            // A gap over 500 ms restarts the sequence without comparing readings.
            lastShakeTime = curTime;
            shakeCount = 0;
            return;
        }
        
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // The previous values come from the last reading that passed the time window, not from
        // every sensor event.
        float dx = lastX - x;
        float dy = lastY - y;
        float dz = lastZ - z;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Example: dx=2, dy=1, dz=2 gives a length of 3; with diffTime 250 ms the speed is
        // 3/250*1000 = 12, which meets the threshold of 10.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / diffTime * 1000.0;

        if (speed >= shakeThreshold) {
            
            shakeCount++;
            
            // The fourth qualifying reading fires the callback, then the count restarts.
            if (shakeCount > 3) {
                if (shakeListener != null) {
                    shakeListener.onShake();
                }

                shakeCount = 0;
            }
            
            // Init
            if (lastShakeTime == 0) {
                lastShakeTime = curTime;
                return;
            }
            // The time only advances on qualifying readings and resets, so a weak reading does not
            // extend the window; diffTime keeps growing until it passes 500 ms.
            lastShakeTime = curTime;
        }
        
    }

    /**
     * 搖晃觸發時的Callback
     */
    public OnShakeListener shakeListener;

    public interface OnShakeListener {
        public void onShake();
    }

}
