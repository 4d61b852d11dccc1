/*
 * The app's only activity: it asks for the notification permission on newer Android, then shows
 * the Compose UI inside the theme the user picked. The theme comes from UserPreferences as a flow,
 * so a change in settings recolours the running UI without restarting the activity.
 */
package com.valbevo.competrace

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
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
    /**
     * Hilt fills this during super.onCreate, so nothing may read it before that call.
     */
    @Inject
    lateinit var userPreferences: UserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Contest notifications need the user's consent from API 33.
        if (Build.VERSION.SDK_INT >= 33)
            // The result callback is empty, so the app goes on whether or not the user grants the
            // permission.
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
                .launch(Manifest.permission.POST_NOTIFICATIONS)
        setContent {
            // This is null until DataStore delivers its first value, so the first frame follows
            // the system setting.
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
