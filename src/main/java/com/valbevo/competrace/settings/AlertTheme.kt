/*
 * Shows a theme-picker dialog in which CompetraceAlertDialog hosts one LazyColumn item that
 * renders RadioButtonSelection over themeOptions. The caller owns the selection: taps are only
 * reported through onSelectOption, and both confirm and dismiss close the dialog via
 * dismissDialog.
 */
package com.valbevo.competrace.settings

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.CompetraceAlertDialog

@Composable
fun AlertTheme(
    isOpen: Boolean,
    themeOptions: List<String>,
    selectedOption: String,
    onSelectOption: (option: String) -> Unit,
    dismissDialog: () -> Unit
) {
    CompetraceAlertDialog(
        isOpen = isOpen,
        title = stringResource(id = R.string.theme),
        confirmButtonTitle = stringResource(id = R.string.ok),
        onConfirm = dismissDialog,
        onDismiss = dismissDialog,
        leadingIcon = R.drawable.ic_palette_24px
    ) {
        LazyColumn {
            item {
                // Keyed on selectedOption, so the predicate is rebuilt only when the selection
                // changes; with selectedOption "A", isSelected("A") is true and isSelected("B") is
                // false.
                val isSelected: (String) -> Boolean =
                    remember(selectedOption) { { option -> selectedOption == option } }

                RadioButtonSelection(
                    options = themeOptions,
                    isSelected = isSelected,
                    onSelect = onSelectOption
                )
            }
        }
    }
}
