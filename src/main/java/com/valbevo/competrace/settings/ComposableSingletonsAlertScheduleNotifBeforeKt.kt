/*
 * Holds two composable lambdas as fields of an object, so each lambda is created once and the same
 * instance is reused on every recomposition. One is a small-type label for a RowScope slot; the
 * other is a dimmed note for a LazyItemScope slot.
 */
package com.valbevo.competrace.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valbevo.competrace.R

@Suppress("MagicNumber")
internal object ComposableSingletonsAlertScheduleNotifBeforeKt {
    @JvmField
    val goToSettingsLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.go_to_settings),
            style = MaterialTheme.typography.bodySmall
        )
    }

    /**
     * The text is drawn in onSurface at 0.5 alpha, so it reads as secondary to the surrounding
     * content.
     */
    @JvmField
    val scheduleNotifBeforeNote: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.note_schedule_notif_before),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
        )
    }
}
