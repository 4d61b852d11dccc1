/*
 * Three icon buttons built on the Material3 IconButton: a plain one, one with a badge dot, and one
 * that fades between two drawables. All of them take drawable resource ids and leave click
 * handling and any state to the caller.
 */
package com.valbevo.competrace.app_core.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.Crossfade
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * Without a contentDescription, the icon is left unlabelled for accessibility services.
 */
@Composable
fun CompetraceIconButton(
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(painter = painterResource(id = icon), contentDescription = contentDescription)
    }
}

/** An icon button with a dot badge while shouldKeepBadgeVisible holds. */
@Composable
fun CompetraceBadgeIconButton(
    shouldKeepBadgeVisible: Boolean,
    onClick: () -> Unit,
    @DrawableRes icon: Int,
    contentDescription: String?,
) {
    IconButton(onClick = onClick) {
        // A Badge with no content draws a small dot. When the flag is false the badge slot is
        // empty and only the icon shows.
        BadgedBox(badge = { if (shouldKeepBadgeVisible) Badge() }) {
            Icon(painter = painterResource(id = icon), contentDescription = contentDescription)
        }
    }
}

/** An icon button that crossfades between an on and an off icon. */
@Composable
fun TwoStateAnimatedIconButton(
    isOnDrawableVisible: Boolean,
    @DrawableRes onDrawableId: Int,
    @DrawableRes offDrawableId: Int,
    onClick: () -> Unit,
    contentDescription: String?,
) {
    IconButton(onClick = onClick) {
        // Crossfade is keyed on the boolean, so each flip fades the old icon out and the new one
        // in.
        Crossfade(targetState = isOnDrawableVisible) { isOn ->
            Icon(
                painter = painterResource(id = if (isOn) onDrawableId else offDrawableId),
                contentDescription = contentDescription
            )
        }
    }
}
