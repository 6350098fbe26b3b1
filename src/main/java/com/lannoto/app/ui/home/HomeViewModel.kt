/*
 * Backs the home screen. Stats from StatsRepository become a StateFlow, one word per calendar day
 * is picked once at construction, and level, daily-goal and speech calls are forwarded to the
 * repositories and TTS.
 */
package com.lannoto.app.ui.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannoto.app.core.tts.GermanTts
import com.lannoto.app.data.model.Word
import com.lannoto.app.data.repo.Stats
import com.lannoto.app.data.repo.StatsRepository
import com.lannoto.app.data.repo.WordRepository
import java.time.LocalDate
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HomeViewModel(
    private val statsRepository: StatsRepository,
    private val wordRepository: WordRepository,
    val tts: GermanTts,
) : ViewModel() {

    /**
     * Collects upstream only while observed, lingering 5 s after the last collector leaves;
     * Stats() is shown until the first emission.
     */
    val stats: StateFlow<Stats> = statsRepository.stats
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), Stats())

    /**
     * Stays null while loading or when the word list is empty.
     */
    var wordOfDay: Word? by mutableStateOf(null)
        private set

    init {
        viewModelScope.launch {
            val words = wordRepository.getWords()
            if (words.isNotEmpty()) {
                // Deterministic per-day pick; rolls over at midnight local time.
                val index = (LocalDate.now().toEpochDay() % words.size).toInt()
                wordOfDay = words[index]
            }
        }
    }

    fun setNivel(nivel: Int) = viewModelScope.launch { statsRepository.setSelectedNivel(nivel) }
    fun setDailyGoal(goal: Int) {
        viewModelScope.launch { statsRepository.setDailyGoal(goal) }
    }
    fun speak(text: String) {
        tts.speak(text)
    }
}
