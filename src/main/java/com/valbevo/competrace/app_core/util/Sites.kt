/*
 * Lists the supported platforms with their icons and web addresses.
 */
package com.valbevo.competrace.app_core.util

import androidx.annotation.DrawableRes
import com.valbevo.competrace.R

/**
 * The platforms the app loads data from.
 */
enum class Sites(
    val title: String,
    @DrawableRes val iconId: Int,
    val contestUrl: String,
    val problemSetUrl: String
) {
    Codeforces(
        title = "Codeforces",
        iconId = R.drawable.ic_codeforces,
        contestUrl = "https://codeforces.com/contests",
        problemSetUrl = "https://codeforces.com/problemset"
    );

    /**
     * getSite matches by substring and ignores case, so "CODEFORCES Round 1" gives Codeforces.
     * Text naming no site also gives Codeforces, since that is the fallback.
     */
    companion object {
        /** The site whose title the given text names; Codeforces when it names none. */
        fun getSite(title: String): Sites =
            entries.firstOrNull { title.contains(it.title, ignoreCase = true) } ?: Codeforces
    }
}
