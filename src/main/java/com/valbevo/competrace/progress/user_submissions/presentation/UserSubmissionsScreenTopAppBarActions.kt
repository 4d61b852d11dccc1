/*
 * Adds the search action to a top app bar row by passing badgeConditionForSearch, the click
 * callback, a search icon and its content description to CompetraceBadgeIconButton.
 */
package com.valbevo.competrace.progress.user_submissions.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.CompetraceBadgeIconButton

/**
 * The RowScope receiver means this must be called inside a Row, such as an app bar actions slot.
 */
@Composable
internal fun RowScope.UserSubmissionsScreenActions(onClickSearch: () -> Unit, badgeConditionForSearch: Boolean) {

    /* Search */
    CompetraceBadgeIconButton(badgeConditionForSearch, onClickSearch, R.drawable.ic_search_24px, stringResource(R.string.cd_search_icon))

}
