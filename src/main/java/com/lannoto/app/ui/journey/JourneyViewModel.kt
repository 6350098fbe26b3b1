/*
 * Rebuilds the journey map every time the stats flow emits. For each category it counts the
 * selected nivel's words against the practiced, mastered and review id sets. A word can count in
 * more than one of those sets.
 */
package com.lannoto.app.ui.journey

import androidx.lifecycle.*
import com.lannoto.app.data.model.Category
import com.lannoto.app.data.repo.*
import kotlinx.coroutines.flow.*

/** One node per category with words in the selected nivel, in [Category] order. */
class JourneyViewModel(
    statsRepository: StatsRepository,
    wordRepository: WordRepository,
) : ViewModel() {

    val ui: StateFlow<JourneyUiState> = statsRepository.stats.map { stats ->
        val byCategory = wordRepository.getWords().filter { it.nivel == stats.selectedNivel }.groupBy { it.category }
        // Categories with no words at this nivel are left out, so every node has at least one word
        // and the fraction never divides by zero. For example, 1 mastered of 3 gives about 0.33.
        val nodes = Category.entries.mapNotNull { category ->
            byCategory[category]?.map { it.id }?.let { ids ->
                val mastered = ids.count { it in stats.masteredIds }
                JourneyNode(
                    category = category,
                    totalWords = ids.size,
                    practicedWords = ids.count { it in stats.practicedIds },
                    masteredWords = mastered,
                    dueWords = ids.count { it in stats.reviewIds },
                    masteryFraction = mastered.toFloat() / ids.size,
                )
            }
        }
        JourneyUiState(stats.selectedNivel, nodes)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), JourneyUiState())
}
