/*
 * Shows level, XP and rank from the stored stats and hosts the settings: daily goal, switches,
 * reminder time and progress reset. Two remembered flags open the time picker and the reset
 * dialog. A permission launcher sits between the reminder switch and the view model, so on API 33+
 * the reminder is saved only after notifications are allowed. Every change goes through
 * ProgressViewModel to the store and comes back through its ui flow.
 */
package com.lannoto.app.ui.progress

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.*
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lannoto.app.domain.*
import com.lannoto.app.ui.AppViewModelProvider
import com.lannoto.app.ui.home.DailyGoalLabel
import com.lannoto.app.ui.journey.BackNavigationIcon

@Composable
fun ProgressScreen(
    onBack: () -> Unit,
    viewModel: ProgressViewModel = viewModel(factory = AppViewModelProvider.Factory),
) {
    val ui = viewModel.ui.collectAsState()
    val showTimePicker = remember { mutableStateOf(false) }
    val showResetDialog = remember { mutableStateOf(false) }
    // A denial changes nothing, so the reminder stays off.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.setReminderEnabled(true)
    }
    val stats = ui.value.stats
    // The tests expect 450 XP to be level 3 with nextLevelXp 900, so the next line reads "450 XP
    // para el nivel 4".
    val level = PlayerProgress.levelForXp(stats.totalXp)
    val rank = PlayerRank.forLevel(level)

    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        BackNavigationIcon(onBack)
        Text("Nivel $level · ${stats.totalXp} XP", style = MaterialTheme.typography.titleLarge)
        Text("${PlayerProgress.nextLevelXp(level) - stats.totalXp} XP para el nivel ${level + 1}")
        Text("${rank.icon} ${rank.title}")
        // At the top rank next is null and this line is skipped.
        rank.next?.let { Text("Siguiente: ${it.icon} ${it.title} (nivel ${it.minLevel}) · ${it.unlock}") }
        // ProgressScreenContent receives the launcher and both dialog flags along with the state.
        ProgressScreenContent(viewModel, LocalContext.current, launcher, ui, showTimePicker, showResetDialog)
    }

    if (showTimePicker.value) {
        // The third argument makes the picker 24-hour. The state is remembered inside the if, so
        // it is seeded again from the stored time each time the dialog opens.
        val state = rememberTimePickerState(stats.reminderHour, stats.reminderMinute, true)
        AlertDialog(
            onDismissRequest = { showTimePicker.value = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.setReminderTime(state.hour, state.minute)
                    showTimePicker.value = false
                }) { Text("Aceptar") }
            },
            text = { TimePicker(state) },
        )
    }
    if (showResetDialog.value) {
        AlertDialog(
            onDismissRequest = { showResetDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.resetProgress()
                    showResetDialog.value = false
                }) { Text("Reiniciar") }
            },
            dismissButton = { TextButton(onClick = { showResetDialog.value = false }) { Text("Cancelar") } },
            text = { Text("¿Borrar XP, racha y palabras practicadas? Los ajustes se mantienen.") },
        )
    }
}

@Composable
internal fun SingleChoiceSegmentedButtonRowScope.SegmentedChoices(
    viewModel: ProgressViewModel,
    ui: State<ProgressUiState>,
) {
    // If the stored goal isn't one of these values, no button is selected.
    val goals = listOf(10, 25, 50)
    goals.forEachIndexed { index, goal ->
        SegmentedButton(
            selected = ui.value.stats.dailyGoal == goal,
            onClick = { viewModel.setDailyGoal(goal) },
            shape = SegmentedButtonDefaults.itemShape(index, goals.size),
            label = { DailyGoalLabel(goal) },
        )
    }
}

@Composable
internal fun SettingSwitch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The weight pushes the switch to the end of the row.
        Text(label, Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/** On API 33+ the reminder turns on only once the notification permission is granted. */
internal fun toggleReminder(
    viewModel: ProgressViewModel,
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    enabled: Boolean,
) {
    // Only turning the reminder on can ask for permission. Turning it off, an older API or an
    // existing grant saves the choice directly.
    if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
    ) {
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        viewModel.setReminderEnabled(enabled)
    }
}
