/*
 * Holds two composable lambdas, each drawing the same drop-down arrow icon with no content
 * description, so the icon is ignored by accessibility services.
 */
package com.valbevo.competrace.problemset.presentation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.valbevo.competrace.R

internal object ComposableSingletonsProblemSetFilterRowKt {
  internal var ratingDropDownIcon: @Composable BoxScope.() -> Unit = {
    Icon(painter =  painterResource(R.drawable.ic_arrow_drop_down_24px), contentDescription = null)
  }

  /**
   * Identical to ratingDropDownIcon; being a var, either lambda can be replaced at runtime by code
   * in this module.
   */
  internal var tagsDropDownIcon: @Composable BoxScope.() -> Unit = {
    Icon(painter =  painterResource(R.drawable.ic_arrow_drop_down_24px), contentDescription = null)
  }
}
