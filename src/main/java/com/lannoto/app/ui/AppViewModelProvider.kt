/*
 * The view model is chosen by the class the caller asks for. Practice and result models also get a
 * SavedStateHandle, through which they read their navigation arguments from the route.
 */
package com.lannoto.app.ui

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.*
import com.lannoto.app.LannoToApp
import com.lannoto.app.ui.home.HomeViewModel
import com.lannoto.app.ui.journey.JourneyViewModel
import com.lannoto.app.ui.practice.PracticeViewModel
import com.lannoto.app.ui.progress.ProgressViewModel
import com.lannoto.app.ui.result.ResultViewModel
import com.lannoto.app.ui.vocab.VocabViewModel

/** Builds every view model from the application's single instances. */
object AppViewModelProvider {
    val Factory = viewModelFactory {
        initializer { HomeViewModel(app().statsRepository, app().wordRepository, app().tts) }
        initializer { JourneyViewModel(app().statsRepository, app().wordRepository) }
        initializer {
            PracticeViewModel(createSavedStateHandle(), app().statsRepository, app().wordRepository, app().tts)
        }
        initializer { ResultViewModel(createSavedStateHandle(), app().wordRepository, app().tts) }
        initializer { VocabViewModel(app().wordRepository, app().tts) }
        initializer { ProgressViewModel(app().statsRepository, app().reminders) }
    }
}

/**
 * Reads the Application from the creation extras; it must be LannoToApp, or the cast throws.
 */
private fun CreationExtras.app() = this[APPLICATION_KEY] as LannoToApp
