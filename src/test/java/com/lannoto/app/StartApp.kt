/*
 * Starts the main activity under a Compose test rule, waits for a known text, then prints every
 * node that has text.
 */
package com.lannoto.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.*
import org.junit.runner.RunWith

/** Starts MainActivity and prints the texts of its first screen (see README). */
@RunWith(AndroidJUnit4::class)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Throws after 5,000 ms if that text never appears, so printing starts only once the first
        // screen has rendered.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Palabra del día").fetchSemanticsNodes().isNotEmpty() }
        // A node's Text is a list, so joinToString prints all of its texts on one line.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .forEach { println(it.config[SemanticsProperties.Text].joinToString()) }
    }
}
