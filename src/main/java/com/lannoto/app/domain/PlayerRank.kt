/*
 * Each rank unlocks at a minimum level, and entries must stay in ascending minLevel order, because
 * both next and forLevel depend on declaration order.
 */
package com.lannoto.app.domain

enum class PlayerRank(
    val minLevel: Int,
    val title: String,
    val icon: String,
    val unlock: String
) {
    BEGINNER(1, "Anfänger", "🌱", "Insignia Anfänger"),
    EXPLORER(3, "Entdecker", "🧭", "Insignia Entdecker"),
    WORD_HUNTER(6, "Wortjäger", "🎯", "Insignia Wortjäger"),
    SENTENCE_BUILDER(10, "Satzbauer", "🧩", "Insignia Satzbauer"),
    LANGUAGE_HERO(15, "Sprachheld", "⚡", "Insignia Sprachheld"),
    GERMAN_MASTER(21, "Deutschmeister", "🏆", "Insignia Deutschmeister");

    /**
     * This is null for GERMAN_MASTER, since no entry has a higher minLevel.
     */
    val next: PlayerRank?
        get() = entries.firstOrNull { it.minLevel > minLevel }

    companion object {
        /**
         * Level 7 yields WORD_HUNTER; any level below 1 throws, because last finds no match.
         */
        fun forLevel(level: Int): PlayerRank =
            entries.last { level >= it.minLevel }
    }
}
