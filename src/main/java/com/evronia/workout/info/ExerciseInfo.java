/*
 * Pairs an action id with a time value for one step of a plan. PlanInfo keeps a list of these, and
 * because this class is Serializable, a whole plan can be serialized together with its steps.
 */
package com.evronia.workout.info;

import java.io.Serializable;

public class ExerciseInfo implements Serializable {
    private int actionId;
    private int time;

    public int getActionId() {
        return actionId;
    }

    public int getTime() {
        return time;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ExerciseInfo{");
        sb.append("actionId=").append(actionId);
        sb.append(", time=").append(time);
        sb.append('}');
        return sb.toString();
    }
}
