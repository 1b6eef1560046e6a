/*
 * Lists one entry for each sensor the shared application context can see, joining the sensor's
 * numeric type and its vendor with a decoded separator.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.ArrayList;
import java.util.List;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public final class SensorInfoReader {

    public static List<String> getSensorInfos() {
        ArrayList arrayList = new ArrayList();
        try {
            Context context = ContextHolder.context;
            // With no context stored, nothing is queried and an empty list is returned rather than
            // null.
            if (context != null) {
                SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecoderB.decryptString(new byte[0], 162));
                for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
                    arrayList.add(sensor.getType() + StringDecoder.decryptString(new byte[0], 128) + sensor.getVendor());
                }
            }
        } catch (Exception unused) {
        }
        // Any failure, such as a null service, is swallowed and the entries added before it are
        // returned.
        return arrayList;
    }
}
