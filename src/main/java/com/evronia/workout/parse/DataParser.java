/*
 * Contract for turning raw text content into media lists keyed by action id, actions keyed by id,
 * workout plans and meals.
 */
package com.evronia.workout.parse;

import com.evronia.workout.info.ActionInfo;
import com.evronia.workout.info.ActionMedia;
import com.evronia.workout.info.MealEntity;
import com.evronia.workout.info.PlanInfo;

import java.util.List;
import java.util.Map;

public interface DataParser {
    public Map<Integer, List<ActionMedia>> parseUris(String content);
    public Map<Integer, ActionInfo> parseActions(String content);
    public List<PlanInfo> parsePlans(String content);
    public List<MealEntity> parseMeals(String content);
}
