/*
 * Checks the game rules without Android: level bounds from XP, rank lookup by level, and the
 * clamping and one-time claiming of missions.
 */
package com.lannoto.app

import com.lannoto.app.domain.*
import com.lannoto.app.domain.DailyMissionType.CORRECT_WORDS
import com.lannoto.app.domain.DailyMissionType.PRACTICE_WORDS
import com.lannoto.app.domain.PlayerRank.BEGINNER
import com.lannoto.app.domain.PlayerRank.EXPLORER
import com.lannoto.app.domain.PlayerRank.GERMAN_MASTER
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class RulesTest {
    @Test
    fun levelsAndTheirBounds() {
        // Negative XP still counts as level 1, and level 2 starts at exactly 100.
        assertEquals(listOf(1, 1, 2, 3), listOf(-50, 99, 100, 450).map(PlayerProgress::levelForXp))
        assertEquals(400 to 900, PlayerProgress.levelStartXp(3) to PlayerProgress.nextLevelXp(3))
    }

    @Test
    fun ranksAtTheirEdges() {
        assertEquals(listOf(BEGINNER, EXPLORER, GERMAN_MASTER), listOf(2, 3, 40).map(PlayerRank::forLevel))
        assertEquals(listOf(EXPLORER, null), listOf(BEGINNER.next, GERMAN_MASTER.next))
        // No rank covers level 0, so the lookup throws instead of returning a default.
        assertThrows(NoSuchElementException::class.java) { PlayerRank.forLevel(0) }
    }

    @Test
    fun missionsClampAndAreClaimedOnce() {
        val over = DailyMissionState(PRACTICE_WORDS, 12)
        val half = DailyMissionState(CORRECT_WORDS, 4)
        assertEquals(listOf(10, 1f, 4, 0.5f), listOf(over.displayProgress, over.fraction, half.displayProgress, half.fraction))
        val claimed = DailyMissionState(CORRECT_WORDS, 8)
        // Missions named in the claimed set are skipped even when complete, and unfinished ones
        // are never returned.
        assertEquals(listOf(PRACTICE_WORDS), newlyCompletedMissions(listOf(over, half, claimed), setOf("CORRECT_WORDS")))
    }
}
