/*
 * Tracks one mission's progress; completion compares raw progress, while the display values clamp
 * to the target.
 */
package com.lannoto.app.domain

data class DailyMissionState(
    val type: DailyMissionType,
    val progress: Int = 0
) {
    val completed: Boolean get() = progress >= type.target
    val displayProgress: Int get() = progress.coerceAtMost(type.target)
    /**
     * For example, progress 12 against a target of 10 shows 10, with a fraction of 1.0.
     */
    val fraction: Float get() = (displayProgress.toFloat() / type.target).coerceIn(0f, 1f)
}
