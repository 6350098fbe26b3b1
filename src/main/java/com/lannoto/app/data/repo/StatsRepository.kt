/*
 * Stores settings and learning progress in one preferences DataStore and exposes them as a Flow of
 * Stats. Every finished session goes through recordSession, which updates XP, streak, word sets,
 * today's sets and claimed missions inside a single edit and returns a SessionOutcome. Today's
 * sets and claims count only while LAST_DAY equals the day being read; the today helper hides them
 * otherwise, so a new day reads as empty without anything being deleted. Word ids are saved as
 * strings and read back through intSet.
 */
package com.lannoto.app.data.repo

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.lannoto.app.domain.AnswerResult
import com.lannoto.app.domain.DailyMissionState
import com.lannoto.app.domain.DailyMissionType
import com.lannoto.app.domain.PlayerProgress
import com.lannoto.app.domain.newlyCompletedMissions
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore per process for the name "stats"; every read and write in this
 * file goes through it.
 */
private val Context.statsStore by preferencesDataStore(name = "stats")

private val NIVEL = intPreferencesKey("nivel")
private val GOAL = intPreferencesKey("goal")
private val TTS = booleanPreferencesKey("tts")
private val HAPTICS = booleanPreferencesKey("haptics")
private val REMINDER = booleanPreferencesKey("reminder")
private val REMINDER_HOUR = intPreferencesKey("reminder_hour")
private val REMINDER_MINUTE = intPreferencesKey("reminder_minute")
private val XP = intPreferencesKey("xp")
private val STREAK = intPreferencesKey("streak")
/** Epoch day of the last session, to which the today sets and the claims belong. */
private val LAST_DAY = longPreferencesKey("last_day")
/**
 * Preferences have no integer set type, so word id sets are kept as string sets and converted with
 * intSet and strings.
 */
private val PRACTICED = stringSetPreferencesKey("practiced")
private val MASTERED = stringSetPreferencesKey("mastered")
private val REVIEW = stringSetPreferencesKey("review")
private val TODAY_PRACTICED = stringSetPreferencesKey("today_practiced")
private val TODAY_CORRECT = stringSetPreferencesKey("today_correct")
/**
 * Names of completed missions already counted today, passed to newlyCompletedMissions as the
 * claimed set.
 */
private val CLAIMED = stringSetPreferencesKey("claimed")

/** Settings and progress; the defaults are the fresh state. */
data class Stats(
    val selectedNivel: Int = 1,
    val dailyGoal: Int = 10,
    val ttsEnabled: Boolean = true,
    val hapticsEnabled: Boolean = true,
    val reminderEnabled: Boolean = false,
    val reminderHour: Int = 19,
    val reminderMinute: Int = 0,
    val totalXp: Int = 0,
    val streak: Int = 0,
    val wordsToday: Int = 0,
    val missions: List<DailyMissionState> = dailyMissionStates(0, 0, 0),
    val practicedIds: Set<Int> = emptySet(),
    val masteredIds: Set<Int> = emptySet(),
    val reviewIds: Set<Int> = emptySet(),
)

/** Keeps [Stats] in a preferences DataStore. */
class StatsRepository(private val context: Context) {

    // The map runs only when the store emits, and LocalDate.now() is read then, so a day change
    // shows up only after the next write or collection.
    val stats: Flow<Stats> = context.statsStore.data.map { p ->
        val d = Stats()
        // Stored today sets if LAST_DAY is today, else an empty view, so stale counts read as
        // zero.
        val today = p.today(LocalDate.now())
        val practicedToday = today.intSet(TODAY_PRACTICED).size
        // Perfect sentences are always passed as 0 here.
        Stats(
            selectedNivel = p[NIVEL] ?: d.selectedNivel,
            dailyGoal = p[GOAL] ?: d.dailyGoal,
            ttsEnabled = p[TTS] ?: d.ttsEnabled,
            hapticsEnabled = p[HAPTICS] ?: d.hapticsEnabled,
            reminderEnabled = p[REMINDER] ?: d.reminderEnabled,
            reminderHour = p[REMINDER_HOUR] ?: d.reminderHour,
            reminderMinute = p[REMINDER_MINUTE] ?: d.reminderMinute,
            totalXp = p[XP] ?: 0,
            streak = p[STREAK] ?: 0,
            wordsToday = practicedToday,
            missions = dailyMissionStates(practicedToday, today.intSet(TODAY_CORRECT).size, 0),
            practicedIds = p.intSet(PRACTICED),
            masteredIds = p.intSet(MASTERED),
            reviewIds = p.intSet(REVIEW),
        )
    }

    suspend fun setSelectedNivel(nivel: Int) = set(NIVEL, nivel)
    suspend fun setDailyGoal(goal: Int) = set(GOAL, goal)
    suspend fun setTtsEnabled(enabled: Boolean) = set(TTS, enabled)
    suspend fun setHapticsEnabled(enabled: Boolean) = set(HAPTICS, enabled)
    suspend fun setReminderEnabled(enabled: Boolean) = set(REMINDER, enabled)

    // Both fields are written in one edit, so readers never see a new hour with an old minute.
    suspend fun setReminderTime(hour: Int, minute: Int) {
        context.statsStore.edit {
            it[REMINDER_HOUR] = hour
            it[REMINDER_MINUTE] = minute
        }
    }

    /** Clears XP, streak, word sets, today's counters and claimed missions; settings stay. */
    suspend fun resetProgress() {
        // Removing keys makes reads fall back to the Stats defaults; the setting keys are left
        // alone.
        context.statsStore.edit { p ->
            listOf(XP, STREAK, LAST_DAY, PRACTICED, MASTERED, REVIEW, TODAY_PRACTICED, TODAY_CORRECT, CLAIMED)
                .forEach { p -= it }
        }
    }

    /** Stores a finished session; [today] is the local day it counts for. */
    suspend fun recordSession(
        results: Map<Int, AnswerResult>,
        today: LocalDate = LocalDate.now(),
    ): SessionOutcome {
        // Assigned inside the edit lambda; if the edit throws, the exception propagates and the
        // return is never reached.
        lateinit var outcome: SessionOutcome
        context.statsStore.edit { p ->
            val day = today.toEpochDay()
            val before = p.today(today)
            val correct = results.filterValues { it == AnswerResult.CORRECT }.keys
            // Missed covers both PARTIAL and WRONG answers.
            val missed = results.keys - correct
            val practicedBefore = before.intSet(TODAY_PRACTICED)
            // A union, so a word practiced twice on one day counts once toward the goal and
            // missions.
            val practicedToday = practicedBefore + results.keys
            val correctToday = before.intSet(TODAY_CORRECT) + correct
            val claimed = before[CLAIMED].orEmpty()
            val completed = newlyCompletedMissions(dailyMissionStates(practicedToday.size, correctToday.size, 0), claimed)
            // With LAST_DAY one day back and STREAK 3 the streak becomes 4; the same day keeps 3;
            // a longer gap or no earlier session gives 1.
            val streak = when (p[LAST_DAY]) {
                day -> p[STREAK] ?: 1
                day - 1 -> (p[STREAK] ?: 0) + 1
                else -> 1
            }
            // Two correct, one partial and one wrong answer give 10 + 10 + 5 + 0 = 25 XP.
            val xp = results.values.sumOf {
                when (it) {
                    AnswerResult.CORRECT -> 10
                    AnswerResult.PARTIAL -> 5
                    AnswerResult.WRONG -> 0
                }
            }
            val missionXp = completed.sumOf { it.rewardXp }
            val previousXp = p[XP] ?: 0
            // Used only for goalJustMet; with goal 10, 8 words before and 3 new words, 11 ≥ 10 and
            // 8 < 10 make it true for this session alone.
            val goal = p[GOAL] ?: Stats().dailyGoal
            p[XP] = previousXp + xp + missionXp
            p[STREAK] = streak
            p[LAST_DAY] = day
            p[PRACTICED] = (p.intSet(PRACTICED) + results.keys).strings()
            // A correct answer moves a word into mastered and out of review, and a missed answer
            // does the opposite, so a word is never in both sets after this edit.
            p[MASTERED] = (p.intSet(MASTERED) - missed + correct).strings()
            p[REVIEW] = (p.intSet(REVIEW) - correct + missed).strings()
            p[TODAY_PRACTICED] = practicedToday.strings()
            p[TODAY_CORRECT] = correctToday.strings()
            // Read from the today view, so claims from an earlier day are dropped once a session
            // is stored on a new day.
            p[CLAIMED] = claimed + completed.map { it.name }
            outcome = SessionOutcome(
                xpAwarded = xp,
                goalJustMet = practicedBefore.size < goal && practicedToday.size >= goal,
                perfect = missed.isEmpty(),
                streak = streak,
                missionXpAwarded = missionXp,
                completedMissionCount = completed.size,
                previousLevel = PlayerProgress.levelForXp(previousXp),
                newLevel = PlayerProgress.levelForXp(p[XP]!!),
            )
        }
        return outcome
    }

    // Writes one key in its own edit; used by the single-value setters.
    private suspend fun <T> set(key: Preferences.Key<T>, value: T) {
        context.statsStore.edit { it[key] = value }
    }
}

/**
 * Builds one state per DailyMissionType entry in declaration order, pairing each type with its
 * progress count.
 */
fun dailyMissionStates(
    practicedWords: Int,
    correctWords: Int,
    perfectSentences: Int,
): List<DailyMissionState> = DailyMissionType.entries.map { type ->
    val value = when (type) {
        DailyMissionType.PRACTICE_WORDS -> practicedWords
        DailyMissionType.CORRECT_WORDS -> correctWords
        DailyMissionType.PERFECT_SENTENCES -> perfectSentences
    }
    DailyMissionState(type, value)
}

/**
 * Entries that don't parse as integers are dropped, and a missing key gives an empty set.
 */
private fun Preferences.intSet(key: Preferences.Key<Set<String>>): Set<Int> =
    (get(key) ?: emptySet()).mapNotNull { it.toIntOrNull() }.toSet()

/** These preferences if the last session was on [day], else none: a new day starts empty. */
private fun Preferences.today(day: LocalDate) = if (get(LAST_DAY) == day.toEpochDay()) this else emptyPreferences()

/**
 * Inverse of intSet, turning each id into its decimal string.
 */
private fun Set<Int>.strings(): Set<String> = mapTo(HashSet()) { it.toString() }
