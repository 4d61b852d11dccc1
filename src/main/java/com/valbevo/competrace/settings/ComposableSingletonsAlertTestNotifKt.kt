/*
 * Holds one shared composable lambda that renders the enter-minutes label, limited to a single
 * line and ending in an ellipsis, so long text never wraps.
 */
package com.valbevo.competrace.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.valbevo.competrace.R

@Suppress("MagicNumber")
internal object ComposableSingletonsAlertTestNotifKt {
    @JvmField
    val enterMinutesLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.enter_minutes),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
