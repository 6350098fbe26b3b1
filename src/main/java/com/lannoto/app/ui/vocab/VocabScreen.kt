/*
 * Lists every word grouped by nivel, a header followed by a row per word, and speaks through the
 * view model. The result screen uses the same WordRow, so both screens colour articles and speak
 * in the same way.
 */
package com.lannoto.app.ui.vocab

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lannoto.app.data.model.Word
import com.lannoto.app.ui.AppViewModelProvider
import com.lannoto.app.ui.journey.BackNavigationIcon
import com.lannoto.app.ui.theme.*

@Composable
fun VocabScreen(
    onBack: () -> Unit,
    viewModel: VocabViewModel = viewModel(factory = AppViewModelProvider.Factory),
) {
    LazyColumn(contentPadding = PaddingValues(16.dp)) {
        item { BackNavigationIcon(onBack) }
        // The tests expect "der Apfel", "eins" and "Hallo" in that order from the top.
        viewModel.wordsByNivel.forEach { (nivel, words) ->
            item { Text("Nivel $nivel", style = MaterialTheme.typography.titleLarge) }
            items(words) { WordRow(it, viewModel::speak) }
        }
    }
}

/** German form in its article's colour, Spanish below it, and 🔊. */
@Composable
internal fun WordRow(word: Word, onSpeak: (String) -> Unit) {
    val dark = isSystemInDarkTheme()
    // Each article has its own light and dark shade. A word with no article, or any other value,
    // keeps the text style's default colour.
    val color = when (word.article) {
        "der" -> if (dark) ArticleDerDark else ArticleDerLight
        "die" -> if (dark) ArticleDieDark else ArticleDieLight
        "das" -> if (dark) ArticleDasDark else ArticleDasLight
        else -> Color.Unspecified
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column {
            Text(word.german, color = color, style = MaterialTheme.typography.titleMedium)
            Text(word.spanish)
        }
        // Speaks the shown form with its article, e.g. "der Apfel".
        TextButton(onClick = { onSpeak(word.german) }) { Text("🔊") }
    }
}
