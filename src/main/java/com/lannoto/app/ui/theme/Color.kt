/*
 * Defines fixed colors for the app: a light palette, a dark counterpart palette, and accent colors
 * for the German articles der, die and das and for correct and partial answers.
 */
package com.lannoto.app.ui.theme

import androidx.compose.ui.graphics.Color

// --- Core palette ---
val Paper = Color(0xFFFAF8F3)
val Ink = Color(0xFF1C1B18)

val Cobalt = Color(0xFF2D4FDE)
/**
 * Each accent has a pale container and a near-black On color with the same hue.
 */
val CobaltContainer = Color(0xFFDDE3FF)
val OnCobaltContainer = Color(0xFF00174E)

val Emerald = Color(0xFF1E8E62)
val EmeraldContainer = Color(0xFFC7F0DC)
val OnEmeraldContainer = Color(0xFF00291A)

val Amber = Color(0xFF8F6400)
val AmberContainer = Color(0xFFFFE9AE)
val OnAmberContainer = Color(0xFF2D1F00)

val SurfaceVariantLight = Color(0xFFEDE9DF)
val OnSurfaceVariantLight = Color(0xFF4A4739)
val OutlineLight = Color(0xFFD6D0C2)

// --- Dark counterparts ---
val InkDark = Color(0xFF151519)
val SurfaceDark = Color(0xFF1D1D23)
val PaperText = Color(0xFFEAE7DF)

/**
 * In the dark set the relationship reverses: the accents are light tints and their containers are
 * deep shades.
 */
val CobaltDark = Color(0xFFAEBDFF)
val CobaltContainerDark = Color(0xFF1230A6)
val EmeraldDark = Color(0xFF6FD8A8)
val EmeraldContainerDark = Color(0xFF00553A)
val AmberDark = Color(0xFFF2C14A)
val AmberContainerDark = Color(0xFF6B4A00)

val SurfaceVariantDark = Color(0xFF2A2A31)
val OnSurfaceVariantDark = Color(0xFFC8C5BB)
val OutlineDark = Color(0xFF46464F)

// --- Der / Die / Das article colors ---
val ArticleDerLight = Cobalt           // der → cobalt accent
/**
 * Unlike der, die and das get their own hex values instead of reusing a palette accent.
 */
val ArticleDieLight = Color(0xFFD62B4C)
val ArticleDasLight = Color(0xFF17835A)

val ArticleDerDark = Color(0xFF8FA5FF)
val ArticleDieDark = Color(0xFFFF7A93)
val ArticleDasDark = Color(0xFF57D6A0)

// Correct-answer green
val CorrectGreen = Color(0xFF2E7D32)
val CorrectGreenDark = Color(0xFF7BD98A)

// Partial-credit amber
val PartialAmber = Color(0xFFB26A00)
/**
 * This holds the same value as AmberDark but is declared separately, so changing one does not
 * change the other.
 */
val PartialAmberDark = Color(0xFFF2C14A)
