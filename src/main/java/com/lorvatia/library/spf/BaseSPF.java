/*
 * Typed read and write helpers over one named, private SharedPreferences file of the application
 * context, on which subclasses build their own settings stores.
 */
package com.lorvatia.library.spf;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvatia.library.KAPPApplication;

/**
 * SharedPreferences 读写
 */
public class BaseSPF {

    private final String spfName;

    public BaseSPF(String spfName) {
        this.spfName = spfName;
    }

    private SharedPreferences getSpf() {
        // The preferences are looked up again on every call.
        return KAPPApplication.getContext().getSharedPreferences(spfName, Context.MODE_PRIVATE);
    }

    protected void writeString(String key, String value) {
        // apply() writes to disk in the background, but later reads through this class see the new
        // value at once.
        getSpf().edit().putString(key, value).apply();
    }

    protected String readString(String key) {
        // A missing key reads as an empty string.
        return getSpf().getString(key, "");
    }

    protected void writeBoolean(String key, boolean value) {
        getSpf().edit().putBoolean(key, value).apply();
    }

    protected boolean readBoolean(String key) {
        return readBoolean(key, false);
    }

    protected boolean readBoolean(String key, boolean defValue) {
        return getSpf().getBoolean(key, defValue);
    }

    protected void writeDouble(String key, double value) {
        // Preferences have no double type, so the value's exact 64 bits are stored as a long and
        // restored without loss.
        getSpf().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    protected double readDouble(String key) {
        // A missing key defaults to the bit pattern of 0, so it reads back as 0.0.
        return Double.longBitsToDouble(getSpf().getLong(key, Double.doubleToRawLongBits(0)));
    }
}
