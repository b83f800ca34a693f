/*
 * Describes a workout plan by name, theme and round count, and holds its steps as a list of
 * ExerciseInfo. Because it is Serializable, the plan and its steps can be serialized together.
 */
package com.evronia.workout.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlanInfo implements Serializable {
    /**
     * Starts as an empty list so addExerciseInfoList can append right away. getExerciseInfoList
     * returns this live list, not a copy.
     */
    private List<ExerciseInfo> exerciseInfoList = new ArrayList<>();
    private int round;
    private String name;
    private String theme;


    /**
     * Appends to the current list rather than replacing it. Passing null throws
     * NullPointerException from addAll.
     */
    public void addExerciseInfoList(List<ExerciseInfo> exerciseInfoList) {
        this.exerciseInfoList.addAll(exerciseInfoList);
    }

    public List<ExerciseInfo> getExerciseInfoList() {
        return exerciseInfoList;
    }

    public String getName() {
        return name;
    }

    public int getRound() {
        return round;
    }

    public String getTheme() {
        return theme;
    }

    public void setExerciseInfoList(List<ExerciseInfo> exerciseInfoList) {
        this.exerciseInfoList = exerciseInfoList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRound(int round) {
        // Clamps the value to at least 1, so setRound(0) or setRound(-3) stores 1. The field stays
        // 0 until the first call.
        if (round < 1) {
            round = 1;
        }
        this.round = round;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PlanInfo{");
        sb.append("name='").append(name).append('\'');
        sb.append(",theme='").append(theme).append('\'');
        sb.append(",round='").append(round).append('\'');
        sb.append(", exerciseInfoList=").append(exerciseInfoList);
        sb.append('}');
        return sb.toString();
    }
}
