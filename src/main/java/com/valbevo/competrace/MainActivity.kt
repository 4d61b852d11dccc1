package com.valbevo.competrace

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.valbevo.competrace.app_core.data.UserPreferences
import com.valbevo.competrace.app_core.ui.Application
import com.valbevo.competrace.app_core.ui.theme.CompetraceTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var userPreferences: UserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val theme by userPreferences.themeFlow.collectAsState(initial = null)
            CompetraceTheme(
                darkTheme = when (theme) {
                    UserPreferences.THEME_DARK -> true
                    UserPreferences.THEME_LIGHT -> false
                    else -> isSystemInDarkTheme()
                }
            ) {
                Application()
            }
        }
    }
}
