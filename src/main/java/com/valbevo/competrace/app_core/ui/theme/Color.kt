/*
 * Fixed colours that stay the same in both light and dark themes.
 */
package com.valbevo.competrace.app_core.ui.theme

import androidx.compose.ui.graphics.Color

val RegistrationRed = Color(0xFFD32F2F)
val connectivityGreen = Color(0xFF2E7D32)
val connectivityRed = Color(0xFFC62828)
