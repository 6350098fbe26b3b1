/*
 * Hosts the whole UI in one activity, with the theme wrapping a surface that holds the navigation
 * graph. Each screen gets plain lambdas that move between routes. Arguments travel inside the
 * route strings: a category name goes to practice, and comma-joined word ids go to the result
 * screen. The view models of those screens read the arguments back from their saved state.
 */
package com.lannoto.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.*
import com.lannoto.app.ui.home.HomeScreen
import com.lannoto.app.ui.journey.JourneyScreen
import com.lannoto.app.ui.practice.PracticeScreen
import com.lannoto.app.ui.progress.ProgressScreen
import com.lannoto.app.ui.result.ResultScreen
import com.lannoto.app.ui.theme.LannoToTheme
import com.lannoto.app.ui.vocab.VocabScreen

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { LannoToTheme { Surface(Modifier.fillMaxSize()) { LannoToNavHost() } } }
    }
}

@Composable
private fun LannoToNavHost() {
    val nav = rememberNavController()
    NavHost(nav, startDestination = "home") {
        composable("home") {
            HomeScreen(
                onJourney = { nav.navigate("journey") },
                onVocab = { nav.navigate("vocab") },
                onProgress = { nav.navigate("progress") },
            )
        }
        composable("journey") {
            JourneyScreen(onBack = { nav.popBackStack() }, onCategory = { nav.navigate("practice/${it.name}") })
        }
        composable("practice/{category}") {
            // popUpTo("journey") removes practice from the back stack, so Back on the results
            // returns to the journey rather than to a finished session. Wrong ids [4, 9] give
            // "result?wrongIds=4,9".
            PracticeScreen(onFinish = { nav.navigate("result?wrongIds=${it.joinToString(",")}") { popUpTo("journey") } })
        }
        composable("result?wrongIds={wrongIds}") {
            // Returns to home and keeps it on the stack, however many screens lie above it.
            ResultScreen(onHome = { nav.popBackStack("home", inclusive = false) })
        }
        composable("vocab") { VocabScreen(onBack = { nav.popBackStack() }) }
        composable("progress") { ProgressScreen(onBack = { nav.popBackStack() }) }
    }
}
