/*
 * Gives lazy list item content a fixed 24 dp vertical gap; the LazyItemScope receiver means it can
 * only be called from inside an item.
 */
package com.valbevo.competrace.progress.user_submissions.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.SubmissionsListEndSpacer() {
    Spacer(Modifier.height(24.dp))
}
