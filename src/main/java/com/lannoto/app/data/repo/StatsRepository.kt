package com.lannoto.app.data.repo

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.lannoto.app.domain.DailyMissionState
import com.lannoto.app.domain.DailyMissionType

private val Context.statsStore by preferencesDataStore(name = "stats")

/**
 * One state per mission type, in the enum's declaration order.
 */
fun dailyMissionStates(
    practicedWords: Int,
    correctWords: Int,
    perfectSentences: Int,
): List<DailyMissionState> = DailyMissionType.entries.map { type ->
    val value = when (type) {
        DailyMissionType.PRACTICE_WORDS -> practicedWords
        DailyMissionType.CORRECT_WORDS -> correctWords
        DailyMissionType.PERFECT_SENTENCES -> perfectSentences
    }
    DailyMissionState(type, value)
}

/**
 * Missing key yields an empty set, and stored strings that don't parse as Int are silently
 * dropped.
 */
private fun Preferences.intSet(key: Preferences.Key<Set<String>>): Set<Int> =
    (get(key) ?: emptySet()).mapNotNull { it.toIntOrNull() }.toSet()
