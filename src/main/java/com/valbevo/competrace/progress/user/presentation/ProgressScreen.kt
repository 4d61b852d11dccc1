/*
 * Draws the progress screen from a CodeforcesUser: a card with the handle and four rating and rank
 * lines, then two tappable cards that hand navigation to the caller's callbacks. ProgressDetail
 * turns a missing value into a dash and picks a color. ProgressEntry wraps an icon and a title in
 * a clickable card. Neither holds state, so the screen redraws only from its parameters.
 */
package com.valbevo.competrace.progress.user.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.util.ColorUtils
import com.valbevo.competrace.progress.user.model.CodeforcesUser
import com.valbevo.competrace.progress.user_submissions.presentation.UserSubmissionsViewModel

/**
 * The user's rating and rank, and the ways to their submissions and participated contests.
 * The submissions view model loads by itself when the handle changes, so nothing is asked of it
 * here.
 */
@Composable
fun ProgressScreen(
    user: CodeforcesUser,
    onSubmissionsClick: () -> Unit,
    onParticipatedContestsClick: () -> Unit,
    userSubmissionsViewModel: UserSubmissionsViewModel,
) {
    // Scrollable so the pull to refresh around this screen receives the drag.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The first card shows the handle in bold, cut with an ellipsis when it would exceed one
        // line, then the four detail lines.
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = user.handle,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
                )
                // An unrated user has no rating or rank, shown as "-".
                ProgressDetail(
                    label = stringResource(R.string.rating),
                    value = user.rating?.toString(),
                    color = user.rating?.let { ColorUtils.getRatingTextColor(it) },
                )
                // Ranks get no color argument, so they use the default onSurface text color.
                ProgressDetail(label = stringResource(R.string.rank), value = user.rank)
                // Max rating uses the same rating-to-color lookup as the current rating.
                ProgressDetail(
                    label = stringResource(R.string.max_rating),
                    value = user.maxRating?.toString(),
                    color = user.maxRating?.let { ColorUtils.getRatingTextColor(it) },
                )
                ProgressDetail(label = stringResource(R.string.max_rank), value = user.maxRank)
            }
        }
        // Navigation is left to the caller: each entry only calls the callback it is given.
        ProgressEntry(
            icon = Icons.AutoMirrored.Filled.List,
            title = stringResource(R.string.submissions),
            onClick = onSubmissionsClick,
        )
        ProgressEntry(
            icon = Icons.Default.DateRange,
            title = stringResource(R.string.participated_contests),
            onClick = onParticipatedContestsClick,
        )
    }
}

/** A label with its value on the same line; a null value shows "-". */
@Composable
private fun ProgressDetail(label: String, value: String?, color: Color? = null) {
    // The label takes all free width through weight(1f), which pushes the value to the right end
    // of the row.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label is drawn at 70% opacity so the bold value stands out.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            style = MaterialTheme.typography.bodyLarge,
        )
        // With no color given, the value uses onSurface like the label, but at full opacity.
        Text(
            text = value ?: "-",
            color = color ?: MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
        )
    }
}

/** A card that opens another screen. */
@Composable
private fun ProgressEntry(icon: ImageVector, title: String, onClick: () -> Unit) {
    // The whole card is the tap target, not just the icon or the title.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // contentDescription is null because the title next to the icon already names the
            // entry.
            Icon(imageVector = icon, contentDescription = null)
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
