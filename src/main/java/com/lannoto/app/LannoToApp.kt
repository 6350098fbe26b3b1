package com.lannoto.app

import android.app.Application
import com.lannoto.app.core.reminder.ReminderScheduler
import com.lannoto.app.core.tts.GermanTts
import com.lannoto.app.data.repo.*
import kotlinx.coroutines.*

/** Holds the app's single repositories, German voice and reminder scheduler. */
class LannoToApp : Application() {
    val statsRepository by lazy { StatsRepository(this) }
    val wordRepository by lazy { WordRepository(this) }
    val reminders by lazy { ReminderScheduler(this) }
    lateinit var tts: GermanTts

    override fun onCreate() {
        super.onCreate()
        tts = GermanTts(this)
        // Keeps the voice in step with the "Pronunciación" setting.
        MainScope().launch { statsRepository.stats.collect { tts.enabled = it.ttsEnabled } }
    }
}
