/*
 * Shows the app version as a centered, selectable, clickable line in a lazy list, and each tap
 * swaps it for a credits block. Both texts are rebuilt from string resources on every composition.
 * A remembered state holds which of the two is shown, and AnimatedContent animates the change
 * between them.
 */
package com.valbevo.competrace.settings

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.CompetraceClickableText

@JvmInline
internal value class VersionInfoItem(private val settingsViewModel: SettingsViewModel) {

    /**
     * Used as an extension on LazyItemScope, though the scope itself is not read here.
     */
    @Composable
    operator fun LazyItemScope.invoke() {

        // Single line formatted from the version resource, with the view model's version name as
        // its argument.
        val version = AnnotatedString(
            stringResource(id = R.string.version, settingsViewModel.appVersionName)
        )
        // Credits: two label lines, each followed by a contact line drawn in the theme's primary
        // color, all separated by newlines.
        val extraInfo = buildAnnotatedString {
            append(stringResource(id = R.string.designed_by))
            append("\n")
            withStyle(SpanStyle(MaterialTheme.colorScheme.primary)) {
                append(stringResource(id = R.string.vidhi_email))
            }
            append("\n")
            append(stringResource(id = R.string.developed_by))
            append("\n")
            withStyle(SpanStyle(MaterialTheme.colorScheme.primary)) {
                append(stringResource(id = R.string.valbevo_email))
            }
        }
        // Starts on the version text, and remember keeps the chosen value across recompositions
        // even though both candidates are rebuilt each time.
        var versionOrExtraInfo by remember { mutableStateOf(version) }

        // The content lambda receives the target text, so outgoing and incoming content each draw
        // their own text while the change animates.
        AnimatedContent(
            targetState = versionOrExtraInfo
        ) { animatedVersion ->

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {

                // Lets the user select and copy whichever text is shown.
                SelectionContainer {

                    // The toggle compares AnnotatedString values by equality, not identity, so the
                    // freshly rebuilt version text still matches the remembered one and the next
                    // tap switches to the credits.
                    CompetraceClickableText(
                        clickableText = animatedVersion,
                        // Each tap switches between the version line and the credits
                        onClick = {
                            versionOrExtraInfo = if (versionOrExtraInfo == version)
                                extraInfo
                            else
                                version
                        },
                        textStyle = MaterialTheme.typography.labelLarge,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

    }

}
