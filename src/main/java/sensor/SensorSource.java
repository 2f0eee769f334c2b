/*
 * Picks at most one sensor: the default gravity sensor, or the default accelerometer when there is
 * no gravity sensor. The list is empty when the device has neither, and each call builds a new
 * list.
 */
package sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/** The sensor that gives the gravity direction: gravity where the device has it, else the accelerometer. */
public class SensorSource {
    public final SensorManager sensorManager;

    public SensorSource(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public List<Sensor> getSensors() {
        List<Sensor> sensors = new ArrayList<>();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensors.add(sensor);
        }
        return sensors;
    }
}
