/*
 * Lists the words missed in the session, each with its speak button, followed by a button back
 * home. With no wrong words, only the button shows.
 */
package com.lannoto.app.ui.result

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lannoto.app.ui.AppViewModelProvider
import com.lannoto.app.ui.vocab.WordRow

@Composable
fun ResultScreen(
    onHome: () -> Unit,
    viewModel: ResultViewModel = viewModel(factory = AppViewModelProvider.Factory),
) {
    LazyColumn(contentPadding = PaddingValues(16.dp)) {
        items(viewModel.wrongWords) { WordRow(it, viewModel::speak) }
        item { Button(onClick = onHome) { Text("Volver al inicio") } }
    }
}
