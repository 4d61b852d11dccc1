/*
 * Holds either a string resource id or a literal string; asString returns the text and looks the
 * id up in the given Resources only at that point.
 */
package com.valbevo.competrace.app_core.util

import android.content.res.Resources
import androidx.annotation.StringRes

/**
 * Text that is resolved only where resources are at hand, so view models can hold it.
 */
sealed class UiText {
    data class StringResource(@StringRes val id: Int) : UiText()
    data class DynamicString(val value: String) : UiText()

    fun asString(resources: Resources): String = when (this) {
        is StringResource -> resources.getString(id)
        is DynamicString -> value
    }
}
