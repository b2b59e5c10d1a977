/*
 * Feeds one accelerometer reading through SensorReader the way a host player would, and prints
 * each result so the output can be read by eye. The float values come from a system property, and
 * the accelerometer is registered with Robolectric's shadow SensorManager before SensorReader is
 * initialized. The calls then go in host order: Start, CheckRunning, a shadow event, Get for each
 * axis, End, and CheckRunning again.
 */
package com.mellatec.sensorreader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Does the host's part, as a game's Android player would; Robolectric's shadow SensorManager
 * stands in for the device and its accelerometer.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorReaderExample {
    @Test
    public void run() {
        // With no "readings" property the default gives three values, 0.5, 9.8 and -1.2, so Get is
        // asked for indexes 0 to 2; an entry Float.parseFloat cannot read throws
        // NumberFormatException and ends the run.
        String[] readings = System.getProperty("readings", "0.5,9.8,-1.2").split(",");
        float[] values = new float[readings.length];
        for (int i = 0; i < readings.length; i++) {
            values[i] = Float.parseFloat(readings[i]);
        }
        int type = Sensor.TYPE_ACCELEROMETER;
        Sensor accelerometer = ShadowSensor.newInstance(type);
        Context context = RuntimeEnvironment.getApplication();
        // The sensor is added to the shadow manager before Initialize and Start, so Start has a
        // registered accelerometer to find.
        shadowOf(context.getSystemService(SensorManager.class)).addSensor(accelerometer);

        SensorReader.Initialize(context);
        System.out.println("Start: " + SensorReader.Start(type));
        System.out.println("CheckRunning: " + SensorReader.CheckRunning(type));
        // The event goes through SensorReader's own manager and comes after Start, so it reaches
        // the listener that Start registered.
        shadowOf(SensorReader.sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, values).build());
        for (int i = 0; i < values.length; i++) {
            System.out.println("Get " + i + ": " + SensorReader.Get(type, i));
        }
        System.out.println("End: " + SensorReader.End(type));
        // This second check, after End, prints beside the earlier one so the change in running
        // state shows.
        System.out.println("CheckRunning: " + SensorReader.CheckRunning(type));
    }
}
