/*
 * Renders one row of the recent-login list as a card. A tap passes this card's handle to
 * selectUser, and a long press calls onLongClick without the handle. The delete icon sends the
 * same handle to deleteFromDatabase. The card holds no state, so a removal shows only once the
 * caller's list changes.
 */
package com.valbevo.competrace.progress.user.presentation.login

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.valbevo.competrace.R

/**
 * One recent login: a tap selects the handle, the delete button removes it from the list.
 */
@Composable
fun UserCard(
    userHandle: String,
    selectUser: (String) -> Unit,
    onLongClick: () -> Unit,
    deleteFromDatabase: (String) -> Unit,
) {
    // combinedClickable gives the card both a tap and a long press; the icon button inside handles
    // its own taps, so deleting does not also select.
    Card(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth()
            .combinedClickable(
                onClick = { selectUser(userHandle) },
                onLongClick = onLongClick,
            )
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) leaves room for the delete button at the end; long handles are cut to one
            // line with an ellipsis.
            Text(
                text = userHandle,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
            IconButton(onClick = { deleteFromDatabase(userHandle) }) {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = stringResource(R.string.cd_delete_user),
                )
            }
        }
    }
}
