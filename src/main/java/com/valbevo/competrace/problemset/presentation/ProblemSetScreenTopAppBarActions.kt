package com.valbevo.competrace.problemset.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.CompetraceBadgeIconButton
import com.valbevo.competrace.app_core.ui.components.CompetraceIconButton

/**
 * Composable function to load the actions row that is loaded on the right side of the TopAppBar
 * inside [ProblemSetScreen]
 * Example: Open in Browser, Search and Setting Buttons
 *
 * @param onClickSearch Lambda to get executed when TopAppBar Search Icon was clicked
 * @param openSettings Lambda to get executed when TopAppBar Settings icon got clicked
 * @param openSite Lambda to be executed when the TopAppBar's website icon was clicked
 * @param badgeConditionForSearch Whether a badge is shown on the Search icon
 */
@Composable
fun ProblemSetScreenActions(
  onClickSearch: () -> Unit,
  openSettings: () -> Unit,
  openSite: () -> Unit,
  badgeConditionForSearch: Boolean
){
  // Buttons are emitted in call order, so the enclosing layout places them settings, search,
  // open-in-browser. Reordering these calls reorders them on screen.
  CompetraceIconButton(
    icon = R.drawable.ic_baseline_settings_24px,
    onClick = openSettings,
    contentDescription = stringResource(id = R.string.settings)
  )

  // The badge follows badgeConditionForSearch on each recomposition. Clicks run onClickSearch
  // whether or not the badge is shown.
  CompetraceBadgeIconButton(
    shouldKeepBadgeVisible = badgeConditionForSearch,
    onClick = onClickSearch,
    icon = R.drawable.ic_search_24px,
    contentDescription = stringResource(id = R.string.cd_search_icon)
  )

  CompetraceIconButton(
    icon = R.drawable.ic_open_in_browser_24px,
    onClick = openSite,
    contentDescription = stringResource(id = R.string.open_in_browser)
  )
}
