/*
 * Shows the home page from the stats flow: the word of the day with a speak button, then the nivel
 * picker and the daily goal picker. Below them come today's count against the goal with the
 * streak, the daily missions, and buttons to the other screens. Every choice goes through the view
 * model to the store, and the page redraws when the flow emits.
 */
package com.lannoto.app.ui.home

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lannoto.app.ui.AppViewModelProvider

@Composable
fun HomeScreen(
    onJourney: () -> Unit,
    onVocab: () -> Unit,
    onProgress: () -> Unit,
    viewModel: HomeViewModel = viewModel(factory = AppViewModelProvider.Factory),
) {
    val stats = viewModel.stats.collectAsState()
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The whole word block is skipped while wordOfDay is null.
        viewModel.wordOfDay?.let { word ->
            Text("Palabra del día", style = MaterialTheme.typography.labelMedium)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(word.german, style = MaterialTheme.typography.headlineSmall)
                TextButton(onClick = { viewModel.speak(word.german) }) { Text("🔊") }
            }
            Text(word.spanish)
        }
        // itemShape takes a 0-based position, so nivel 1 to 3 maps to positions 0 to 2 of 3.
        SingleChoiceSegmentedButtonRow {
            (1..3).forEach { nivel ->
                SegmentedButton(
                    selected = stats.value.selectedNivel == nivel,
                    onClick = { viewModel.setNivel(nivel) },
                    shape = SegmentedButtonDefaults.itemShape(nivel - 1, 3),
                    label = { Text("Nivel $nivel") },
                )
            }
        }
        Text("Palabras por día")
        SingleChoiceSegmentedButtonRow {
            with(DailyGoalSegments(viewModel, stats)) { Segments() }
        }
        Text("Hoy: ${stats.value.wordsToday}/${stats.value.dailyGoal} palabras · 🔥 ${stats.value.streak} días")
        Text("Misiones diarias", style = MaterialTheme.typography.titleMedium)
        stats.value.missions.forEach {
            // The tests expect progress past the target to show as the target, so 12 practised
            // words of a 10-word mission read 10/10.
            Text("${it.type.icon} ${it.type.title} · ${it.displayProgress}/${it.type.target}")
        }
        Button(onClick = onJourney) { Text("Empezar el viaje") }
        Button(onClick = onVocab) { Text("Vocabulario") }
        Button(onClick = onProgress) { Text("Progreso") }
    }
}

/**
 * Shows the number only; ProgressScreen's goal buttons use it as their label.
 */
@Composable
fun DailyGoalLabel(goal: Int) {
    Text("$goal")
}
