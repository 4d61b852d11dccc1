/*
 * Renders a tappable card for one contest the user took part in. It shows the contest name, start
 * time, rank, new rating and rated categories, with the rating change in a colored area on the
 * right. ParticipatedContestCard turns a CompetraceContest into display strings, colors and
 * callbacks. It passes its column of text into ParticipatedContestCardDesign, which owns the
 * fixed-height card, the two-part row layout and the click handling. A tap opens the contest's
 * websiteUrl and a long press copies that same URL to the clipboard.
 */
package com.valbevo.competrace.progress.participated_contests.presentation

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Card
import androidx.compose.material3.ElevatedAssistChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valbevo.competrace.R
import com.valbevo.competrace.app_core.ui.components.BackgroundDesignArrow
import com.valbevo.competrace.app_core.util.ColorUtils
import com.valbevo.competrace.app_core.util.SizeUtil
import com.valbevo.competrace.app_core.util.TimeUtils
import com.valbevo.competrace.app_core.util.copyTextToClipBoard
import com.valbevo.competrace.app_core.util.loadUrl
import com.valbevo.competrace.contests.model.CompetraceContest

@Composable
fun ParticipatedContestCard(
    contest: CompetraceContest,
    modifier: Modifier = Modifier,
) {
    // CompositionLocal values can only be read during composition, so they are captured here for
    // the click lambdas, which run later outside composition.
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val haptics = LocalHapticFeedback.current

    // Only positive changes get an explicit sign: 25 becomes "+25", while -10 stays "-10" and 0
    // stays "0" through toString.
    ParticipatedContestCardDesign(
        ratingChange = if (contest.ratingChange > 0) "+"+ contest.ratingChange else contest.ratingChange.toString(),
        color = ColorUtils.getRatingChangeContainerColor(contest.ratingChange),
        onClick = { context.loadUrl(contest.websiteUrl) },
        onLongClick = {
            context.copyTextToClipBoard(
                text = contest.websiteUrl,
                successTextId = R.string.contest_link_copied,
                clipboardManager = clipboardManager,
                haptic = haptics
            )
        },
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 8.dp)
        ) {
            // The name is cut to one line with an ellipsis because the card height is fixed and
            // has room for only one title line.
            Text(
                text = contest.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 4.dp),
                color = MaterialTheme.colorScheme.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 18.sp
                )
            )
            val startTime = TimeUtils.unixToDMYETZ(contest.startTimeInMillis)
            Text(
                text = startTime,
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurface.copy(0.6f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )

            // The line is built as one annotated string so that only the rating number takes the
            // color from ColorUtils.getRatingTextColor. The rest keeps the Text's onSurface color,
            // as in "Rank: 12  |  New Rating: 1500" with only "1500" colored.
            val styledText = buildAnnotatedString {
                append("Rank: ${contest.rank}")
                append("  |  ")
                append("New Rating: ")
                withStyle(
                    style = SpanStyle(ColorUtils.getRatingTextColor(contest.newRating))
                ) {
                    append("${contest.newRating}")
                }
            }

            Text(
                text = styledText,
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Bold,
                )
            )

            // This scrolls sideways, so any number of categories stays in the single chip row that
            // the card height allows for. An empty ratedCategories list shows an empty row.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Items are generated by index, and each chip reads its label from ratedCategories
                // at that index. The chip's onClick does nothing, so tapping a chip has no action
                // of its own.
                items(contest.ratedCategories.size) {
                    ElevatedAssistChip(
                        onClick = {},
                        label = {
                            Text(
                                text = contest.ratedCategories[it].value,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    )
                }
            }

        }
    }
}


@Composable
fun ParticipatedContestCardDesign(
    ratingChange: String,
    color: Color,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The height is computed by SizeUtil.getCardHeight from one title line, two body lines, and a
    // chip height plus 32.dp of extra space. Content never grows the card past that, which is why
    // each text row is limited to one line.
    Card(
        modifier = modifier
            .padding(4.dp)
            .fillMaxWidth()
            .height(
                SizeUtil.getCardHeight(
                    titleLine = 1,
                    bodyLine = 2,
                    extra = FilterChipDefaults.Height + 32.dp,
                )
            )
            .animateContentSize()
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick,
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // In a Row, children without a weight are measured first. This single weighted column
            // therefore takes all the width left after the fixed-width box, whatever the 0.85f
            // ratio is.
            Column(
                modifier = Modifier
                    .weight(0.85f)
                    .fillMaxHeight()
            ) {
                content()
            }
            // The box width fits four characters at the bodyMedium font size. A four-character
            // change such as "+125" fits, and longer text is ellipsized by the Text below.
            Box(
                modifier = Modifier
                    .width(
                        SizeUtil.getTextWidthInDp(
                            fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                            digits = 4,
                        )
                    )
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                // The arrow is drawn first because Box stacks its children in order, so the
                // rating-change text is painted on top of it.
                BackgroundDesignArrow(color)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // The text is pushed to the end of the padded row, so it sits against the
                    // card's right edge over the arrow.
                    Text(
                        text = ratingChange,
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
            }
        }
    }
}
