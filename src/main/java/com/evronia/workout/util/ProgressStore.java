/*
 * Keeps per-level training progress and the last trained day for three level types in preferences.
 * Progress for one type is a single preference string holding a JSON array of objects with "name"
 * and "progress" fields. readProgressMap parses that array into a map, and saveProgress reads it,
 * updates one entry and writes the whole array back. Level type 2 selects the intermediate keys, 3
 * the advanced keys, and any other value the beginner keys.
 */
package com.evronia.workout.util;

import android.content.Context;
import android.text.TextUtils;

import com.evronia.workout.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgressStore {
    /**
     * Returns 0 both for a level with no entry and when the stored JSON cannot be parsed. For
     * example, with [{"name":"a","progress":40}] stored, level "a" gives 40 and level "b" gives 0.
     */
    public static int getProgress(Context context, String level, int levelType) {
        Map<String, Integer> progressData = readProgressMap(context, levelType);
        if (progressData != null) {
            Integer progress = progressData.get(level);
            return progress == null ? 0 : progress;
        }

        return 0;
    }

    public static Map<String, Integer> readProgressMap(Context context, int levelType) {
        Map<String, Integer> progressData = null;
        // An absent preference defaults to "[]", which parses to an empty map.
        String json = PreferenceUtils.getString(context, progressKey(levelType), "[]");
        try {
            JSONArray array = new JSONArray(json);
            // The map is created only after the array has parsed, so unparseable JSON returns
            // null. An error on a later element returns the entries read up to that point.
            progressData = new HashMap<>(array.length());
            JSONObject jsonObject;
            String level = null;
            int progress = 0;
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.getJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                if (jsonObject.has("name")) {
                    level = jsonObject.getString("name");
                }
                if (jsonObject.has("progress")) {
                    progress = jsonObject.getInt("progress");
                }
                // Entries without a usable name are left out of the map.
                if (TextUtils.isEmpty(level)) {
                    continue;
                }
                progressData.put(level, progress);
            }
        } catch (Exception e) {
            Logger.log("log", "error : " + e);
        }

        return progressData;
    }

    public static void saveProgress(Context context, String level, int progress, int levelType) {
        String json = PreferenceUtils.getString(context, progressKey(levelType), "[]");
        try {
            JSONArray array = new JSONArray(json);
            JSONObject jsonObject;
            // Rebuilding the entries through a map collapses duplicate names to the last one seen.
            Map<String, Integer> progressData = new HashMap<>();
            String name = null;
            int value = 0;
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.getJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                if (jsonObject.has("name")) {
                    name = jsonObject.getString("name");
                }
                if (jsonObject.has("progress")) {
                    value = jsonObject.getInt("progress");
                }
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                progressData.put(name, value);
            }
            // Overwrites any stored value for this level or adds a new entry. For example, with
            // a:1 stored, saveProgress("b", 5) writes both a:1 and b:5.
            progressData.put(level, progress);
            // The array is written in HashMap iteration order, so its order can differ from what
            // was stored.
            JSONArray progressArray = new JSONArray();
            Set<Map.Entry<String, Integer>> entrySet = progressData.entrySet();
            if (entrySet != null) {
                Iterator<Map.Entry<String, Integer>> iterator = entrySet.iterator();
                if (iterator != null) {
                    Map.Entry<String, Integer> next;
                    while (iterator.hasNext()) {
                        next = iterator.next();
                        if (next != null) {
                            progressArray.put(new JSONObject().put("name", next.getKey()).put("progress", next.getValue()));
                        }
                    }
                }
            }
            // Reached only when every earlier step succeeded. Any exception leaves the stored
            // string unchanged.
            PreferenceUtils.put(context, progressKey(levelType), progressArray.toString());
        } catch (Exception e) {
            Logger.log("log", "error : " + e);
        }
    }

    public static void saveLastTrainDay(Context context, int day, int levelType) {
        PreferenceUtils.put(context, lastDayKey(levelType), day);
    }

    public static int getLastTrainDay(Context context, int levelType) {
        // Defaults to day 1 when nothing has been saved.
        return PreferenceUtils.getInt(context, lastDayKey(levelType), 1);
    }

    public static void resetProgress(Context context) {
        // These six keys must match lastDayKey and progressKey character for character, including
        // the mixed case of the intermediate progress key.
        PreferenceUtils.put(context, "new_beginner_train_last_day", null);
        PreferenceUtils.put(context, "beginner_train_progress_data", null);
        PreferenceUtils.put(context, "new_intermediate_train_last_day", null);
        PreferenceUtils.put(context, "intermediate_TRAIN_PROGRESS_DATA", null);
        PreferenceUtils.put(context, "new_advanced_train_last_day", null);
        PreferenceUtils.put(context, "advanced_train_progress_data", null);
    }

    private static String lastDayKey(int type) {
        String key = "";
        if (type == 2) {
            key = "new_intermediate_train_last_day";
        } else if (type == 3) {
            key = "new_advanced_train_last_day";
        } else {
            key = "new_beginner_train_last_day";
        }
        return  key;
    }

    private static String progressKey(int type) {
        String key = "";
        if (type == 2) {
            key = "intermediate_TRAIN_PROGRESS_DATA";
        } else if (type == 3) {
            key = "advanced_train_progress_data";
        } else {
            key = "beginner_train_progress_data";
        }
        return  key;
    }
}
