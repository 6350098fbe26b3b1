/*
 * Returns the types of completed missions whose enum name is not yet in the claimed set.
 */
package com.lannoto.app.domain

fun newlyCompletedMissions(
    missions: List<DailyMissionState>,
    alreadyClaimed: Set<String>
): List<DailyMissionType> =
    missions
        .filter { it.completed && it.type.name !in alreadyClaimed }
        .map { it.type }
