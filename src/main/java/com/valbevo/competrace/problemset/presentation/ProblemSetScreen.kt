/*
 * Shows a list of problems under a top bar of rating and tag filters, with two bottom sheets for
 * editing those filters. All data comes from the given ProblemSetScreenState, and tag and rating
 * changes go back out through the callbacks rather than being applied here. The only local state
 * is whether each sheet is open: filter-row clicks set those flags and each sheet's dismiss
 * callback clears them. The top bar and the list share one scroll-connection state, so list
 * scrolling reaches the top bar's surface.
 */
package com.valbevo.competrace.problemset.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.addScrollConnection
import com.valbevo.competrace.app_core.ui.components.rememberScrollConnectionState
import com.valbevo.competrace.problemset.model.ProblemSetScreenState

/**
 * The opt-in covers animateItemPlacement, which the empty-message column and each problem card
 * use.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProblemSetScreen(
    state: ProblemSetScreenState,
    updateSelectedTags: (String) -> Unit,
    clearSelectedTags: () -> Unit,
    updateRatingRange: (Int, Int) -> Unit,
) {
    // One remembered instance is shared by the top bar's addScrollConnection and the list's
    // nestedScroll, which is what links the two.
    val scrollConnectionState = rememberScrollConnectionState()
    // Plain remember (not rememberSaveable) keeps this flag across recompositions but not across
    // activity recreation, so an open sheet comes back closed.
    var isRatingSheetVisible by remember { mutableStateOf(false) }
    var isTagSheetVisible by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            Surface(Modifier.addScrollConnection(scrollConnectionState)) {
                ProblemSetFilterRow(
                    onRatingFilterClick = { isRatingSheetVisible = true },
                    onTagFilterClick = { isTagSheetVisible = true },
                    ratingRangeValue = state.ratingRangeValue,
                    selectedTags = state.selectedTags,
                    isTagsVisible = state.isTagsVisible,
                )
            }
        },
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.nestedScroll(scrollConnectionState.nestedScrollConnection),
            contentPadding = paddingValues,
        ) {
            // This item is always added, but it draws the message only when there are no problems;
            // otherwise it emits nothing and takes no space.
            item {
                if (state.problems.isEmpty()) {
                    Column(
                        modifier = Modifier
                            .height(120.dp)
                            .fillMaxWidth()
                            .animateItemPlacement(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(id = R.string.no_problem_found),
                            modifier = Modifier.padding(8.dp),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                }

            }
            // Items are built by index, and each card's contest name is looked up from the state.
            // Tapping a tag chip calls the same updateSelectedTags as the tag sheet.
            items(state.problems.size) { index ->
                ProblemCard(
                    problem = state.problems[index],
                    contestName = state.getContestName(state.problems[index]),
                    isTagsVisible = state.isTagsVisible,
                    selectedTags = state.selectedTags,
                    onClickFilterChip = updateSelectedTags,
                    modifier = Modifier.animateItemPlacement(),
                )
            }
            // The trailing spacer is only as tall as the navigation-bar inset, so the last card
            // can scroll clear of the system bar.
            item {
                Spacer(Modifier.navigationBarsPadding())
            }
        }
    }

    // Both sheets sit outside the Scaffold and are always composed. Whether they show is passed in
    // through isVisible.
    RatingModalBottomSheet(
        isVisible = isRatingSheetVisible,
        onDismissRequest = { isRatingSheetVisible = false },
        ratingRangeValue = state.ratingRangeValue,
        updateRatingRange = updateRatingRange,
    )
    TagModalBottomSheet(
        isVisible = isTagSheetVisible,
        onDismissRequest = { isTagSheetVisible = false },
        allTags = state.allTags,
        selectedTags = state.selectedTags,
        updateSelectedTags = updateSelectedTags,
        clearSelectedTags = clearSelectedTags,
    )
}
