/*
 * Speaks workout cues through Android TextToSpeech on the music stream at half volume, and stays
 * silent while VoiceGuide reports muted. start creates the engine, and onInit sets English only
 * once the engine reports success. speak creates the engine itself if it does not exist yet.
 */
package com.evronia.workout.speech;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;

import com.evronia.workout.data.VoiceGuide;
import com.evronia.workout.log.Logger;

import java.util.HashMap;
import java.util.Locale;

public class TtsSpeaker implements Speaker, OnInitListener {
	private TextToSpeech tts;
	private HashMap<String, String> params = new HashMap<String, String>();
	private Context context;
	
	public TtsSpeaker(Context context) {
		this.context = context;
	}
			
	@Override
	public void start() {
		tts = new TextToSpeech(context, this);
	}

	@Override
	public void onInit(int status) {
		Logger.info("log","status : " + status);
		if (status == TextToSpeech.SUCCESS) {
			if(tts != null) {
				tts.setLanguage(Locale.ENGLISH);
			}
		}
	}
	
	@Override
	public void stop() {
		if(tts != null) {
			tts.stop();
		}
	}

    @Override
    public void speak(String words) {
        // Dashes become spaces and the text is lowercased before the mute check, so "Push-Ups" is
        // spoken as "push ups"; null words throws NullPointerException here.
        words = words.replace("-"," ").toLowerCase();
        if (VoiceGuide.getInstance(context).isMuted()) {
            return;
        }
        // The shared params map is cleared and refilled on every call, so each utterance gets
        // exactly these two settings.
        params.clear();
        params.put(TextToSpeech.Engine.KEY_PARAM_STREAM,String.valueOf(AudioManager.STREAM_MUSIC));
        params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME,String.valueOf(0.5f));
        if(tts == null)
            start();
        // QUEUE_FLUSH drops anything still queued, so each new cue replaces the previous one.
        tts.speak(words,TextToSpeech.QUEUE_FLUSH,params);
    }
}
