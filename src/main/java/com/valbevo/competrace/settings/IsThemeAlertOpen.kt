/*
 * Each call returns a new alert-open state, initially false; calls share no state.
 */
package com.valbevo.competrace.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object IsThemeAlertOpen : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
