/*
 * Makes the app Hilt's root, holding the singleton component that injected classes draw from.
 */
package com.valbevo.competrace

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class CompetraceApplication : Hilt_CompetraceApplication()
