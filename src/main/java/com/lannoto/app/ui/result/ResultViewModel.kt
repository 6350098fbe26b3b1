/*
 * Reads a comma-separated list of word ids from saved state and turns it into the matching words,
 * held as Compose state for the result screen. Speech requests go straight to the injected German
 * text-to-speech helper.
 */
package com.lannoto.app.ui.result

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannoto.app.core.tts.GermanTts
import com.lannoto.app.data.model.Word
import com.lannoto.app.data.repo.WordRepository
import kotlinx.coroutines.launch

class ResultViewModel(
    savedStateHandle: SavedStateHandle,
    wordRepository: WordRepository,
    val tts: GermanTts,
) : ViewModel() {

    var wrongWords: List<Word> by mutableStateOf(emptyList())
        private set

    init {
        // A missing key becomes an empty string, and tokens that are not integers are dropped, so
        // "3,x,7" gives [3, 7].
        val wrongIds = (savedStateHandle.get<String>("wrongIds") ?: "")
            .split(",").mapNotNull { it.toIntOrNull() }
        if (wrongIds.isNotEmpty()) {
            viewModelScope.launch {
                val wordMap = wordRepository.getWords().associateBy { it.id }
                // Words come out in the order of the ids. Unknown ids are skipped, and a repeated
                // id repeats its word.
                wrongWords = wrongIds.mapNotNull { wordMap[it] }
            }
        }
    }

    fun speak(text: String) {
        tts.speak(text)
    }
}
