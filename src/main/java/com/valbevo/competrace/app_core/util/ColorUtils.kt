/*
 * Maps a rating or a rating change to a display colour.
 */
package com.valbevo.competrace.app_core.util

import androidx.compose.ui.graphics.Color

/**
 * Colours of Codeforces' rating bands.
 */
object ColorUtils {
    /**
     * The bands are half-open: 1399 falls in the under-1400 branch and 1400 in the under-1600 one.
     * Anything from 2400 up takes the last branch.
     */
    fun getRatingTextColor(rating: Int): Color = when {
        rating < 1200 -> Color(0xFF808080)
        rating < 1400 -> Color(0xFF008000)
        rating < 1600 -> Color(0xFF03A89E)
        rating < 1900 -> Color(0xFF0000FF)
        rating < 2100 -> Color(0xFFAA00AA)
        rating < 2400 -> Color(0xFFFF8C00)
        else -> Color(0xFFFF0000)
    }

    /** A light tint of the rating's band; grey for an unrated problem. */
    fun getRatingContainerColor(rating: Int?): Color =
        (rating?.let { getRatingTextColor(it) } ?: Color.Gray).copy(alpha = 0.3f)

    /**
     * A zero change gets grey, and all three colours are dimmed to 30% alpha.
     */
    fun getRatingChangeContainerColor(ratingChange: Int): Color = when {
        ratingChange > 0 -> Color(0xFF4CAF50)
        ratingChange < 0 -> Color(0xFFF44336)
        else -> Color.Gray
    }.copy(alpha = 0.3f)
}
