/*
 * Runs one practice session. It loads the category's words at start and advances one card per
 * answer. After the last card it records all answers in one call and exposes the outcome.
 * PracticeScreen reads its Compose-state properties, so each change redraws the card.
 */
package com.lannoto.app.ui.practice

import androidx.compose.runtime.*
import androidx.lifecycle.*
import com.lannoto.app.core.tts.GermanTts
import com.lannoto.app.data.model.*
import com.lannoto.app.data.repo.*
import com.lannoto.app.domain.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** One card per word of the category in the selected nivel, in random order. */
class PracticeViewModel(
    savedStateHandle: SavedStateHandle,
    private val statsRepository: StatsRepository,
    wordRepository: WordRepository,
    val tts: GermanTts,
) : ViewModel() {

    var words: List<Word> by mutableStateOf(emptyList())
        private set
    var index by mutableIntStateOf(0)
        private set
    var revealed by mutableStateOf(false)
        private set
    var outcome: SessionOutcome? by mutableStateOf(null)
        private set
    var hapticsEnabled = true
        private set
    /**
     * Keyed by word id in answer order, so wrongIds lists missed words in the order they were
     * answered.
     */
    private val results = LinkedHashMap<Int, AnswerResult>()

    /** Even cards show German, odd cards Spanish. */
    val direction: Direction get() = if (index % 2 == 0) Direction.DE_TO_ES else Direction.ES_TO_DE

    val wrongIds: List<Int> get() = results.filterValues { it == AnswerResult.WRONG }.keys.toList()

    init {
        // The category is an enum name taken from the route. Settings and nivel are read once, so
        // changes made during the session don't apply to it.
        val category = Category.valueOf(savedStateHandle.get<String>("category")!!)
        viewModelScope.launch {
            val stats = statsRepository.stats.first()
            hapticsEnabled = stats.hapticsEnabled
            words = wordRepository.getWords()
                .filter { it.nivel == stats.selectedNivel && it.category == category }
                .shuffled()
        }
    }

    fun reveal() {
        revealed = true
    }

    fun answer(result: AnswerResult) {
        results[words[index].id] = result
        revealed = false
        // When index reaches the list size, the whole session is recorded in one call. outcome
        // stays null until that call returns.
        index++
        if (index == words.size) viewModelScope.launch { outcome = statsRepository.recordSession(results) }
    }

    fun speak(text: String) {
        tts.speak(text)
    }
}
