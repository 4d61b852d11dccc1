/*
 * Pairs a mutable top bar height offset with a nested scroll connection, passed as one value.
 */
package com.valbevo.competrace.app_core.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

data class ScrollConnectionState(
    val topBarHeightOffset: MutableState<Float>,
    val nestedScrollConnection: NestedScrollConnection
)
