/*
 * Shows a dialog that asks for a non-negative whole number of minutes and passes it to onSelectOk
 * on confirm. The typed text lives in remembered state local to this composable. Confirming parses
 * it, then calls onSelectOk before dismissDialog. Invalid input leaves the dialog open and posts a
 * snackbar message. The caller controls visibility through isOpen.
 */
package com.valbevo.competrace.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.CompetraceAlertDialog
import com.valbevo.competrace.app_core.util.SnackbarManager
import com.valbevo.competrace.app_core.util.UiText

@Composable
fun AlertTestNotif(
    isOpen: Boolean,
    onSelectOk: (Int) -> Unit,
    dismissDialog: () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Kept as raw text so empty or partial input can be shown, and parsing waits until confirm;
    // remember keeps it across recompositions.
    var timeAfter by remember { mutableStateOf("") }

    val title = stringResource(R.string.test_notif)
    val buttonText = stringResource(R.string.set)
    // Example: "15" calls onSelectOk(15) and closes, and "0" is accepted, while "-3", "" or "1.5"
    // shows the please-enter-integer message and keeps the dialog open.
    val onOkTapped = {
        try{
            // toInt throws for empty, non-digit or out-of-Int-range text, which the catch below
            // turns into the snackbar message.
            val time = timeAfter.toInt()
            if (time >= 0) {
                // The value is handed over before dismissDialog closes the dialog.
                onSelectOk(time)
                dismissDialog()
            } else {
                // Sends negative numbers to the same catch, so they get the same message as
                // unparsable text.
                throw Exception()
            }
        } catch(e: Exception) {
            SnackbarManager.showMessage(UiText.StringResource(R.string.please_enter_int))
        }
    }
    CompetraceAlertDialog(
        isOpen = isOpen,
        title = title,
        confirmButtonTitle = buttonText,
        leadingIcon = R.drawable.ic_notifications_24px,
        onConfirm = onOkTapped,
        onDismiss = dismissDialog
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = stringResource(R.string.schedule_notif_after),
                style = MaterialTheme.typography.bodyMedium
            )
            // Done only hides the soft keyboard and does not confirm, so the user still presses
            // the dialog's button.
            val keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            )

            // The number keyboard type does not guarantee digits-only text, so onOkTapped still
            // validates.
            TextField(
                value = timeAfter,
                onValueChange = { timeAfter = it },
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletonsAlertTestNotifKt.enterMinutesLabel,
                placeholder = { Text(text = "0") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = keyboardActions,
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent
                )
            )

            // Half alpha on onSurface dims the note relative to the prompt above the field.
            Text(
                text = stringResource(R.string.note_test_notif),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
