/*
 * Draws one flashcard at a time from PracticeViewModel: the prompt, a reveal button, then three
 * self-graded answers. After the last card it shows the session outcome and hands the wrong ids to
 * onFinish. The view model's Compose state drives every redraw, so the screen only calls reveal
 * and answer.
 */
package com.lannoto.app.ui.practice

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lannoto.app.domain.*
import com.lannoto.app.ui.AppViewModelProvider

@Composable
fun PracticeScreen(
    onFinish: (wrongIds: List<Int>) -> Unit,
    viewModel: PracticeViewModel = viewModel(factory = AppViewModelProvider.Factory),
) {
    val haptic = LocalHapticFeedback.current
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // getOrNull yields null while the word list is still loading and again once index has
        // passed the last card.
        val word = viewModel.words.getOrNull(viewModel.index)
        val outcome = viewModel.outcome
        // When both word and outcome are null, as between the last answer and the recorded result,
        // the column stays empty.
        if (word != null) {
            val deToEs = viewModel.direction == Direction.DE_TO_ES
            Text(if (deToEs) word.german else word.spanish, style = MaterialTheme.typography.headlineMedium)
            // Only German is spoken, so the speak button appears only on German prompts.
            if (deToEs) Button(onClick = { viewModel.speak(word.german) }) { Text("🔊") }
            if (!viewModel.revealed) {
                Button(onClick = viewModel::reveal) { Text("Mostrar") }
            } else {
                Text(if (deToEs) word.spanish else word.german, style = MaterialTheme.typography.headlineSmall)
                Button(onClick = { viewModel.answer(AnswerResult.CORRECT) }) { Text("Lo sabía") }
                Button(onClick = { viewModel.answer(AnswerResult.PARTIAL) }) { Text("Casi") }
                Button(onClick = {
                    if (viewModel.hapticsEnabled) haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    viewModel.answer(AnswerResult.WRONG)
                }) { Text("No lo sabía") }
            }
        } else if (outcome != null) {
            Text("+${outcome.xpAwarded} XP", style = MaterialTheme.typography.headlineMedium)
            if (outcome.completedMissionCount > 0) {
                Text("🎯 ${outcome.completedMissionCount} misiones: +${outcome.missionXpAwarded} XP")
            }
            Text("🔥 Racha: ${outcome.streak} días")
            if (outcome.goalJustMet) Text("¡Objetivo diario cumplido!")
            if (outcome.perfect) Text("¡Sesión perfecta!")
            // Shows only when this session raised the player's level.
            if (outcome.newLevel > outcome.previousLevel) Text("⬆️ ¡Nivel ${outcome.newLevel}!")
            Button(onClick = { onFinish(viewModel.wrongIds) }) { Text("Continuar") }
        }
    }
}
