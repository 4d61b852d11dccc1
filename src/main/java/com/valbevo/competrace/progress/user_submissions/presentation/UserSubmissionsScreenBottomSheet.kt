/*
 * Shows the submissions of one problem in a modal bottom sheet: a header item with the problem and
 * contest names, then one row per submission drawn by SubmissionItem. Only showSheet decides
 * whether the sheet exists. Dismissing calls onDismiss, so the caller must turn showSheet off for
 * the sheet to go away. Every data parameter may be null, and each missing part is simply not
 * drawn.
 */
package com.valbevo.competrace.progress.user_submissions.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.valbevo.competrace.app_core.util.TimeUtils
import com.valbevo.competrace.contests.model.CompetraceContest
import com.valbevo.competrace.problemset.model.CodeforcesProblem
import com.valbevo.competrace.progress.user_submissions.model.Submission

/**
 * A problem's submissions under its title and contest name. Composed only while showSheet holds.
 */
@Composable
fun UserSubmissionsModalBottomSheet(
    showSheet: Boolean,
    onDismiss: () -> Unit,
    problem: CodeforcesProblem?,
    submissionList: List<Submission>?,
    contest: CompetraceContest?,
) {
    // With showSheet false, nothing is composed at all.
    if (showSheet) {
        ModalBottomSheet(onDismissRequest = onDismiss) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 16.dp),
            ) {
                // The title and the contest name share one lazy item, so they scroll together as
                // the header.
                item {
                    problem?.let {
                        Text(
                            text = "${it.index}. ${it.name}",
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleLarge,
                        )
                    }
                    contest?.let {
                        Text(
                            text = it.name,
                            modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
                // A null list draws no rows; a divider goes above every submission, including the
                // first, separating it from the header.
                items(submissionList.orEmpty()) { submission ->
                    Divider()
                    SubmissionItem(submission)
                }
                item(content = ComposableSingletonsUserSubmissionsScreenBottomSheetKt.listEndSpacer)
            }
        }
    }
}

/** Verdict, language and time of a submission, with its id at the end. */
@Composable
private fun SubmissionItem(submission: Submission) {
    // The left column takes the free width, leaving the id at the right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Underscores in the verdict become spaces, e.g. WRONG_ANSWER reads WRONG ANSWER. Only the
        // exact verdict OK is drawn in the primary color; every other verdict, and a missing one,
        // uses the error color.
        Column(modifier = Modifier.weight(1f)) {
            // A submission still being judged has no verdict yet.
            Text(
                text = submission.verdict?.replace('_', ' ').orEmpty(),
                color = if (submission.verdict == "OK") MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
            )
            Text(
                text = submission.programmingLanguage,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
            // creationTimeSeconds is in seconds and is multiplied by 1000 before
            // TimeUtils.unixToDMET, e.g. 1700000000 becomes 1700000000000 milliseconds.
            Text(
                text = TimeUtils.unixToDMET(submission.creationTimeSeconds * 1000),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The submission id has a # prefix, e.g. 123456 shows as #123456.
        Text(
            text = "#${submission.id}",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
