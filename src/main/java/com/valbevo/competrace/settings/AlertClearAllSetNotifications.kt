/*
 * Shows a yes/no confirmation dialog, with the clear-all title and description strings, for
 * clearing all set notifications, visible while isOpen is true.
 */
package com.valbevo.competrace.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.CompetraceConfirmationDialog

@Composable
internal fun AlertClearAllSetNotifications(
    isOpen: Boolean,
    onClickConfirmButton: () -> Unit,
    dismissDialog: () -> Unit
) {
    // Both callbacks pass straight through, and isOpen is never changed here, so closing the
    // dialog after confirming is up to the caller.
    CompetraceConfirmationDialog(
        isDialogVisible = isOpen,
        title = stringResource(R.string.clear_all_set_notif),
        description = stringResource(R.string.desc_clear_all_notif),
        confirmButtonText = stringResource(R.string.yes),
        onClickConfirmButton = onClickConfirmButton,
        dismissButtonText = stringResource(R.string.no),
        onClickDismiss = dismissDialog)
}
