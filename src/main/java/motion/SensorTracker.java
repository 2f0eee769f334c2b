/*
 * Turns gravity readings into two tilt angles: angleX from the x and z components, angleY from y
 * and z. Each event updates both LowPassFilter states, and both angles are recomputed from those
 * states in full. The class registers itself with nothing; others register and unregister it
 * through the sensorManager it exposes.
 */
package motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import sensor.SensorSource;

/**
 * Tilt of the device in degrees: the fast-filtered gravity direction against the slow-filtered
 * one, so a held tilt drifts back to zero.
 */
public class SensorTracker implements SensorEventListener {
    public final String tag = "SensorTracker";
    public final SensorManager sensorManager;
    public final SensorSource sensorSource;
    public final LowPassFilter slowFilter = new LowPassFilter();
    public final LowPassFilter fastFilter = new LowPassFilter();
    public double angleX, angleY;

    public SensorTracker(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorSource = new SensorSource(sensorManager);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] fast = fastFilter.apply(event.values);
        float[] slow = slowFilter.apply(event.values);
        // Example: fast (1, 0, 1) and slow (0, 0, 1) give atan2 values of 45° and 0°, so angleX is
        // 45. Once the slow filter catches up, the difference returns to 0.
        angleX = Math.toDegrees(Math.atan2(fast[0], fast[2]) - Math.atan2(slow[0], slow[2]));
        angleY = Math.toDegrees(Math.atan2(fast[1], fast[2]) - Math.atan2(slow[1], slow[2]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Moves its value by alpha of the way to each new reading; the first reading is taken as is. */
    public static class LowPassFilter {
        public float alpha;
        public float[] value;

        /**
         * Returns its own state array, not a copy, so the caller's result changes with the next
         * call.
         */
        public float[] apply(float[] reading) {
            if (value == null) {
                // The reading is copied, so the filter never shares the event's array; only the
                // first three values are used.
                value = new float[]{reading[0], reading[1], reading[2]};
            } else {
                for (int i = 0; i < 3; i++) {
                    value[i] += alpha * (reading[i] - value[i]);
                }
            }
            return value;
        }
    }
}
