/*
 * The three states a screen's request can be in; only Failure carries data.
 */
package com.valbevo.competrace.app_core.util

/**
 * State of a request to the API, as the screens show it.
 */
sealed class ApiState {
    object Loading : ApiState()
    object Success : ApiState()
    data class Failure(val message: String) : ApiState()
}
