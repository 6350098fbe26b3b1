/*
 * Maps the app's named colours into a light and a dark Material scheme. It picks one from the
 * system setting on every composition, so the app follows a theme change without a setting of its
 * own. Slots not named here keep Material's defaults.
 */
package com.lannoto.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.*
import androidx.compose.runtime.Composable

private val LightColors = lightColorScheme(
    primary = Cobalt,
    secondary = Emerald,
    secondaryContainer = EmeraldContainer,
    tertiary = Amber,
    background = Paper,
    onBackground = Ink,
    surface = Paper,
    onSurface = Ink,
    surfaceVariant = SurfaceVariantLight,
    outlineVariant = OutlineLight,
)

private val DarkColors = darkColorScheme(
    primary = CobaltDark,
    secondary = EmeraldDark,
    secondaryContainer = EmeraldContainerDark,
    tertiary = AmberDark,
    background = InkDark,
    onBackground = PaperText,
    surface = SurfaceDark,
    onSurface = PaperText,
    surfaceVariant = SurfaceVariantDark,
    outlineVariant = OutlineDark,
)

/** Light or dark as the system asks. */
@Composable
fun LannoToTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (isSystemInDarkTheme()) DarkColors else LightColors, content = content)
}
