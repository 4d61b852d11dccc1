/*
 * Renders one entry of the submissions list from a problem, its submissions and a contest map
 * keyed by contest id. The card reads problem.hasVerdictOK for the solved mark and
 * submissions.size for the count. It passes the tags, the selected chip set and the chip callback
 * on to FilterChipScrollableRow, so the tag filter state lives with the caller.
 */
package com.valbevo.competrace.progress.user_submissions.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.FilterChipScrollableRow
import com.valbevo.competrace.contests.model.CompetraceContest
import com.valbevo.competrace.problemset.model.CodeforcesProblem
import com.valbevo.competrace.progress.user_submissions.model.Submission

/**
 * A submitted problem: its title and contest, whether it is solved and how many submissions it
 * has, and its tags while showTags holds. A tap opens its submissions.
 */
@Composable
fun ProblemSubmissionCard(
    problem: CodeforcesProblem,
    submissions: List<Submission>,
    contestList: Map<Int, CompetraceContest>,
    showTags: Boolean,
    onClick: () -> Unit,
    selectedChips: Set<String>,
    onClickFilterChip: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its effects wrap the padding and the click area.
    Card(
        modifier = modifier
            .padding(4.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        Column(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The title joins the problem's index and name, e.g. "A. Name", cut to one line.
            Text(
                text = "${problem.index}. ${problem.name}",
                modifier = Modifier.padding(horizontal = 8.dp),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge.copy(fontSize = 18.sp)
            )
            // Problems outside the contest list (e.g. gym) show no contest line.
            problem.contestId?.let { contestList[it] }?.let { contest ->
                Text(
                    text = contest.name,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The solved mark and the submission count share one row.
            Row(
                modifier = Modifier.padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // hasVerdictOK chooses the icon, the spoken description and the tint together, so
                // the three always agree: Check in the primary color or Close in the error color.
                Icon(
                    imageVector = if (problem.hasVerdictOK) Icons.Default.Check else Icons.Default.Close,
                    contentDescription = stringResource(
                        if (problem.hasVerdictOK) R.string.correct else R.string.incorrect
                    ),
                    modifier = Modifier.size(18.dp),
                    tint = if (problem.hasVerdictOK) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.error,
                )
                // The count covers every submission passed in, accepted or not.
                Text(
                    text = "${stringResource(R.string.submissions)}: ${submissions.size}",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // No chip row is drawn when tags are null, empty, or hidden by showTags.
            problem.tags?.let {
                if (showTags && it.isNotEmpty()) {
                    // The chip row gets the caller's selected set and reports taps through
                    // onClickFilterChip; the card keeps no selection of its own.
                    FilterChipScrollableRow(
                        list = it,
                        selectedItemsSet = selectedChips,
                        onClickFilterChip = onClickFilterChip
                    )
                }
            }
        }
    }
}
