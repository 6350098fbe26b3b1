/*
 * Holds one category's word counts plus a mastery fraction that is stored alongside them, not
 * derived here.
 */
package com.lannoto.app.ui.journey

import com.lannoto.app.data.model.Category

data class JourneyNode(
    val category: Category,
    val totalWords: Int,
    val practicedWords: Int,
    val masteredWords: Int,
    val dueWords: Int,
    val masteryFraction: Float,
)
