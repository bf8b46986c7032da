/*
 * Speaks text by building a new TextToSpeech engine on each call and speaking from that engine's
 * init callback, in Chinese. HIGH flushes the engine's queue, and any other priority queues the
 * text behind it.
 */
package com.example.partvoice.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.example.VoicePriority;

import java.util.Locale;

/**
 * Speaks prompts through the device's text-to-speech engine.
 */
public class VoiceUtils {
    /**
     * Holds only the latest engine; the engine before it is shut down when the next call comes.
     */
    private static TextToSpeech tts;

    public static void translated(Context context, String text, VoicePriority priority) {
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.CHINESE);
                // The text is also passed as the utterance id.
                tts.speak(text, priority == VoicePriority.HIGH ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, text);
            }
        });
    }
}
