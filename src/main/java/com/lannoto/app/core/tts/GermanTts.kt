package com.lannoto.app.core.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

/** German voice through the system's TextToSpeech; silent while [enabled] is false. */
class GermanTts(context: Context) : TextToSpeech.OnInitListener {
    var enabled = true
    private val tts = TextToSpeech(context, this)

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) tts.language = Locale.GERMAN
    }

    fun speak(text: String) {
        if (enabled) tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
    }
}
