/*
 * Holds the data for one workout action: its id, name, unit, intro text, image and video paths,
 * target muscle, an alternation flag, a speed value and a list of tips. Values come in through
 * setters. Only id, name, unit and the alternation flag have getters; the other fields are read
 * back only through toString, which also prints every Tip in the list.
 */
package com.evronia.workout.info;

import java.util.List;

public class ActionInfo {

    private int id;
    private String unit;
    private String videoUrl;
    private String introduce;
    private String imagePath;
    private String muscle;
    private String name;
    private boolean alternation;
    private long speed;
    /**
     * setTips stores the list that was passed in, so later changes to that list show up here.
     * toString prints it through List.toString, which calls Tip.toString for each element and
     * prints null when no list was set.
     */
    private List<Tip> tips;

    public int getId() {
        return id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public boolean isAlternation() {
        return alternation;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ActionInfo{");
        sb.append("id=").append(id);
        sb.append(", unit='").append(unit).append('\'');
        sb.append(", videoUrl='").append(videoUrl).append('\'');
        sb.append(", introduce='").append(introduce).append('\'');
        sb.append(", imagePath='").append(imagePath).append('\'');
        sb.append(", muscle='").append(muscle).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", alternation='").append(alternation).append('\'');
        sb.append(", speed=").append(speed);
        sb.append(", tips=").append(tips);
        sb.append('}');
        return sb.toString();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAlternation(boolean alternation) {
        this.alternation = alternation;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setTips(List<Tip> tips) {
        this.tips = tips;
    }

    /**
     * One tip, with a text and a type label. Both are set through setters and are read back only
     * by toString, which prints the type without quotes.
     */
    public static class Tip {

        private String text;
        private String type;

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Tip{");
            sb.append("text='").append(text).append('\'');
            sb.append(", type=").append(type);
            sb.append('}');
            return sb.toString();
        }
    }
}
