/*
 * Renders a vertical timeline of vocabulary categories with their learning progress. JourneyScreen
 * reads the view model's ui state as Compose state, shows a header with totals, then one
 * JourneyNodeRow per node. Tapping a row's card passes that node's category to onCategory, and the
 * back icon calls onBack. Each row draws a round badge, a connector line to the next row, and a
 * card with a progress bar, counts, a star rating and an optional due-today line. The stars and
 * emoji come from small pure helper functions.
 */
package com.lannoto.app.ui.journey

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lannoto.app.data.model.Category
import com.lannoto.app.ui.AppViewModelProvider
import kotlin.math.roundToInt

/**
 * The view model defaults to one built by the shared factory, so callers usually pass only the two
 * navigation callbacks.
 */
@Composable
fun JourneyScreen(
    onBack: () -> Unit,
    onCategory: (Category) -> Unit,
    viewModel: JourneyViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    // The delegated read makes the screen recompose whenever the view model emits a new state.
    val ui by viewModel.ui.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { JourneyScreenTitle() },
                navigationIcon = { BackNavigationIcon(onBack) }
            )
        }
    ) { paddings ->
        LazyColumn(
            modifier         = Modifier.padding(paddings).fillMaxSize(),
            contentPadding   = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            // The header is its own item ahead of the nodes, so the index given by itemsIndexed
            // counts nodes only and starts at 0 for the first node.
            item { JourneyHeader(ui) }
            // LazyColumn keys must be unique, so ui.nodes may hold at most one node per category
            // name.
            itemsIndexed(ui.nodes, key = { _, n -> n.category.name }) { index, node ->
                JourneyNodeRow(
                    index          = index,
                    node           = node,
                    isLast         = index == ui.nodes.lastIndex,
                    onClick        = { onCategory(node.category) }
                )
            }
        }
    }
}

@Composable
internal fun JourneyNodeRow(
    index: Int,
    node: JourneyNode,
    isLast: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier  = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment     = Alignment.Top
    ) {
        // The fixed 48dp width keeps every badge and connector on the same vertical axis, so the
        // segments line up into one line down the list.
        Column(
            modifier = Modifier.width(48.dp),
            verticalArrangement   = Arrangement.Top,
            horizontalAlignment   = Alignment.CenterHorizontally
        ) {
            // Any mastery above zero, even 0.01, switches the fill from surfaceVariant to primary.
            Box(
                modifier         = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(
                        if (node.masteryFraction > 0f)
                            MaterialTheme.colorScheme.primary
                        else
                            MaterialTheme.colorScheme.surfaceVariant
                    ),
                contentAlignment = Alignment.Center
            ) {
                // An unstarted node shows its 1-based position, so the third node with no mastery
                // reads "3". Once mastery is above zero, it shows the category emoji instead.
                Text(if (node.masteryFraction > 0f) categoryEmoji(node.category) else "${index + 1}")
            }
            // Vertical connector line to the next node
            if (!isLast) {
                // The connector height is a fixed 86dp and is not measured from the card beside
                // it.
                Box(
                    modifier = Modifier
                        .width(3.dp)
                        .height(86.dp)
                        .background(MaterialTheme.colorScheme.outlineVariant)
                )
            }
        }
        // Only the card handles clicks; the badge column beside it does not respond to taps.
        Card(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, bottom = 14.dp)
        ) {
            Column(
                modifier = Modifier.padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = node.category.labelEs,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = stars(node.masteryFraction),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                LinearProgressIndicator(
                    progress  = { node.masteryFraction },
                    modifier  = Modifier.fillMaxWidth(),
                )
                // The percentage is rounded to the nearest whole number, so a fraction of 0.456
                // becomes 45.6 and shows as 46%.
                Text(
                    text = "${node.practicedWords}/${node.totalWords} practicadas · ${node.masteredWords} dominadas · ${(node.masteryFraction * 100).roundToInt()}%",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The reminder appears only when at least one word is due; zero hides it.
                if (node.dueWords > 0) {
                    Text(
                        text = "⏰ ${node.dueWords} para repasar hoy",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}

/**
 * The thresholds are checked from highest to lowest and the first match wins. For example, 0.6
 * gives two stars, 0.2 gives one, and 0.19 gives none.
 */
private fun stars(fraction: Float): String = when {
    fraction >= 0.9f -> "★★★"
    fraction >= 0.55f -> "★★☆"
    fraction >= 0.2f -> "★☆☆"
    else -> "☆☆☆"
}

/**
 * This when has no else branch, so adding a Category constant will not compile until it has an
 * entry here. Several categories share the same emoji.
 */
private fun categoryEmoji(category: Category): String = when (category) {
    Category.GREETINGS -> "👋"
    Category.PEOPLE -> "👥"
    Category.PRONOUNS -> "👥"
    Category.QUESTIONS -> "❓"
    Category.NUMBERS -> "🔢"
    Category.VERBS -> "🏃"
    Category.ADJECTIVES -> "🎨"
    Category.COLORS -> "🎨"
    Category.TIME -> "⏰"
    Category.FOOD -> "🍽️"
    Category.PLACES -> "🗺️"
    Category.TRAVEL -> "🗺️"
    Category.CONNECTORS -> "🔗"
    Category.BODY -> "❤️"
    Category.HEALTH -> "❤️"
    Category.CLOTHING -> "👕"
    Category.ANIMALS -> "🌿"
    Category.NATURE -> "🌿"
    Category.HOUSE -> "🏠"
    Category.WORK -> "💼"
    Category.FEELINGS -> "😊"
    Category.SHOPPING -> "🛍️"
    Category.FREETIME -> "⚽"
    Category.SOCIETY -> "📰"
    Category.WEATHER -> "⏰"
    Category.ABSTRACT -> "💡"
}

@Composable
fun JourneyScreenTitle() {
    Text("Tu viaje")
}

@Composable
fun BackNavigationIcon(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
    }
}

/**
 * The totals are summed over all nodes on each recomposition, so they match the list shown below
 * the header.
 */
@Composable
fun JourneyHeader(ui: JourneyUiState) {
    Text(
        text = "Nivel ${ui.nivel} · ${ui.nodes.sumOf { it.totalWords }} palabras · " +
            "${ui.nodes.sumOf { it.masteredWords }} dominadas",
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.padding(bottom = 16.dp),
    )
}
