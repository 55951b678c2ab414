/*
 * Each public call reloads the whole list by parsing the JSON string from SharedPreferences, works
 * on it in memory, and for changes writes the full array back; nothing is cached. Names act as
 * keys: lookup, update and removal all match the first preset whose name is equal. Every read
 * builds fresh Preset objects, so changing one has no effect until it is passed back to addPreset
 * or updatePreset.
 */
package com.dorralin.battery.mode;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorralin.battery.KApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the custom presets, in the order they were added, as one JSON array in the app's
 * SharedPreferences.
 */
public class PresetManager {
    private static final String PREFS = "presets";
    private static final String KEY = "presets";
    private static PresetManager instance;

    public static synchronized PresetManager getInstance() {
        if (instance == null) {
            instance = new PresetManager();
        }
        return instance;
    }

    public List<Preset> getPresets() {
        List<Preset> presets = new ArrayList<>();
        try {
            // A missing key reads as "[]", giving an empty list on first use.
            JSONArray array = new JSONArray(prefs().getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                presets.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // On a malformed entry the loop stops; presets read before it are still returned and
            // the rest are dropped.
            e.printStackTrace();
        }
        return presets;
    }

    /**
     * The stored preset of that name, or null.
     */
    public Preset getPreset(String name) {
        List<Preset> presets = getPresets();
        int i = indexOf(presets, name);
        return i < 0 ? null : presets.get(i);
    }

    /**
     * Field-by-field copy, so editing it leaves p and the stored list untouched; unlike save, it
     * also carries originalName.
     */
    public Preset copyPreset(Preset p) {
        Preset copy = new Preset();
        copy.setName(p.getName());
        copy.setOriginalName(p.getOriginalName());
        copy.active = p.active;
        copy.setWifiOn(p.isWifiOn());
        copy.setMobileDataOn(p.isMobileDataOn());
        copy.setBluetoothOn(p.isBluetoothOn());
        copy.setAutoSyncOn(p.isAutoSyncOn());
        copy.setBrightness(p.getBrightness());
        copy.setScreenTimeout(p.getScreenTimeout());
        copy.setRingerMode(p.getRingerMode());
        return copy;
    }

    /**
     * Whether a stored preset has p's name.
     */
    public boolean nameExists(Preset p) {
        return indexOf(getPresets(), p.getName()) >= 0;
    }

    /**
     * Appends without checking names; nameExists is that check, and it matters because lookups by
     * name only ever find the first of two equal names.
     */
    public void addPreset(Preset p) {
        List<Preset> presets = getPresets();
        presets.add(p);
        save(presets);
    }

    /**
     * Replaces the stored preset named p's original name (when set) or p's name; stores nothing
     * when there is none.
     */
    public void updatePreset(Preset p) {
        List<Preset> presets = getPresets();
        // Matching on originalName lets a rename replace the old entry: editing "Night" into
        // "Sleep" finds "Night" and stores p at that index, now named "Sleep".
        int i = indexOf(presets, p.getOriginalName() != null ? p.getOriginalName() : p.getName());
        if (i >= 0) {
            presets.set(i, p);
            save(presets);
        }
    }

    public void removePreset(Preset p) {
        List<Preset> presets = getPresets();
        // Matches on the current name only, not originalName.
        int i = indexOf(presets, p.getName());
        if (i >= 0) {
            presets.remove(i);
            save(presets);
        }
    }

    private static int indexOf(List<Preset> presets, String name) {
        for (int i = 0; i < presets.size(); i++) {
            // Names loaded by fromJson come from getString and are never null, so equals cannot
            // throw here; a null name argument matches nothing.
            if (presets.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private SharedPreferences prefs() {
        // Fetched through KApplication on each call rather than held in a field.
        return KApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void save(List<Preset> presets) {
        JSONArray array = new JSONArray();
        try {
            for (Preset p : presets) {
                // These keys must match the ones fromJson reads, or reloading throws and drops the
                // presets.
                array.put(new JSONObject()
                        .put("name", p.getName())
                        .put("active", p.active)
                        .put("wifi", p.isWifiOn())
                        .put("data", p.isMobileDataOn())
                        .put("bluetooth", p.isBluetoothOn())
                        .put("autoSync", p.isAutoSyncOn())
                        .put("brightness", p.getBrightness())
                        .put("timeout", p.getScreenTimeout())
                        .put("ringer", p.getRingerMode()));
            }
        } catch (JSONException e) {
            // Whatever was put before an exception is still written below, replacing the whole
            // stored list.
            e.printStackTrace();
        }
        prefs().edit().putString(KEY, array.toString()).apply();
    }

    /**
     * Any missing key throws JSONException, which getPresets catches.
     */
    private static Preset fromJson(JSONObject o) throws JSONException {
        Preset p = new Preset();
        p.setName(o.getString("name"));
        p.active = o.getBoolean("active");
        p.setWifiOn(o.getBoolean("wifi"));
        p.setMobileDataOn(o.getBoolean("data"));
        p.setBluetoothOn(o.getBoolean("bluetooth"));
        p.setAutoSyncOn(o.getBoolean("autoSync"));
        p.setBrightness(o.getInt("brightness"));
        p.setScreenTimeout(o.getInt("timeout"));
        p.setRingerMode(o.getInt("ringer"));
        return p;
    }
}
