/*
 * Loads workout content on demand from bundled JSON assets and keeps the parsed results in memory.
 * Each getter reads its asset through PreferenceUtils.readAsset, passes the text to a
 * JsonDataParser and caches the result. The cache is refilled whenever it is null or empty, so an
 * asset that parses to nothing is read again on every call. Plans are split into three lists by
 * level, while actions, media URIs and meals each come from their own file.
 */
package com.evronia.workout.data;

import android.content.Context;

import com.evronia.workout.info.ActionInfo;
import com.evronia.workout.info.ActionMedia;
import com.evronia.workout.info.MealEntity;
import com.evronia.workout.info.PlanInfo;
import com.evronia.workout.log.Logger;
import com.evronia.workout.parse.DataParser;
import com.evronia.workout.parse.JsonDataParser;
import com.evronia.workout.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WorkoutDataRepository
{
    private static WorkoutDataRepository instance;

    /**
     * Three separate caches, one per plan level file, each filled independently by its own getter.
     */
    private List<PlanInfo> beginnerPlans;
    private List<PlanInfo> intermediatePlans;
    private List<PlanInfo> advancedPlans;
    /**
     * Actions keyed by integer id, parsed from the file that buildActionDataPath names.
     */
    private Map<Integer, ActionInfo> actionMap;
    private List<MealEntity> meals;
    private Context context;
    private DataParser parser;
    /**
     * Lists of media entries keyed by integer, read from uri_map.json.
     */
    private Map<Integer, List<ActionMedia>> uriMap;

    private static final List<String> SUPPORTED_LANGUAGES = new ArrayList<>();

    static
    {
        // 사용되는 언어 리스트
        SUPPORTED_LANGUAGES.add("en");
    }


    /**
     * Constructor
     */
    private WorkoutDataRepository(Context context)
    {
        this.context = context.getApplicationContext();
        // One parser instance serves every getter.
        this.parser = new JsonDataParser();
    }


    /**
     * Return the only unique data repository instance
     */
    public static WorkoutDataRepository getInstance(Context context)
    {
        if (instance == null)
        {
            createInstance(context);
        }
        return instance;
    }


    /**
     * Create the unique data repository instance for whole application
     * @param context Context
     */
    private static void createInstance(Context context)
    {
        synchronized(WorkoutDataRepository.class)
        {
            if (instance == null)
            {
                instance = new WorkoutDataRepository(context);
            }
        }
    }


    /**
     * @return the json data file path name
     */
    private String buildActionDataPath()
    {
        // Both codes come from LocaleHelper and may be null when the locale could not be read;
        // they are only logged here.
        String lang = LocaleHelper.getInstance(context).getLanguage();
        String country = LocaleHelper.getInstance(context).getCountry();
        Logger.log("log", "language : " + lang + " , country : " + country);
        String localeCode;

        // The locale is only checked; the same action data file is used for every locale
        if (SUPPORTED_LANGUAGES.contains(lang + "_" + country))
        {
            localeCode = lang + "-" + country;
        }
        else
        {
            SUPPORTED_LANGUAGES.contains(lang);
        }
        return String.format(Locale.getDefault(), "aw_workout_data/abs_json/%s.json", "abs_action");
    }

    public List<PlanInfo> getBeginnerPlans()
    {
        if (this.beginnerPlans == null || this.beginnerPlans.isEmpty())
        {
            String json = PreferenceUtils.readAsset(context, "aw_workout_data/abs_json/abs_plan_beginner.json");
            this.beginnerPlans = parser.parsePlans(json);
        }
        return this.beginnerPlans;
    }

    public Map<Integer, List<ActionMedia>> getUriMap()
    {
        if (this.uriMap == null || this.uriMap.isEmpty())
        {
            String json = PreferenceUtils.readAsset(context, "aw_workout_data/abs_json/uri_map.json");
            this.uriMap = parser.parseUris(json);
        }

        return this.uriMap;
    }

    public List<PlanInfo> getIntermediatePlans()
    {
        if (this.intermediatePlans == null || this.intermediatePlans.isEmpty())
        {
            String json = PreferenceUtils.readAsset(context, "aw_workout_data/abs_json/abs_plan_intermediate.json");
            this.intermediatePlans = parser.parsePlans(json);
        }
        return this.intermediatePlans;
    }

    public List<MealEntity> getMeals()
    {
        if (this.meals == null || this.meals.isEmpty())
        {
            String json = PreferenceUtils.readAsset(context, "aw_workout_data/abs_json/meal_plan.json");
            this.meals = parser.parseMeals(json);
        }
        return this.meals;
    }

    public Map<Integer, ActionInfo> getActionMap()
    {
        if (this.actionMap == null || this.actionMap.isEmpty())
        {
            String json = PreferenceUtils.readAsset(context, buildActionDataPath());
            // The only getter whose asset path is computed rather than written in as a constant.
            this.actionMap = parser.parseActions(json);
        }
        return this.actionMap;
    }

    public List<PlanInfo> getAdvancedPlans()
    {
        if (this.advancedPlans == null || this.advancedPlans.isEmpty())
        {
            String json = PreferenceUtils.readAsset(context, "aw_workout_data/abs_json/abs_plan_advanced.json");
            this.advancedPlans = parser.parsePlans(json);
        }
        return this.advancedPlans;
    }
}
