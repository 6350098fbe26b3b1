/*
 * Journey state: level defaults to 1 and nodes default to empty.
 */
package com.lannoto.app.ui.journey

data class JourneyUiState(
    val nivel: Int = 1,
    val nodes: List<JourneyNode> = emptyList(),
)
