/*
 * Draws the all, correct and incorrect filter chips and the problem count for the submissions
 * screen. The caller holds the chip choice: a tap hands the chosen UiText to
 * updateCurrentSelection, and the highlighted chip is the one equal to currentSelection.
 */
package com.valbevo.competrace.progress.user_submissions.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.util.UiText

/**
 * Fixes the chip order; each entry's id is the string resource used for its label.
 */
private val selections = listOf(
    UiText.StringResource(R.string.all),
    UiText.StringResource(R.string.correct),
    UiText.StringResource(R.string.incorrect),
)

/**
 * One chip per selection, the current one selected, and the number of problems on screen at the
 * end.
 */
@Composable
fun UserSubmissionFilterRow(
    currentSelection: UiText,
    count: Int,
    updateCurrentSelection: (UiText) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A chip shows as selected only when currentSelection equals its entry under UiText's
        // equality, so a selection not built from these resources highlights no chip.
        selections.forEach { selection ->
            FilterChip(
                selected = currentSelection == selection,
                onClick = { updateCurrentSelection(selection) },
                label = { Text(text = stringResource(selection.id)) },
            )
        }
        // The spacer takes the leftover width, which pushes the count to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = count.toString(),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
