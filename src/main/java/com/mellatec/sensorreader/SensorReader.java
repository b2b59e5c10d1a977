/*
 * Tracks at most one listener per sensor type through static maps keyed by the type, and reports
 * results as string status codes. Initialize must run first to obtain the sensor manager. Start
 * looks up the default sensor, registers a handler at UI delay and records both the sensor and the
 * handler. Get reads the handler's latest values, and End unregisters the handler and removes both
 * entries so the type can be started again.
 */
package com.mellatec.sensorreader;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.HashMap;

public class SensorReader {
    static SensorManager sensorManager;
    static HashMap<Integer, Sensor> sensorMap = new HashMap<Integer, Sensor>();
    static HashMap<Integer, SensorEventListenerHandler> handlerMap = new HashMap<Integer, SensorEventListenerHandler>();
    static Context context;

    /**
     * Calling this again replaces the context and manager and starts over with empty maps.
     */
    public static void Initialize(Context c) {
        context = c;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorMap = new HashMap<Integer, Sensor>();
        handlerMap = new HashMap<Integer, SensorEventListenerHandler>();
    }

    public static String Start(int sensorType) {
        // Both maps are checked so that a second Start for the same type is refused before any new
        // listener is registered.
        if (sensorMap.containsKey(sensorType)) {
            return "ERR_SENSOR_ALREADY_RUNNING";
        }
        if (handlerMap.containsKey(sensorType)) {
            return "ERR_HANDLER_ALREADY_RUNNING";
        }
        if (sensorManager == null) {
            return "ERR_NOT_INITIALIZED";
        }
        Sensor tSensor = sensorManager.getDefaultSensor(sensorType);
        if (tSensor == null) {
            return "ERR_CANNOT_FIND_SENSOR";
        }
        SensorEventListenerHandler tHandler = new SensorEventListenerHandler(sensorType);
        if (tSensor == null) {
            return "ERR_CANNOT_CREATE_HANDLER";
        }

        // Entries are recorded only after registration, so every earlier error return leaves the
        // maps unchanged.
        sensorManager.registerListener(tHandler, tSensor, SensorManager.SENSOR_DELAY_UI);
        sensorMap.put(sensorType, tSensor);
        handlerMap.put(sensorType, tHandler);

        return "LOG_SUCCESS";
    }

    public static boolean CheckRunning(int sensorType) {
        return handlerMap.containsKey(sensorType);
    }

    public static float Get(int sensorType, int valueIdx) {
        // No reading yet until the first sensor event arrives
        if (!handlerMap.containsKey(sensorType) || handlerMap.get(sensorType).value == null) {
            return 0;
        } else {
            // A valueIdx outside the event's values array throws ArrayIndexOutOfBoundsException,
            // and the array length depends on the sensor type.
            return handlerMap.get(sensorType).value[valueIdx];
        }
    }

    public static String End(int sensorType) {
        if (!sensorMap.containsKey(sensorType)) {
            return "ERR_SENSOR_NOT_RUNNING";
        }
        if (!handlerMap.containsKey(sensorType)) {
            return "ERR_HANDLER_NOT_RUNNING";
        }

        // Passing the stored sensor unregisters the handler for that sensor only.
        sensorManager.unregisterListener(handlerMap.get(sensorType), sensorMap.get(sensorType));
        sensorMap.remove(sensorType);
        handlerMap.remove(sensorType);

        return "LOG_SUCCESS";
    }
}
