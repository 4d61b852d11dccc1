/*
 * A process-wide message queue for the snackbar.
 */
package com.valbevo.competrace.app_core.util

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Messages for the app's snackbar host; they wait in order until the app state shows them.
 */
object SnackbarManager {
    /**
     * With unlimited capacity, trySend never drops a message for lack of room. receiveAsFlow hands
     * each message to only one collector.
     */
    private val channel = Channel<UiText>(Channel.UNLIMITED)
    val messages: Flow<UiText> = channel.receiveAsFlow()

    fun showMessage(message: UiText) {
        channel.trySend(message)
    }
}
