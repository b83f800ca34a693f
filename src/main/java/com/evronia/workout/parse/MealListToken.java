/*
 * Named TypeToken subclass whose generic superclass records ArrayList<MealEntity>, letting Gson
 * deserialize meal lists with that element type.
 */
package com.evronia.workout.parse;

import com.evronia.workout.info.MealEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MealListToken extends TypeToken<ArrayList<MealEntity>> {
    final JsonDataParser parser;

    MealListToken(JsonDataParser parser) {
        this.parser = parser;
    }
}
