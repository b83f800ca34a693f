/*
 * Speaks workout cues through a shared text-to-speech speaker, gating each utterance on two stored
 * preferences: mute and voice guide. speak and speakNumber read both preferences from
 * PreferenceUtils on their first call and cache them in Boolean fields. setMuted and
 * setVoiceGuideEnabled write to the store and to the cache. Nothing is heard until startPlayer has
 * run, because speech is silently dropped while voicePlayer is null. stopPlayer stops the current
 * speaker but keeps the reference.
 */
package com.evronia.workout.data;

import android.content.Context;
import android.text.TextUtils;

import com.evronia.workout.speech.Speaker;
import com.evronia.workout.speech.TtsSpeaker;
import com.evronia.workout.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class VoiceGuide
{
    private static VoiceGuide instance;
    private Context context;
    private Speaker voicePlayer;
    /**
     * Null means not yet loaded; after loadPreferences fills it, only the setters change it.
     */
    private Boolean muted;
    private Boolean voiceGuideOn;
    /**
     * Maps 1 through 50 to English words; speakNumber speaks any number outside that range,
     * including zero and negatives, as digits.
     */
    private static final Map<Integer, String> NUMBER_WORDS = new HashMap<>();

    static
    {
        /*
         * Spoken words for the numbers 1 - 50
         */
        NUMBER_WORDS.put(1, "one");
        NUMBER_WORDS.put(2, "two");
        NUMBER_WORDS.put(3, "three");
        NUMBER_WORDS.put(4, "four");
        NUMBER_WORDS.put(5, "five");
        NUMBER_WORDS.put(6, "six");
        NUMBER_WORDS.put(7, "seven");
        NUMBER_WORDS.put(8, "eight");
        NUMBER_WORDS.put(9, "nine");
        NUMBER_WORDS.put(10, "ten");
        NUMBER_WORDS.put(11, "eleven");
        NUMBER_WORDS.put(12, "twelve");
        NUMBER_WORDS.put(13, "thirteen");
        NUMBER_WORDS.put(14, "fourteen");
        NUMBER_WORDS.put(15, "fifteen");
        NUMBER_WORDS.put(16, "sixteen");
        NUMBER_WORDS.put(17, "seventeen");
        NUMBER_WORDS.put(18, "eighteen");
        NUMBER_WORDS.put(19, "nineteen");
        NUMBER_WORDS.put(20, "twenty");
        NUMBER_WORDS.put(21, "twenty-one");
        NUMBER_WORDS.put(22, "twenty-two");
        NUMBER_WORDS.put(23, "twenty-three");
        NUMBER_WORDS.put(24, "twenty-four");
        NUMBER_WORDS.put(25, "twenty-five");
        NUMBER_WORDS.put(26, "twenty-six");
        NUMBER_WORDS.put(27, "twenty-seven");
        NUMBER_WORDS.put(28, "twenty-eight");
        NUMBER_WORDS.put(29, "twenty-nine");
        NUMBER_WORDS.put(30, "thirty");
        NUMBER_WORDS.put(31, "thirty-one");
        NUMBER_WORDS.put(32, "thirty-two");
        NUMBER_WORDS.put(33, "thirty-three");
        NUMBER_WORDS.put(34, "thirty-four");
        NUMBER_WORDS.put(35, "thirty-five");
        NUMBER_WORDS.put(36, "thirty-six");
        NUMBER_WORDS.put(37, "thirty-seven");
        NUMBER_WORDS.put(38, "thirty-eight");
        NUMBER_WORDS.put(39, "thirty-nine");
        NUMBER_WORDS.put(40, "forty");
        NUMBER_WORDS.put(41, "forty-one");
        NUMBER_WORDS.put(42, "forty-two");
        NUMBER_WORDS.put(43, "forty-three");
        NUMBER_WORDS.put(44, "forty-four");
        NUMBER_WORDS.put(45, "forty-five");
        NUMBER_WORDS.put(46, "forty-six");
        NUMBER_WORDS.put(47, "forty-seven");
        NUMBER_WORDS.put(48, "forty-eight");
        NUMBER_WORDS.put(49, "forty-nine");
        NUMBER_WORDS.put(50, "fifty");
    }


    private VoiceGuide(Context context)
    {
        this.context = context.getApplicationContext();
    }


    public static VoiceGuide getInstance(Context context)
    {
        if (instance == null)
        {
            createInstance(context);
        }
        return instance;
    }


    private static void createInstance(Context context)
    {
        synchronized(VoiceGuide.class)
        {
            if (instance == null)
            {
                instance = new VoiceGuide(context);
            }
        }
    }


    /**
     * Fills only fields that are still null, so it reads storage at most once per field for this
     * instance; later values come only through the setters.
     */
    private void loadPreferences()
    {
        if (this.muted == null)
        {
            this.muted = isMuted();
        }
        if (this.voiceGuideOn == null)
        {
            this.voiceGuideOn = isVoiceGuideEnabled();
        }
    }


    public boolean isVoiceGuideEnabled()
    {
        // Defaults to true when the key has never been written, so the guide speaks unless it has
        // been turned off.
        return PreferenceUtils.getBoolean(context, "pref_voice_guide", true);
    }


    public void stopPlayer()
    {
        if (voicePlayer != null)
        {
            voicePlayer.stop();
        }
    }


    public void startPlayer()
    {
        // Each call builds a fresh TtsSpeaker and replaces whatever voicePlayer held before.
        voicePlayer = new TtsSpeaker(context);
        voicePlayer.start();
    }

    public boolean isMuted()
    {
        return PreferenceUtils.getBoolean(context, "pref_mute", false);
    }


    public void setMuted(boolean muted)
    {
        PreferenceUtils.putBoolean(context, "pref_mute", muted);
        this.muted = muted;
    }


    public void setVoiceGuideEnabled(boolean enabled)
    {
        PreferenceUtils.putBoolean(context, "pref_voice_guide", enabled);
        this.voiceGuideOn = enabled;
    }


    public void speakNumber(int number)
    {
        loadPreferences();
        // Mute is checked before the voice guide flag, and either one alone suppresses speech.
        if (this.muted)
        {
            return;
        }
        if (!this.voiceGuideOn)
        {
            return;
        }
        // Example: 7 finds "seven" and is spoken as that word; 75 has no entry, so the else branch
        // speaks "75".
        String str = NUMBER_WORDS.get(number);
        if (!TextUtils.isEmpty(str))
        {
            if (voicePlayer != null)
            {
                voicePlayer.speak(str);
            }
        }
        else if (voicePlayer != null)
        {
            voicePlayer.speak(String.valueOf(number));
        }
    }


    public void speak(String word)
    {
        loadPreferences();
        if (this.muted)
        {
            return;
        }
        if (!this.voiceGuideOn)
        {
            return;
        }
        // Null or empty text is dropped here, before it reaches the speaker.
        if (TextUtils.isEmpty(word))
        {
            return;
        }
        if (voicePlayer != null)
        {
            voicePlayer.speak(word);
        }
    }


    public void release()
    {
    }
}
