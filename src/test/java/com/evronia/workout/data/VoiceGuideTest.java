/*
 * Robolectric tests of the VoiceGuide singleton. They read what it last spoke from the shadow of
 * the most recent TextToSpeech instance, and they check how numbers are worded, how muting works
 * and what the enabled switch does.
 */
package com.evronia.workout.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import org.robolectric.RuntimeEnvironment;

import com.evronia.workout.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class VoiceGuideTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Clearing the static instance before each test gives every test a fresh guide, so a muted or
     * disabled state left by an earlier test cannot carry over.
     */
    @Before
    public void clearSingleton() {
        TestSupport.clearStatic(VoiceGuide.class, "instance");
    }

    private static String lastSpoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // This is null when no TextToSpeech has been created yet, which the disabled-guide test
        // relies on.
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void numbersAreSpokenAsWordsUntilMuted() {
        VoiceGuide guide = VoiceGuide.getInstance(context);
        assertFalse(guide.isMuted());
        assertTrue(guide.isVoiceGuideEnabled());
        guide.startPlayer();

        guide.speakNumber(21);
        assertEquals("twenty one", lastSpoken());
        // 21 is spelled out but 51 comes back as digits, so the word form covers only part of the
        // number range.
        guide.speakNumber(51);
        assertEquals("51", lastSpoken());

        // After muting, speak leaves the last spoken text at 51, and getInstance hands back the
        // same muted object.
        guide.setMuted(true);
        guide.speak("go");
        assertEquals("51", lastSpoken());
        assertTrue(VoiceGuide.getInstance(context).isMuted());
    }

    @Test
    public void nothingIsSpokenWithTheGuideOff() {
        VoiceGuide guide = VoiceGuide.getInstance(context);
        guide.setVoiceGuideEnabled(false);
        guide.startPlayer();
        guide.speak("go");
        guide.speakNumber(3);
        assertFalse(guide.isVoiceGuideEnabled());
        assertNull(lastSpoken());
    }
}
