/*
 * Turns text metrics into Dp sizes for laying out cards.
 */
package com.valbevo.competrace.app_core.util

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * getTextWidthInDp counts each digit as wide as the font size. At scale 1, 14sp and 4 digits give
 * 56dp plus 16dp.
 */
object SizeUtil {
    /** Height of a card holding the given lines of titleLarge and bodyMedium text, plus extra. */
    @Composable
    fun getCardHeight(titleLine: Int, bodyLine: Int, extra: Dp): Dp = with(LocalDensity.current) {
        // Line heights are in sp, so toDp applies the font scale. At scale 1 with 28sp and 20sp
        // lines, one title line, two body lines and 8dp extra give 76dp.
        val typography = MaterialTheme.typography
        typography.titleLarge.lineHeight.toDp() * titleLine +
            typography.bodyMedium.lineHeight.toDp() * bodyLine + extra
    }

    /** Width that fits the given number of digits at this font size, with the card's padding. */
    @Composable
    fun getTextWidthInDp(fontSize: TextUnit, digits: Int): Dp =
        with(LocalDensity.current) { fontSize.toDp() } * digits + 16.dp
}
