/*
 * Runs MainActivity under Robolectric, waits until contest text appears, then draws the window
 * into a bitmap and walks the semantics tree. NATIVE graphics mode makes Robolectric render real
 * pixels, which the screenshot depends on.
 */
package com.valbevo.competrace

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start: MainActivity against the API that `competrace.api.url` names. Saves the screen as
 * target/start-screen.png and prints its texts. Run by tools/start.sh.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Waits up to 30 seconds for any node whose text contains "Codeforces".
        rule.waitUntil(30_000) {
            rule.onAllNodesWithText("Codeforces", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        rule.waitForIdle()
        lateinit var bitmap: Bitmap
        // The drawing happens on the UI thread. runOnUiThread returns only after the block has
        // run, so bitmap is set before it is written.
        rule.runOnUiThread {
            val view = rule.activity.window.decorView
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
        }
        // The target directory must already exist relative to the working directory; PNG is
        // lossless, so the quality of 100 has no effect.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
        printTexts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
    }

    /**
     * Works depth first, printing a node's own texts before its children's, over the unmerged tree
     * so that each text prints separately.
     */
    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.children.forEach { printTexts(it) }
    }
}
