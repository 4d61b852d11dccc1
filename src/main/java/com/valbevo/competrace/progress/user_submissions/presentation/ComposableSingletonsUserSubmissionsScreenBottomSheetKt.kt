/*
 * Holds one composable lambda that draws SubmissionsListEndSpacer, so a lazy list can use the same
 * lambda value each time as its last item.
 */
package com.valbevo.competrace.progress.user_submissions.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsUserSubmissionsScreenBottomSheetKt {
    // Trailing spacer item of the submissions list
    val listEndSpacer: @Composable LazyItemScope.() -> Unit = {
        SubmissionsListEndSpacer()
    }
}
