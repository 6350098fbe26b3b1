/*
 * Loads the bundled word list on the IO dispatcher at the first call and keeps it, so later calls
 * return the same list without reading the asset again. The load throws on a category name that
 * Category lacks or on a malformed row.
 */
package com.lannoto.app.data.repo

import android.content.Context
import com.lannoto.app.data.model.*
import kotlinx.coroutines.*
import org.json.JSONArray

/** Reads assets/words.json once: [id, nivel, category, article, German, Spanish] a word. */
class WordRepository(private val context: Context) {
    private var words: List<Word>? = null

    suspend fun getWords(): List<Word> = words ?: withContext(Dispatchers.IO) {
        val json = JSONArray(context.assets.open("words.json").bufferedReader().use { it.readText() })
        List(json.length()) { i ->
            json.getJSONArray(i).run {
                Word(getInt(0), getInt(1), Category.valueOf(getString(2)), getString(3), getString(4), getString(5))
            }
        }
    }.also { words = it }
}
