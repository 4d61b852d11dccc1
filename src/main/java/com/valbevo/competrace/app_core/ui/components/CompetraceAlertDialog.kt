/*
 * Two thin wrappers over the Material3 AlertDialog. Neither keeps its own open state: the caller
 * holds the visibility flag and must clear it in the callbacks. Tapping a button or outside the
 * dialog only calls those callbacks.
 */
package com.valbevo.competrace.app_core.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/**
 * A dialog with an icon, a title, the given content and one confirm button. Shown only while isOpen
 * is true.
 */
@Composable
fun CompetraceAlertDialog(
    isOpen: Boolean,
    title: String,
    confirmButtonTitle: String,
    @DrawableRes leadingIcon: Int,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    content: @Composable () -> Unit,
) {
    // When the flag is false nothing is composed, so the dialog's contents are rebuilt from
    // scratch each time it opens.
    if (isOpen) {
        // The icon has no content description because the title beside it names the dialog. The
        // back key and outside taps go to onDismiss.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onConfirm) { Text(text = confirmButtonTitle) }
            },
            icon = { Icon(painter = painterResource(id = leadingIcon), contentDescription = null) },
            title = { Text(text = title) },
            text = content
        )
    }
}

/**
 * A yes/no dialog: a title, a description, and a confirm and a dismiss button. Shown only while
 * isDialogVisible is true.
 */
@Composable
fun CompetraceConfirmationDialog(
    isDialogVisible: Boolean,
    title: String,
    description: String,
    confirmButtonText: String,
    onClickConfirmButton: () -> Unit,
    dismissButtonText: String,
    onClickDismiss: () -> Unit,
) {
    if (isDialogVisible) {
        // Outside taps, the back key and the dismiss button all call onClickDismiss, so the caller
        // cannot tell them apart.
        AlertDialog(
            onDismissRequest = onClickDismiss,
            confirmButton = {
                TextButton(onClick = onClickConfirmButton) { Text(text = confirmButtonText) }
            },
            dismissButton = {
                TextButton(onClick = onClickDismiss) { Text(text = dismissButtonText) }
            },
            title = { Text(text = title) },
            text = { Text(text = description) }
        )
    }
}
