/*
 * Draws the daily-goal choices as segmented buttons, highlighting the one equal to the current
 * stats goal and passing taps to the view model.
 */
package com.lannoto.app.ui.home

import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.lannoto.app.data.repo.Stats

internal class DailyGoalSegments(
    private val viewModel: HomeViewModel,
    private val stats: State<Stats>,
) {
    @Composable
    fun SingleChoiceSegmentedButtonRowScope.Segments() {
        val goals = listOf(10, 25, 50)
        goals.forEachIndexed { index, goal ->
            val selected = stats.value.dailyGoal == goal
            // Remembered per view model and goal, so each button keeps the same lambda across
            // recompositions.
            val onClick = remember(viewModel, goal) { { viewModel.setDailyGoal(goal) } }
            SegmentedButton(
                selected = selected,
                onClick = onClick,
                shape = SegmentedButtonDefaults.itemShape(index, goals.size),
                label = { DailyGoalLabel(goal) },
            )
        }
    }
}
