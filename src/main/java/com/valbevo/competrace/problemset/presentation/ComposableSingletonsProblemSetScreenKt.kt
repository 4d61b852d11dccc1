/*
 * Holds one lazy-list item lambda that adds blank space at the end of a list.
 */
package com.valbevo.competrace.problemset.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsProblemSetScreenKt {
  /**
   * It draws nothing; the 128 dp Spacer adds that much extra scrollable height after the items
   * before it.
   */
  internal var listEndSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(128.dp))
  }
}
