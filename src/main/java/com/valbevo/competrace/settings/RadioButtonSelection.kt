/*
 * Draws a single-choice list of string options, plus the note composable for the schedule-before
 * dialog. The caller owns the selection: isSelected is asked for each option on every composition,
 * and onSelect receives the tapped label, so nothing here holds state.
 */
package com.valbevo.competrace.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role

/**
 * One row per option, a radio button and its label; tapping anywhere on a row selects it.
 */
@Composable
fun RadioButtonSelection(
    options: List<String>,
    isSelected: (String) -> Boolean,
    onSelect: (String) -> Unit,
) {
    Column {
        // Labels also serve as the values passed back, so two equal labels cannot be told apart
        // and would both show as selected.
        options.forEach { option ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(MaterialTheme.shapes.small)
                    .selectable(
                        selected = isSelected(option),
                        onClick = { onSelect(option) },
                        role = Role.RadioButton
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row handles the click, so the button itself takes none.
                RadioButton(selected = isSelected(option), onClick = null)
                Text(text = option, style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}

/** The note under the schedule-before options. */
@Composable
fun LazyItemScope.RadioButtonSelectionDescription() {
    ComposableSingletonsAlertScheduleNotifBeforeKt.scheduleNotifBeforeNote(this)
}
