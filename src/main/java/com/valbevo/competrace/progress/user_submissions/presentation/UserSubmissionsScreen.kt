/*
 * Shows the problems a user has submitted to, each with its submissions, and lets the user narrow
 * the list by toggling tag chips inside the cards. Toggling a chip updates a saved set of tags,
 * and the list is filtered again on each recomposition. The resulting count goes to the filter row
 * in the top bar, whose selection is held by the caller through currentSelection and
 * updateCurrentSelection. Tapping a card stores that problem and its submissions and opens a
 * bottom sheet for them.
 */
package com.valbevo.competrace.progress.user_submissions.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.addScrollConnection
import com.valbevo.competrace.app_core.ui.components.rememberScrollConnectionState
import com.valbevo.competrace.app_core.util.UiText
import com.valbevo.competrace.contests.model.CompetraceContest
import com.valbevo.competrace.problemset.model.CodeforcesProblem
import com.valbevo.competrace.progress.user_submissions.model.Submission

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UserSubmissionsScreen(
    submittedProblemsWithSubmissions: List<Pair<CodeforcesProblem, ArrayList<Submission>>>,
    codeforcesContestListById: Map<Int, CompetraceContest>,
    showTags: Boolean,
    currentSelection: UiText,
    updateCurrentSelection: (UiText) -> Unit
) {
    // rememberSaveable keeps the chosen tags across configuration changes, while the sheet state
    // below uses plain remember and does not.
    val selectedChips =
        rememberSaveable { mutableStateOf<Set<String>>(emptySet()) } // Track selected chips

    val isSelected: (String) -> Boolean = {
        selectedChips.value.contains(it)
    }

    // With no chips selected the input list is used unchanged, so no filter pass is made.
    var filteredList = submittedProblemsWithSubmissions
    if (selectedChips.value.isNotEmpty()) {
        filteredList = submittedProblemsWithSubmissions.filter {
            // A problem is kept only if its tags include every selected chip, and a problem with
            // null tags never matches. For example, chips {dp, greedy} keep a problem tagged [dp,
            // greedy, math] but drop one tagged only [dp].
            it.first.tags?.containsAll(selectedChips.value) == true
        }

    }
    // Keyed on filteredList, so the count state is rebuilt whenever the filtered list changes
    // between compositions.
    val problemCountOnScreen = remember(filteredList) {
        mutableStateOf(filteredList.size)
    }

    val onClickFilterChip: (String) -> Unit = {
        selectedChips.value = if (isSelected(it)) {
            selectedChips.value - it  // Chip is selected, so remove it
        } else {
            selectedChips.value + it  // Chip is not selected, so add it
        }
    }

    // This holds the last tapped problem and its submissions, and dismissing the sheet does not
    // clear it.
    val selectedCodeforcesProblem =
        remember { mutableStateOf<Pair<CodeforcesProblem, ArrayList<Submission>>?>(null) }

    val isSheetVisible = remember { mutableStateOf(false) }
    val scrollConnectionState = rememberScrollConnectionState()
    // The same scrollConnectionState is attached to the top bar and passed to the list's
    // nestedScroll, so the list's scroll events reach the top bar's modifier.
    Scaffold(topBar = {
        Surface(
            modifier = Modifier.addScrollConnection(
                scrollConnectionState = scrollConnectionState
            ),
        ) {
            UserSubmissionFilterRow(
                currentSelection,
                problemCountOnScreen.value,
                updateCurrentSelection
            )
        }
    }) { contentPadding ->
        LazyColumn(
            modifier = Modifier.nestedScroll(
                scrollConnectionState.nestedScrollConnection
            ),
            contentPadding = contentPadding
        ) {
            // This item is always emitted but only has content when the filter leaves nothing to
            // show.
            item {
                if (filteredList.isEmpty()) {
                    Column(
                        modifier = Modifier
                            .height(120.dp)
                            .fillMaxWidth() // Occupy full width
                            .animateItemPlacement(),
                        verticalArrangement = Arrangement.Center, // Center vertically
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.no_problem_found),
                            modifier = Modifier.padding(8.dp),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
            // Each card reads its pair by index, and its click handler looks up filteredList[it]
            // from the list of the composition that created it.
            items(
                filteredList.size
            ) {
                ProblemSubmissionCard(
                    problem = filteredList[it].first,
                    submissions = filteredList[it].second,
                    contestList = codeforcesContestListById,
                    showTags = showTags,
                    onClick = {
                        selectedCodeforcesProblem.value = filteredList[it]
                        isSheetVisible.value = true
                    },
                    selectedChips = selectedChips.value,
                    onClickFilterChip = onClickFilterChip,
                    modifier = Modifier.animateItemPlacement()
                )
            }
        }
    }
    // The sheet sits outside the Scaffold. When nothing is selected or contestId is null, the
    // contest is looked up with key 0.
    UserSubmissionsModalBottomSheet(
        showSheet = isSheetVisible.value,
        onDismiss = { isSheetVisible.value = false },
        problem = selectedCodeforcesProblem.value?.first,
        submissionList = selectedCodeforcesProblem.value?.second,
        contest = codeforcesContestListById[selectedCodeforcesProblem.value?.first?.contestId ?: 0],
    )
}
