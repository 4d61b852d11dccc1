/*
 * Renders one contest as a full-width card: a tap opens the contest website and a long press
 * copies that link with haptic feedback. A header shows the name, the start time and the duration.
 * Below it, a row shows either a live countdown chip or the rated category chips, plus calendar
 * and notification buttons while the phase is "BEFORE". ratedCategoriesRow serves both layouts and
 * can end with a registration chip. Notification state arrives as a set of contest ids and toggles
 * go back through onClickNotificationIcon, so the card keeps no notification state of its own.
 */
package com.valbevo.competrace.contests.presentation

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Card
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ElevatedAssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.CompetraceIconButton
import com.valbevo.competrace.app_core.ui.components.TwoStateAnimatedIconButton
import com.valbevo.competrace.app_core.ui.theme.RegistrationRed
import com.valbevo.competrace.app_core.util.TimeUtils
import com.valbevo.competrace.app_core.util.copyTextToClipBoard
import com.valbevo.competrace.app_core.util.loadUrl
import com.valbevo.competrace.contests.model.CompetraceContest
import com.valbevo.competrace.contests.util.MyCountDownTimer

/**
 * notificationContestIds is checked against contest.id.toString(), so the caller's set must hold
 * ids in that string form for the bell icon to show as active.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ContestCard(
    contest: CompetraceContest,
    modifier: Modifier = Modifier,
    notificationContestIds: Set<String>,
    onClickNotificationIcon: (CompetraceContest) -> Unit,
) {
    // These composition locals are read during composition because the click lambdas below run
    // outside it and cannot read them there.
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val haptic = LocalHapticFeedback.current
    // The tap opens websiteUrl, and the long press copies the same URL. Both come through a single
    // combinedClickable on the card.
    val onClick: () -> Unit = { context.loadUrl(contest.websiteUrl) }
    val onLongClick: () -> Unit = {
        context.copyTextToClipBoard(
            text = contest.websiteUrl,
            successTextId = R.string.contest_link_copied,
            clipboardManager = clipboardManager,
            haptic = haptic
        )
    }

    // Only the exact phase string "CODING" gets secondaryContainer. Every other phase, including
    // "BEFORE" and any unknown value, falls back to surfaceVariant.
    val containerColor = if (contest.phase == "CODING")
        MaterialTheme.colorScheme.secondaryContainer
    else MaterialTheme.colorScheme.surfaceVariant

    // contentColorFor picks the content color that matches the chosen container.
    // animateContentSize smooths size changes, such as the category row appearing when the
    // countdown layout is used.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(4.dp)
            .animateContentSize()
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = onClick
            ),
        shape = MaterialTheme.shapes.medium,
        backgroundColor = containerColor,
        contentColor = contentColorFor(containerColor)
    ) {
        Column {
            Column(
                modifier = Modifier.padding(horizontal = 8.dp)
            ) {
                // The title is limited to one line and ellipsized, so long contest names never
                // grow the card's height.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 4.dp),
                    text = contest.name,
                    style = MaterialTheme.typography.titleLarge.copy(fontSize = 18.sp),
                    color = MaterialTheme.colorScheme.onBackground,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The subheading reads as startTime, a "  |  " separator, then the duration. The
                // duration is formatted with the "%02d:%02d" pattern, which zero-pads each field,
                // so 5 becomes "05".
                val startTime = TimeUtils.unixToDMET(contest.startTimeInMillis)
                val duration = TimeUtils.getFormattedTime(
                    timeInMillis = contest.durationInMillis,
                    pattern = "%02d:%02d"
                )
                val subHeading = buildAnnotatedString {
                    append(text = startTime)
                    append("  |  ")
                    append(text = duration)
                }
                // An alpha of 1f keeps onSurface fully opaque.
                Text(
                    modifier = Modifier.padding(bottom = 8.dp),
                    text = subHeading,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // SpaceBetween pushes the countdown or category content to the start and the action
            // buttons to the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the chip or the rated categories fit beside the action buttons. Within 7
                // days the countdown takes this slot and the categories move to their own row
                // below, so the categories are always shown exactly once.
                if (contest.isWithin7Days()) {
                    // In phase "BEFORE" the countdown runs to the start, and in any other phase it
                    // runs to the end. For example, a start 90000 ms from now in "BEFORE" gives
                    // targetTime = 90000.
                    val targetTime =
                        if (contest.phase == "BEFORE")
                            contest.startTimeInMillis - TimeUtils.currentTimeInMillis()
                        else
                            contest.endTimeInMillis - TimeUtils.currentTimeInMillis()

                    // The state and the timer are kept without keys. targetTime is recomputed on
                    // every recomposition, but the timer and the displayed value keep what the
                    // first composition gave them. A later phase change does not retarget the
                    // countdown.
                    val timerState = remember { mutableStateOf(targetTime) }
                    // The countdown is started once while the card is composed and cancelled when
                    // the card leaves the composition; each tick updates the remembered time left
                    DisposableEffect(Unit) {
                        // start() returns the timer, which is kept so onDispose can cancel that
                        // same instance.
                        val timer = MyCountDownTimer(
                            millisInFuture = targetTime,
                            onTick = { remainingTime -> timerState.value = remainingTime }
                        ).start()
                        onDispose { timer.cancel() }
                    }

                    // The chip's onClick does nothing, so it only displays. Its label reads
                    // timerState.value, so each tick recomposes the text with the new time left.
                    AssistChip(
                        onClick = {},
                        label = {
                            Text(
                                text = TimeUtils.getFormattedTime(timerState.value),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        },
                        leadingIcon = {
                            TimerIcon(color = MaterialTheme.colorScheme.primary)
                        }
                    )
                } else {
                    // No padding is passed here because the enclosing Row already applies 8.dp of
                    // horizontal padding.
                    ratedCategoriesRow(contest, context, Modifier)
                }

                // The calendar and notification buttons appear only before the contest starts. In
                // other phases, SpaceBetween leaves the left content alone in the row.
                if (contest.phase == "BEFORE") {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        CompetraceIconButton(
                            icon = R.drawable.ic_calendar_add_on_24px,
                            onClick = { contest.addToCalender(context = context) },
                            contentDescription = stringResource(id = R.string.cd_add_to_calender)
                        )
                        // The filled icon shows when the id is in the set. The click only reports
                        // the contest, so the icon changes only after the caller updates
                        // notificationContestIds.
                        TwoStateAnimatedIconButton(
                            isOnDrawableVisible = notificationContestIds.contains(contest.id.toString()),
                            onDrawableId = R.drawable.ic_notifications_active_filled_24px,
                            offDrawableId = R.drawable.ic_notifications_24px,
                            onClick = { onClickNotificationIcon(contest) },
                            contentDescription = stringResource(id = R.string.cd_toggle_notif)
                        )
                    }
                }
            }
            // This must use the same condition as the row above. Otherwise the categories would
            // appear twice or not at all.
            if (contest.isWithin7Days())
                // This row sits outside the padded Row, so it adds its own 8.dp horizontal padding
                // to line up with the content above.
                ratedCategoriesRow(contest, context, Modifier.padding(horizontal = 8.dp))
        }
    }
}

/**
 * Lays out a horizontally scrolling row of chips: one per rated category in list order, followed
 * by one trailing item for registration.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ratedCategoriesRow(
    contest: CompetraceContest,
    context: Context,
    modifier: Modifier
) {
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The count-based items overload builds each chip by index from ratedCategories. An empty
        // list produces no category chips, but the trailing item is still added.
        items(
            contest.ratedCategories.size
        ) { idx ->
            ElevatedAssistChip(
                onClick = {},
                label = {
                    Text(
                        text = contest.ratedCategories[idx].value,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            )
        }
        item {
            // The trailing item always exists but emits a chip only when registration is open and
            // the phase is "BEFORE". Otherwise it renders nothing.
            if (contest.registrationOpen() && contest.phase == "BEFORE")
                // Tapping this red chip opens registrationUrl, not the contest's websiteUrl.
                ElevatedAssistChip(
                    onClick = { context.loadUrl(url = contest.registrationUrl) },
                    label = {
                        Text(
                            text = stringResource(id = R.string.register_now),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    },
                    colors = AssistChipDefaults.elevatedAssistChipColors(
                        containerColor = RegistrationRed,
                        labelColor = Color.White
                    )
                )
        }
    }
}
