/*
 * Renders a full-width search bar whose text belongs to the caller: each edit goes out through
 * onValueChange and comes back as query. The leading back icon calls onCloseClicked. The trailing
 * close icon clears the query by sending an empty string. The keyboard's search action only hides
 * the soft keyboard and calls no search callback.
 */
package com.valbevo.competrace.app_core.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valbevo.competrace.R

@Composable
fun SearchAppBar(
    query: String,
    onValueChange: (String) -> Unit,
    onCloseClicked: () -> Unit,
    modifier: Modifier = Modifier,
    placeHolderText: String? = null
) {
    // The controller may be null, which is why onSearch hides the keyboard through a safe call.
    val localKeyboardController = LocalSoftwareKeyboardController.current
    // The caller's modifier goes to the inner TextField, not here, so the surface keeps full width
    // and a fixed 64dp height.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        color = MaterialTheme.colorScheme.secondaryContainer
    ) {
        // The container colors match the surface and the indicators are transparent, so the field
        // blends into the bar with no underline.
        TextField(
            value = query,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.bodyLarge,
            placeholder = placeHolderText?.let {
                {
                    // A null placeHolderText gives a null slot and no placeholder; otherwise the
                    // text is dimmed and cut to one ellipsized line.
                    Text(
                        modifier = Modifier.alpha(ContentAlpha.medium),
                        text = it,
                        style = MaterialTheme.typography.bodyLarge,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            },
            leadingIcon = {
                CompetraceIconButton(
                    icon = R.drawable.ic_arrow_back_24px,
                    onClick = onCloseClicked
                )
            },
            trailingIcon = if (query.isNotBlank()) {
                {
                    // Shown only for non-blank queries: "  " hides it and "a" shows it.
                    CompetraceIconButton(
                        icon = R.drawable.ic_close_24px,
                        onClick = { onValueChange("") }
                    )
                }
            } else null,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = {
                    localKeyboardController?.hide()
                }
            ),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                unfocusedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                disabledContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
    }

}
