/*
 * Sets each daily mission's Spanish title, target count, XP reward and icon; DailyMissionState
 * reads the target.
 */
package com.lannoto.app.domain

enum class DailyMissionType(
    val title: String,
    val target: Int,
    val rewardXp: Int,
    val icon: String
) {
    PRACTICE_WORDS("Practica 10 palabras distintas", 10, 20, "📚"),
    CORRECT_WORDS("Acierta 8 palabras distintas", 8, 25, "🎯"),
    PERFECT_SENTENCES("Construye 3 frases a la primera", 3, 30, "🧩")
}
