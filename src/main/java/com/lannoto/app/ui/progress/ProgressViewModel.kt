/*
 * Exposes the stored stats as screen state and forwards each setting to the store in a coroutine.
 * The reminder setters also keep the system alarm in line with the stored on/off state and time.
 */
package com.lannoto.app.ui.progress

import androidx.lifecycle.*
import com.lannoto.app.core.reminder.ReminderScheduler
import com.lannoto.app.data.repo.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

data class ProgressUiState(val stats: Stats = Stats())

/** Progress and settings; the alarm follows the reminder settings. */
class ProgressViewModel(
    private val statsRepository: StatsRepository,
    private val reminders: ReminderScheduler,
) : ViewModel() {

    /**
     * The flow keeps running for five seconds after the last collector leaves, so a quick rotation
     * doesn't restart it. Until the first emission the screen sees a default Stats.
     */
    val ui: StateFlow<ProgressUiState> = statsRepository.stats.map { ProgressUiState(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ProgressUiState())

    fun setDailyGoal(goal: Int) = viewModelScope.launch { statsRepository.setDailyGoal(goal) }
    fun setTtsEnabled(enabled: Boolean) = viewModelScope.launch { statsRepository.setTtsEnabled(enabled) }
    fun setHapticsEnabled(enabled: Boolean) = viewModelScope.launch { statsRepository.setHapticsEnabled(enabled) }
    fun resetProgress() = viewModelScope.launch { statsRepository.resetProgress() }

    fun setReminderEnabled(enabled: Boolean) = viewModelScope.launch {
        statsRepository.setReminderEnabled(enabled)
        // Read after the write, so the alarm uses the stored hour and minute.
        val stats = statsRepository.stats.first()
        if (enabled) reminders.schedule(stats.reminderHour, stats.reminderMinute) else reminders.cancel()
    }

    fun setReminderTime(hour: Int, minute: Int) = viewModelScope.launch {
        statsRepository.setReminderTime(hour, minute)
        // Scheduling with a matching pending intent replaces the old alarm, so a new time leaves
        // one alarm. While the reminder is off, only the time is saved.
        if (statsRepository.stats.first().reminderEnabled) reminders.schedule(hour, minute)
    }
}
