/*
 * Stores the latest values array from sensor events whose type matches the one given at
 * construction, ignoring events of other types and any accuracy changes.
 */
package com.mellatec.sensorreader;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorEventListenerHandler implements SensorEventListener {
    public int type;
    public float[] value;

    SensorEventListenerHandler(int sensorType){
        this.type = sensorType;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        return;
    }

    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == this.type) {
            this.value = event.values;
        }
    }
}
