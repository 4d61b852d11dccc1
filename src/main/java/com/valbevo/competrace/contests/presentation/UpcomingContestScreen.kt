/*
 * Builds the upcoming-contest list as one LazyColumn from a ContestScreenState, with an optional
 * red ongoing section, a next-7-days section that shows a placeholder when it is empty, and an
 * after-7-days section that the user opens and closes from its header. Every ContestCard gets the
 * same notificationContestIds set and passes taps on its notification icon to the caller's
 * callback. Fixed rows use string keys from generateKey, and contest rows use the contest's
 * hashCode as their key, so animateItemPlacement can animate moves between recompositions.
 */
package com.valbevo.competrace.contests.presentation

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.ExpandArrow
import com.valbevo.competrace.contests.model.CompetraceContest
import com.valbevo.competrace.contests.model.ContestScreenState

/**
 * animateItemPlacement is an experimental foundation API, so this opt-in is needed for the item
 * modifiers below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UpcomingContestScreen(
    state: ContestScreenState,
    onClickNotificationIcon: (CompetraceContest) -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the open state across activity recreation; it starts false, so the
    // after-7-days cards are not composed until the header is tapped.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // animateContentSize animates the column's size when sections are added or removed, for
    // example when the list is opened or closed.
    LazyColumn(modifier = modifier.animateContentSize()) {
        // The numbers passed to generateKey give each fixed row its own slot, so its key stays the
        // same between recompositions.
        generateKey(state, 1).let { key ->
            if (state.ongoingContests.isNotEmpty()) {
                // The ongoing header and its cards are only added while ongoingContests is
                // non-empty, so with no ongoing contests the list starts at the spacer.
                item(key = key) {
                    Text(
                        text = stringResource(R.string.ongoing_contest_),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = Color.Red,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                // LazyColumn needs unique keys, so no two contests in the shown lists may share a
                // hash code; Int keys cannot clash with the String keys of the fixed rows.
                items(
                    count = state.ongoingContests.size,
                    key = { state.ongoingContests[it].hashCode() }
                ) { index ->
                    ContestCard(
                        contest = state.ongoingContests[index],
                        modifier = Modifier.animateItemPlacement(tween()),
                        notificationContestIds = state.notificationContestIds,
                        onClickNotificationIcon = onClickNotificationIcon
                    )
                }
            }
        }

        // This spacer is always added, even when the ongoing section is absent.
        generateKey(state, 3).let { key ->
            item(key = key) {
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        state.next7DaysContests.let { next7DaysContests ->
            generateKey(state, 4).let { key ->
                item(key = key) {
                    Text(
                        text = stringResource(R.string.next_7_days),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                items(
                    count = next7DaysContests.size,
                    key = { next7DaysContests[it].hashCode() }
                ) { index ->
                    ContestCard(
                        contest = next7DaysContests[index],
                        modifier = Modifier.animateItemPlacement(tween()),
                        notificationContestIds = state.notificationContestIds,
                        onClickNotificationIcon = onClickNotificationIcon
                    )
                }
            }

            // The placeholder row is always present and only draws text when the list is empty, so
            // its key stays in place and only its content changes.
            generateKey(state, 5).let { key ->
                item(key = key) {
                    NoContestTag(
                        isDisplayed = next7DaysContests.isEmpty(),
                        modifier = Modifier.animateItemPlacement(tween())
                    )
                }
            }
        }


        state.after7DaysContests.let { contests ->
            generateKey(state, 6).let { key ->
                // Header that toggles the list of contests after the next 7 days
                item(key = key) {
                    // clip comes before clickable so the ripple follows the medium shape; the
                    // whole row, arrow included, toggles the section.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(MaterialTheme.shapes.medium)
                            .clickable {
                                // Flipping the saved flag recomposes the LazyColumn, which adds or
                                // drops the cards and placeholder below the header.
                                expanded = !expanded
                            }
                            .animateItemPlacement(tween()),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.after_7_days),
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                            style = MaterialTheme.typography.labelLarge
                        )
                        ExpandArrow(
                            expanded = expanded,
                            modifier = Modifier.padding(horizontal = 24.dp)
                        )
                    }
                }
            }
            // When collapsed, neither the cards nor the empty-list placeholder are emitted; only
            // the header stays.
            if (expanded) {
                items(
                    count = contests.size,
                    key = { contests[it].hashCode() }
                ) { index ->
                    ContestCard(
                        contest = contests[index],
                        modifier = Modifier.animateItemPlacement(tween()),
                        notificationContestIds = state.notificationContestIds,
                        onClickNotificationIcon = onClickNotificationIcon
                    )
                }

                // Key 7 is only used while expanded, so the placeholder shows only for an opened,
                // empty after-7-days list.
                generateKey(state, 7).let { key ->
                    item(key = key) {
                        NoContestTag(
                            isDisplayed = contests.isEmpty(),
                            modifier = Modifier.animateItemPlacement(tween())
                        )
                    }
                }
            }
        }
        // This item has no key, so it falls back to a position-based key; the spacer takes the
        // navigation bar's height so the last card can scroll above the system bar.
        item {
            Spacer(modifier = Modifier.navigationBarsPadding())
        }

    }
}

// Item keys include the selected tab index so each tab keeps its own keys
private fun generateKey(state: ContestScreenState, i: Int): String {
    // For example, selectedIndex 2 and i 4 give "s2-i{4}"; the braces are literal characters in
    // the key.
    return "s" + state.selectedIndex + "-i{" + i + "}"
}


/**
 * Emits nothing when isDisplayed is false, so the list item that holds it takes no height;
 * otherwise shows a centred, full-width message with 16 dp padding.
 */
@Composable
fun NoContestTag(isDisplayed: Boolean, modifier: Modifier = Modifier) {
    if (isDisplayed) {
        Text(
            text = stringResource(R.string.no_contest),
            modifier = modifier
                .fillMaxWidth()
                .padding(16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
