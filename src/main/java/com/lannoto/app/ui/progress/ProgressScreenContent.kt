/*
 * Renders the settings card as one column whose controls read their current values from
 * ui.value.stats and send changes back through the view model. The two MutableState flags belong
 * to the caller, and this code only ever sets them to true, so hiding the time picker and reset
 * dialog happens outside this composable. Because ui.value is read during composition, any change
 * to stats recomposes the card.
 */
package com.lannoto.app.ui.progress

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * Content of ProgressScreen's settings card: daily goal, TTS, vibration, reminder and the
 * "Reiniciar progreso" action.
 */
@Composable
internal fun ProgressScreenContent(
    viewModel: ProgressViewModel,
    context: Context,
    notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    ui: State<ProgressUiState>,
    showTimePicker: MutableState<Boolean>,
    showResetDialog: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Ajustes", style = MaterialTheme.typography.titleMedium)
        Text("Palabras por día", style = MaterialTheme.typography.bodyMedium)
        // The segmented options and their write-back live in SegmentedChoices, which receives the
        // whole view model and state.
        SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
            SegmentedChoices(viewModel, ui)
        }

        HorizontalDivider()

        SettingSwitch(
            label = "Pronunciación (voz alemana)",
            checked = ui.value.stats.ttsEnabled,
            onCheckedChange = viewModel::setTtsEnabled,
        )
        SettingSwitch(
            label = "Vibración",
            checked = ui.value.stats.hapticsEnabled,
            onCheckedChange = { viewModel.setHapticsEnabled(it) },
        )

        HorizontalDivider()

        // Unlike the other switches, the new value goes through toggleReminder together with the
        // context and launcher, rather than straight to a view-model setter.
        SettingSwitch(
            label = "Recordatorio diario",
            checked = ui.value.stats.reminderEnabled,
            onCheckedChange = { toggleReminder(viewModel, context, notificationPermissionLauncher, it) },
        )

        // The time row exists only while reminderEnabled is true, so turning the reminder off also
        // removes the way to open the time picker from here.
        if (ui.value.stats.reminderEnabled) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showTimePicker.value = true },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Hora del recordatorio",
                    style = MaterialTheme.typography.bodyMedium,
                )
                // %02d pads each value to two digits, for example hour 7 and minute 5 become
                // "07:05", and no AM/PM marker is added.
                Text(
                    text = String.format(Locale.getDefault(), "%02d:%02d", ui.value.stats.reminderHour, ui.value.stats.reminderMinute),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.primary,
                )
            }
        }

        HorizontalDivider()

        // Only raises showResetDialog, and this composable makes no reset call on the view model.
        OutlinedButton(
            onClick = { showResetDialog.value = true },
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Reiniciar progreso") }
    }
}
