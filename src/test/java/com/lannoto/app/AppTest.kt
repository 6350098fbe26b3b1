/*
 * Drives MainActivity under Robolectric as a user would, then calls the stats store directly to
 * check the session rules. Each test starts from reset progress and known settings and reads
 * results back through the app's own repositories. Tests wait for text instead of sleeping, since
 * stores and view models update on coroutines. Robolectric shadows record the speech, alarms and
 * notifications for checking.
 */
package com.lannoto.app

import android.Manifest
import android.app.*
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lannoto.app.domain.AnswerResult
import com.lannoto.app.domain.AnswerResult.CORRECT
import com.lannoto.app.ui.result.ResultViewModel
import java.time.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** The jobs as a user runs them from MainActivity, then the session rules they rest on. */
@RunWith(AndroidJUnit4::class)
class AppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app get() = rule.activity.application as LannoToApp
    private val today = LocalDate.now()
    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    /**
     * Indexes follow the on-screen order of toggleable nodes, so moving a switch changes which one
     * a test flips.
     */
    private fun switch(index: Int) = rule.onAllNodes(isToggleable())[index]
    /**
     * Each check runs after the UI and its coroutines go idle; five seconds without success fails
     * the test.
     */
    private fun waitUntil(condition: () -> Boolean) = rule.waitUntil(5_000) { rule.waitForIdle(); condition() }
    private fun waitFor(text: String) = waitUntil { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    private fun stats() = runBlocking { app.statsRepository.stats.first() }
    private fun record(results: Map<Int, AnswerResult>, day: LocalDate = today) =
        runBlocking { app.statsRepository.recordSession(results, day) }
    private fun correct(ids: IntRange) = ids.associateWith { CORRECT }

    /** The store outlives each test's app in this process. */
    @Before
    fun freshStats() = runBlocking {
        with(app.statsRepository) {
            resetProgress()
            setDailyGoal(10)
            setTtsEnabled(true)
            setHapticsEnabled(true)
        }
    }

    @Test
    fun homeShowsWordOfDayAndKeepsGoal() {
        val words = runBlocking { app.wordRepository.getWords() }
        // Expects the word at today's epoch day modulo the list size.
        waitFor(words[(today.toEpochDay() % words.size).toInt()].german)
        click("25")
        // Recreating the activity drops UI state, so the goal has to come back from the store.
        rule.activityRule.scenario.recreate()
        waitUntil { runCatching { rule.onNodeWithText("25").assertIsSelected() }.isSuccess }
    }

    @Test
    fun practiceRecordsTheSessionAndListsTheWrongWord() {
        click("Empezar el viaje")
        waitFor("Saludos")
        click("Saludos")
        waitFor("Mostrar")
        // The first card shows German.
        val wrong = listOf("Hallo", "Danke", "Tschüss").first { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        click("Mostrar")
        click("No lo sabía")
        click("Mostrar")
        click("Casi")
        click("Mostrar")
        click("Lo sabía")
        // One wrong, one partial and one correct answer must add up to 15 XP.
        waitFor("+15 XP")
        click("Continuar")
        waitFor(wrong)
        click("Volver al inicio")
        click("Empezar el viaje")
        // All three count as practised, only the correct one as mastered, and the other two as due
        // for review.
        waitFor("3/3 practicadas · 1 dominadas · 33%")
        rule.onNodeWithText("⏰ 2 para repasar hoy").assertExists()
    }

    @Test
    fun vocabularyIsSortedAndSpokenOnlyWithPronunciationOn() {
        click("Vocabulario")
        waitFor("der Apfel")
        val top = { text: String -> rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(listOf("der Apfel", "eins", "Hallo"), listOf("Hallo", "eins", "der Apfel").sortedBy(top))
        rule.onAllNodesWithText("🔊")[0].performClick()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals("der Apfel", tts.lastSpokenText)
        runBlocking { app.statsRepository.setTtsEnabled(false) }
        // Waits for the app's collector to pass the new setting to the voice before clicking.
        waitUntil { !app.tts.enabled }
        rule.onAllNodesWithText("🔊")[1].performClick()
        assertEquals("der Apfel", tts.lastSpokenText)
    }

    @Test
    fun settingsPersistAndResetAsksFirst() {
        record(correct(1..1))
        click("Progreso")
        waitFor("Nivel 1 · 10 XP")
        switch(1).performClick()
        click("50")
        click("Reiniciar progreso")
        click("Cancelar")
        // The first reset is cancelled, so only this second one clears progress.
        click("Reiniciar progreso")
        click("Reiniciar")
        waitFor("Nivel 1 · 0 XP")
        rule.activityRule.scenario.recreate()
        waitUntil { runCatching { switch(1).assertIsOff() }.isSuccess }
        rule.onNodeWithText("50").assertIsSelected()
        // The switch and the goal survive both the reset and a recreate, while the streak is
        // cleared.
        assertEquals(0, stats().streak)
    }

    @Test
    fun reminderSchedulesNotifiesAndCancels() {
        // With the permission granted, the switch saves the reminder at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        click("Progreso")
        switch(2).performClick()
        waitFor("19:00")
        click("Hora del recordatorio")
        rule.onNodeWithContentDescription("7 hours").performClick()
        click("Aceptar")
        val zone = ZoneId.systemDefault()
        // There must be exactly one alarm, now at 7:00 local time, because the new time replaced
        // the old alarm.
        waitUntil { alarms.scheduledAlarms.map { Instant.ofEpochMilli(it.triggerAtMs).atZone(zone).toLocalTime() } == listOf(LocalTime.of(7, 0)) }
        alarms.fireAlarm(alarms.scheduledAlarms[0])
        // Runs the pending broadcast so the notification is posted before the check; single()
        // fails on none or on several.
        shadowOf(rule.activity.mainLooper).idle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(R.drawable.ic_notification, posted.smallIcon.resId)
        switch(2).performClick()
        waitUntil { alarms.scheduledAlarms.isEmpty() }
    }

    @Test
    fun streakGrowsOnlyOnConsecutiveDays() {
        // Sessions 3, 2, 2 and 0 days ago give 1, 2, 2, 1. Consecutive days add one, a second
        // session on the same day keeps the streak, and a gap starts again at 1.
        assertEquals(listOf(1, 2, 2, 1), listOf(3L, 2L, 2L, 0L).map { record(correct(1..1), today.minusDays(it)).streak })
    }

    @Test
    fun goalMissionsAndLevelsFollowTodaysCounts() {
        val first = record(correct(1..9)) // 8 right: CORRECT_WORDS, 25 XP; 115 XP in all
        // 9 words of a 10-word goal don't meet it, and the mission XP lifts the player from level
        // 1 to 2.
        assertEquals(listOf(false, 25, 1, 2), listOf(first.goalJustMet, first.missionXpAwarded, first.previousLevel, first.newLevel))
        val second = record(correct(10..10)) // the 10th word: goal and PRACTICE_WORDS
        assertEquals(true to 20, second.goalJustMet to second.missionXpAwarded)
        // Further words on the same day neither meet the goal again nor complete missions.
        val third = record(correct(11..11))
        assertEquals(false to 0, third.goalJustMet to third.missionXpAwarded)
        // The next day the counts start over, so 10 words complete missions again.
        assertEquals(45, record(correct(1..10), today.plusDays(1)).missionXpAwarded)
    }

    @Test
    fun resultKeepsKnownWrongIdsInOrder() {
        runBlocking { app.wordRepository.getWords() }
        // Non-numbers, empty parts and ids with no word are dropped; the rest keep their order.
        val viewModel = ResultViewModel(SavedStateHandle(mapOf("wrongIds" to "5,x,,999,1")), app.wordRepository, app.tts)
        assertEquals(listOf(5, 1), viewModel.wrongWords.map { it.id })
    }
}
