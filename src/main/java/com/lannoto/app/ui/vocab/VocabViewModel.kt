/*
 * Loads every word once at creation, groups them by nivel, orders each group by germanBare with
 * German collation and publishes the map as Compose state.
 */
package com.lannoto.app.ui.vocab

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannoto.app.core.tts.GermanTts
import com.lannoto.app.data.model.Word
import com.lannoto.app.data.repo.WordRepository
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Feed the Vocabulario screen.
 */
class VocabViewModel(
    wordRepository: WordRepository,
    /** TTS for the per-word 🔊 button. */
    val tts: GermanTts,
) : ViewModel() {

    /**
     * Empty until the load coroutine finishes, so the screen first shows no groups.
     */
    var wordsByNivel by mutableStateOf<Map<Int, List<Word>>>(emptyMap())
        private set

    init {
        viewModelScope.launch {
            // Group by nivel and sort within the group with a German-locale Collator.
            val collator = Collator.getInstance(Locale.GERMAN)
            // German collation keeps umlauts beside their base letter, so "Äpfel" sorts next to
            // "Apfel" rather than after "Z"; groupBy keeps nivel keys in first-seen order.
            wordsByNivel = wordRepository.getWords()
                .groupBy { it.nivel }
                .mapValues { (_, ws) -> ws.sortedWith(compareBy(collator) { w -> w.germanBare }) }
        }
    }

    fun speak(text: String) {
        tts.speak(text)
    }
}
