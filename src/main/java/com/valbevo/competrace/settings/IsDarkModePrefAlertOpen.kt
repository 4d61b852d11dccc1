/*
 * Each call returns a new alert-open state that starts false; calls share no state.
 */
package com.valbevo.competrace.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object IsDarkModePrefAlertOpen : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
