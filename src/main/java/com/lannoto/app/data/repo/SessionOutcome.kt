package com.lannoto.app.data.repo

/** What a finished session yielded. */
data class SessionOutcome(
    val xpAwarded: Int,
    val goalJustMet: Boolean,
    val perfect: Boolean,
    val streak: Int,
    val missionXpAwarded: Int = 0,
    val completedMissionCount: Int = 0,
    val previousLevel: Int = 1,
    val newLevel: Int = 1,
)
