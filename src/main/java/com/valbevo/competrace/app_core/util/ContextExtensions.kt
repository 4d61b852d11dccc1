/*
 * Context helpers for opening links and for copying text with feedback.
 */
package com.valbevo.competrace.app_core.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

/** Opens the url in the browser. */
fun Context.loadUrl(url: String) {
    // The new-task flag lets this start an activity from a context that is not an Activity, such
    // as the application context.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Copies the text, with a haptic tick and a snackbar saying what was copied. */
fun Context.copyTextToClipBoard(
    text: String,
    @StringRes successTextId: Int,
    clipboardManager: ClipboardManager,
    haptic: HapticFeedback
) {
    clipboardManager.setText(AnnotatedString(text))
    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
    // The message is queued rather than shown at once; it appears when the snackbar host collects
    // it.
    SnackbarManager.showMessage(UiText.StringResource(successTextId))
}
