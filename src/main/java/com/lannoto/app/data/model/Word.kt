package com.lannoto.app.data.model

/** A German word with its Spanish meaning; article is der, die, das or empty. */
data class Word(
    val id: Int,
    val nivel: Int,
    val category: Category,
    val article: String,
    val germanBare: String,
    val spanish: String,
) {
    /** The form shown to the learner, e.g. "der Hund". */
    val german: String get() = if (article.isEmpty()) germanBare else "$article $germanBare"
}
