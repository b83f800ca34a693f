/*
 * Minimal voice output contract: prepare, halt current speech, and say text.
 */
package com.evronia.workout.speech;

public interface Speaker {

    public void start();
    public void stop();
    public void speak(String words);
}
