/*
 * Maps XP to levels, where level n starts at (n-1)²·100 XP; for example, 250 XP gives
 * floor(√2.5)+1 = 2.
 */
package com.lannoto.app.domain

import kotlin.math.floor
import kotlin.math.sqrt

object PlayerProgress {
    fun levelForXp(totalXp: Int): Int =
        floor(sqrt(totalXp.coerceAtLeast(0) / 100.0)).toInt() + 1

    fun levelStartXp(level: Int): Int = (level - 1) * (level - 1) * 100

    fun nextLevelXp(level: Int): Int = level * level * 100
}
