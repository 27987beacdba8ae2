/*
 * Gives each install a random UUID that survives restarts. The first construction reads it from a
 * private preferences file, or generates and saves one if none is stored. The lazily built
 * singleton then keeps it in memory for later calls.
 */
package com.lansazo.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's id (udid header of the older version's requests): made once and kept in the app's preferences.
 */
public class DeviceIdFactory {
    /**
     * Used both as the preferences file name and as the key inside that file.
     */
    private static final String PREFS = "device_id";
    private static volatile DeviceIdFactory instance;
    private final String uuid;

    private DeviceIdFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREFS, id).apply();
        }
        uuid = id;
    }

    public static DeviceIdFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdFactory.class) {
                if (instance == null) {
                    // Only the context passed on the first call is used; the contexts of later
                    // calls are ignored.
                    instance = new DeviceIdFactory(context);
                }
            }
        }
        return instance;
    }

    public String getDeviceUuid() {
        return uuid;
    }
}
