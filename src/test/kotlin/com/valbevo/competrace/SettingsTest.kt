/*
 * Robolectric UI tests of the settings screen, run with native graphics so that drawing the window
 * gives real pixels. They check that the dark theme takes effect without a restart and that the
 * version line leads to the credits. They also check that a test notification is scheduled as one
 * alarm the chosen minutes ahead.
 */
package com.valbevo.competrace

import android.app.AlarmManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valbevo.competrace.settings.SettingsViewModel
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    private val app = AppTestRule()

    @get:Rule
    val chain = app.chain
    private val rule get() = app.compose

    /** Brightness of the screen's background, 0 to 255. */
    private fun backgroundBrightness(): Int {
        // Lets pending recomposition finish so the drawn frame shows the current theme.
        rule.waitForIdle()
        var pixel = 0
        rule.runOnUiThread {
            val view = rule.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The view is drawn on the UI thread into a bitmap and its centre pixel taken; the var
            // carries the pixel out of the lambda.
            pixel = bitmap.getPixel(view.width / 2, view.height / 2)
        }
        // Only the red channel is read, which stands for brightness on a grey background.
        return Color.red(pixel)
    }

    @Test
    fun darkThemeAppliesAtOnce() {
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.waitForText("Theme")
        assertTrue(backgroundBrightness() > 128)
        rule.onNodeWithText("Theme").performClick()
        rule.onNodeWithText("Dark").performClick()
        rule.onNodeWithText("OK").performClick()
        // waitUntil redraws on each poll until the dark background appears or 5 seconds pass.
        rule.waitUntil(5_000) { backgroundBrightness() < 128 }
        // The version line, from the manifest, turns into the credits on a tap.
        rule.onNodeWithText("Version 1.0").performClick()
        rule.waitForText("Designed by", substring = true)
    }

    @Test
    fun testNotificationStandsAsAnAlarmTheGivenMinutesAhead() {
        // A text field in a dialog never lets Compose idle under Robolectric, so the dialog's
        // choice is made on the view model.
        val viewModel = ViewModelProvider(rule.activity)[SettingsViewModel::class.java]
        val before = System.currentTimeMillis()
        viewModel.scheduleTestNotification(1)
        val alarms = shadowOf(
            ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        )
        // single() fails unless exactly one alarm was set.
        val triggerAt = alarms.scheduledAlarms.single().triggerAtTime
        // before is read ahead of scheduling, so 1 minute gives at least 60,000 ms; the extra
        // second allows for time spent scheduling.
        assertTrue(triggerAt - before in 60_000..61_000)
    }
}
