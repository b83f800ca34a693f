/*
 * Turns text content into workout data objects. Each public parse method first normalizes the
 * text, re-serializing valid JSON or passing other text through CryptoUtil, and then walks a JSON
 * array with org.json; meals go to Gson instead. Nested arrays for plan exercises, action tips and
 * media entries are handed to private helpers, which set only the keys that are present. Each
 * org.json path returns null for an empty array or for a failure before the first element. It
 * keeps elements already read when a later one fails, because the collection is created before the
 * loop.
 */
package com.evronia.workout.parse;

import com.evronia.workout.data.CryptoUtil;
import com.evronia.workout.info.ActionInfo;
import com.evronia.workout.info.ActionInfo.Tip;
import com.evronia.workout.info.ActionMedia;
import com.evronia.workout.info.ExerciseInfo;
import com.evronia.workout.info.MealEntity;
import com.evronia.workout.info.PlanInfo;
import com.evronia.workout.log.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonDataParser implements DataParser {

    // Content that is neither a JSON object nor a JSON array is treated as encrypted.
    private String normalizeJson(String content) {
        // Tries an object first and then an array; toString re-serializes whichever succeeds, so
        // valid JSON comes back compact rather than as the original text.
        String json;
        try {
            json = new JSONObject(content).toString();
        } catch (Exception e1) {
            Logger.debug("log","encrypt content");
            try {
                json = new JSONArray(content).toString();
            } catch (Exception e2) {
                Logger.debug("log","encrypt content");
                // Reached only when neither parse succeeds; the result of CryptoUtil.encrypt with
                // this fixed key becomes the text that the caller parses.
                json = CryptoUtil.encrypt("CONTENT_KEY_PLACEHOLDER", content);
            }
        }
        return json;
    }

    /**
     * Reads plan exercise entries such as [{"actionId":4,"time":30}], which gives one ExerciseInfo
     * with both fields set; a missing key leaves its setter uncalled.
     */
    private List<ExerciseInfo> parseExercises(String content) {
        List<ExerciseInfo> list = null;
        try {
            JSONArray jsonArray = new JSONArray(content);
            int length = jsonArray.length();
            // An empty array yields null rather than an empty list, and parsePlans checks for that
            // null before setting the list.
            if (length > 0) {
                list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        ExerciseInfo exercise = new ExerciseInfo();
                        if (jsonObject.has("actionId"))
                            exercise.setActionId(jsonObject.getInt("actionId"));
                        if (jsonObject.has("time"))
                            exercise.setTime(jsonObject.getInt("time"));
                        list.add(exercise);
                    }
                }
            }
        } catch (Exception e) {
            // Logged, and any entries added before the failing one are still returned.
            Logger.error("log", "error : " + e);
        }
        return list;
    }

    /**
     * Same pattern as parseExercises, for tips with text and type strings, but failures are
     * dropped without logging, so a malformed tips array silently gives null or a partial list.
     */
    private List<Tip> parseTips(String content) {
        List<Tip> list = null;
        try {
            JSONArray jsonArray = new JSONArray(content);
            int length = jsonArray.length();
            if (length > 0) {
                list = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        Tip tip = new Tip();
                        if (jsonObject.has("text"))
                            tip.setText(jsonObject.getString("text"));
                        if (jsonObject.has("type"))
                            tip.setType(jsonObject.getString("type"));
                        list.add(tip);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * Maps each action id to its media list; for [{"id":3,"uris":[{"uri":"a","speed":2}]}] the
     * result maps 3 to one ActionMedia. Entries without an id, or with absent or empty uris, are
     * skipped, and a repeated id replaces the earlier list.
     */
    @Override
    public Map<Integer, List<ActionMedia>> parseUris(String content) {
        String json = normalizeJson(content);
        Map<Integer, List<ActionMedia>> hashMap = null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            if (length > 0) {
                hashMap = new HashMap<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        // -1 marks an absent id, and the check below also drops any negative id.
                        int index = -1;
                        List<ActionMedia> uris = null;
                        if (jsonObject.has("id"))
                            index = jsonObject.getInt("id");
                        if (jsonObject.has("uris"))
                            uris = parseUriList(jsonObject.getJSONArray("uris"));
                        if (index > -1 && uris != null && !uris.isEmpty()) {
                            hashMap.put(index, uris);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("log", "error : " + e);
        }
        return hashMap;
    }

    /**
     * Keys each parsed action by the id it reports, so with a duplicate id the later entry wins.
     */
    @Override
    public Map<Integer, ActionInfo> parseActions(String content) {
        String json = normalizeJson(content);
        Map<Integer, ActionInfo> map = null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            if (length > 0) {
                map = new HashMap<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject =  jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        ActionInfo entity = parseAction(jsonObject);
                        if (entity != null) {
                            map.put(entity.getId(), entity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("log", "error : " + e);
        }
        return map;
    }

    /**
     * Every object element becomes a PlanInfo, even one with no recognised keys, so the list keeps
     * one plan per element read.
     */
    @Override
    public List<PlanInfo> parsePlans(String content) {
        String json = normalizeJson(content);
        List<PlanInfo> list = null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            if (length > 0) {
                list = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        PlanInfo plan = new PlanInfo();
                        if (jsonObject.has("name"))
                            plan.setName(jsonObject.getString("name"));
                        if (jsonObject.has("theme"))
                            plan.setTheme(jsonObject.getString("theme"));
                        if (jsonObject.has("round"))
                            plan.setRound(jsonObject.getInt("round"));
                        if (jsonObject.has("exercise")) {
                            // The exercise value is fetched as a string and parsed again as an
                            // array; if that gives null, the plan's exercise list is left unset.
                            List<ExerciseInfo> exercises = parseExercises(jsonObject.getString("exercise"));
                            if (exercises != null)
                                plan.setExerciseInfoList(exercises);
                        }
                        list.add(plan);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("log", "error : " + e);
        }
        return list;
    }

    /**
     * Unlike the other parsers this has no try block, so Gson parse errors reach the caller.
     * MealListToken supplies the ArrayList<MealEntity> type, which a plain class literal cannot
     * express because of erasure.
     */
    @Override
    public List<MealEntity> parseMeals(String content) {
        String json = normalizeJson(content);
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, new MealListToken(this).getType());
    }

    /**
     * Converts a uris array into ActionMedia objects with optional uri and speed; a null or empty
     * array gives null, which parseUris treats as nothing to store.
     */
    private List<ActionMedia> parseUriList(JSONArray content) {
        List<ActionMedia> list = null;
        if (content != null) {
            try {
                int length = content.length();
                if (length > 0) {
                    list = new ArrayList<>(length);
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = content.getJSONObject(i);
                        if (jsonObject != null) {
                            ActionMedia actionMedia = new ActionMedia();
                            if (jsonObject.has("uri"))
                                actionMedia.setUri(jsonObject.getString("uri"));
                            if (jsonObject.has("speed"))
                                actionMedia.setSpeed(jsonObject.getLong("speed"));
                            list.add(actionMedia);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return list;
    }

    /**
     * Builds one ActionInfo field by field. If any getter throws, the inner catch stops reading
     * the remaining keys, but the partly filled action is still returned. The result is null only
     * for a null input or if constructing ActionInfo fails.
     */
    private ActionInfo parseAction(JSONObject jsonObject) {
        ActionInfo action;
        if (jsonObject != null) {
            try {
                action = new ActionInfo();
                try {
                    if (jsonObject.has("unit"))
                        action.setUnit(jsonObject.getString("unit"));
                    if (jsonObject.has("videoUrl"))
                        action.setVideoUrl(jsonObject.getString("videoUrl"));

                    if (jsonObject.has("introduce")) {
                        String introduce = jsonObject.getString("introduce");
                        if (introduce != null) {
                            // replaceAll takes regex patterns that match a literal backslash
                            // followed by n or by an apostrophe. So a backslash-n pair in the text
                            // becomes a real line break, and a backslash-apostrophe pair becomes a
                            // plain apostrophe.
                            introduce = introduce.replaceAll("\\\\n", "\n").replaceAll("\\\\'", "'");
                        }
                        action.setIntroduce(introduce);
                    }
                    if (jsonObject.has("imagePath"))
                        action.setImagePath(jsonObject.getString("imagePath"));
                    if (jsonObject.has("muscle"))
                        action.setMuscle(jsonObject.getString("muscle"));
                    if (jsonObject.has("name"))
                        action.setName(jsonObject.getString("name"));
                    if (jsonObject.has("alternation"))
                        action.setAlternation(jsonObject.getBoolean("alternation"));
                    if (jsonObject.has("id"))
                        action.setId(jsonObject.getInt("id"));
                    if (jsonObject.has("speed"))
                        action.setSpeed(jsonObject.getInt("speed"));
                    if (jsonObject.has("tips")) {
                        // Tips are read as text and parsed again by parseTips, which may return
                        // null.
                        action.setTips(parseTips(jsonObject.getString("tips")));
                    }
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
                action = null;
            }
        } else {
            action = null;
        }
        return action;
    }

}
