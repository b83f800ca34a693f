package com.evronia.workout.info;

/**
 * One frame of an action: the asset path of its image and how long it is shown, in milliseconds.
 */
public class ActionMedia {
    private String uri;
    /**
     * speed holds a duration in milliseconds, not a rate. ActionPlayer waits exactly this long on
     * the frame, so 0 moves on at once.
     */
    private long speed;

    /**
     * The image's path inside the app's assets, as given by "uri" in uri_map.json.
     */
    public String getPath() {
        return uri;
    }

    /**
     * How long the frame is shown, in milliseconds, as given by "speed" in uri_map.json.
     */
    public long getDuration() {
        return speed;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }
}
