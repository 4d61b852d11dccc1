/*
 * Holds three composable lambdas for a bottom sheet: two reset labels built from the same string
 * resource and a bold, centered "Tags" header for a lazy list.
 */
package com.valbevo.competrace.problemset.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valbevo.competrace.R

internal object ComposableSingletonsProblemSetModalBottomSheetKt {
  /**
   * Same reset label as tagsResetLabel. It is resolved through stringResource, so it follows the
   * device locale.
   */
  internal var ratingResetLabel: @Composable RowScope.() -> Unit = {
    Text(text =  stringResource(R.string.reset))
  }

  /**
   * The header text is a literal rather than a resource, so unlike the reset labels it stays
   * English in every locale; the 16 dp Spacer after it is part of the same lazy item, separating
   * it from the next item.
   */
  internal var tagsHeader: @Composable LazyItemScope.() -> Unit = {
    val style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold)
    Text("Tags", modifier =  Modifier.fillMaxWidth(), textAlign =  TextAlign.Center, style =  style)
    Spacer(Modifier.height(16.dp))
  }

  /**
   * Its Text takes only a string, so the label's styling comes from the surrounding RowScope
   * content.
   */
  internal var tagsResetLabel: @Composable RowScope.() -> Unit = {
    Text(text =  stringResource(R.string.reset))
  }
}
