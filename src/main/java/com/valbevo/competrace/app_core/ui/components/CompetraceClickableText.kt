/*
 * Makes a whole Text tappable. The click area covers the full text rather than one span of the
 * annotated string, so every part of it triggers the same onClick.
 */
package com.valbevo.competrace.app_core.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/** Styled text that runs onClick when tapped. */
@Composable
fun CompetraceClickableText(
    clickableText: AnnotatedString,
    onClick: () -> Unit,
    textStyle: TextStyle,
    textAlign: TextAlign,
) {
    Text(
        text = clickableText,
        modifier = Modifier.clickable(onClick = onClick),
        textAlign = textAlign,
        style = textStyle
    )
}
