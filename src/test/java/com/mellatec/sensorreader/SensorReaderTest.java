/*
 * Checks SensorReader's host-facing contract against Robolectric's shadow SensorManager. Before
 * each test, setUp registers a light sensor and reinitializes the static reader. hostFlow follows
 * one sensor through start, reading, foreign events and end. errorCodes checks each error string
 * Start and End return.
 */
package com.mellatec.sensorreader;

import static android.hardware.Sensor.TYPE_GYROSCOPE;
import static android.hardware.Sensor.TYPE_LIGHT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.SensorManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorReaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowSensorManager device = shadowOf(context.getSystemService(SensorManager.class));

    @Before
    public void setUp() {
        device.addSensor(ShadowSensor.newInstance(TYPE_LIGHT));
        SensorReader.Initialize(context);
    }

    /**
     * A fresh sensor instance of the requested type is built for each event, so the only thing
     * that sets the events apart is their type.
     */
    private void send(int type, float... values) {
        device.sendSensorEventToListeners(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(type), values).build());
    }

    @Test
    public void hostFlow() {
        assertEquals("LOG_SUCCESS", SensorReader.Start(TYPE_LIGHT));
        assertTrue(SensorReader.CheckRunning(TYPE_LIGHT));
        // Before any event arrives, Get returns 0.
        assertEquals(0, SensorReader.Get(TYPE_LIGHT, 1), 0);
        send(TYPE_LIGHT, 1, 2, 3);
        // The event values are 1, 2 and 3, so index 1 reads 2.
        assertEquals(2, SensorReader.Get(TYPE_LIGHT, 1), 0);
        send(TYPE_GYROSCOPE, 7, 8, 9);
        // A gyroscope event must leave the light value unchanged.
        assertEquals(2, SensorReader.Get(TYPE_LIGHT, 1), 0);
        assertEquals("LOG_SUCCESS", SensorReader.End(TYPE_LIGHT));
        // End must unregister its listener from the shadow manager.
        assertTrue(device.getListeners().isEmpty());
        assertFalse(SensorReader.CheckRunning(TYPE_LIGHT));
        assertEquals(0, SensorReader.Get(TYPE_LIGHT, 1), 0);
    }

    @Test
    public void errorCodes() {
        // A gyroscope sensor was never added to the device, so Start cannot find it.
        assertEquals("ERR_CANNOT_FIND_SENSOR", SensorReader.Start(TYPE_GYROSCOPE));
        SensorReader.Start(TYPE_LIGHT);
        assertEquals("ERR_SENSOR_ALREADY_RUNNING", SensorReader.Start(TYPE_LIGHT));
        assertEquals("ERR_SENSOR_NOT_RUNNING", SensorReader.End(TYPE_GYROSCOPE));
        // This context returns null for every system service, and the test expects Start to report
        // ERR_NOT_INITIALIZED afterward.
        SensorReader.Initialize(new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        });
        assertEquals("ERR_NOT_INITIALIZED", SensorReader.Start(TYPE_LIGHT));
    }
}
