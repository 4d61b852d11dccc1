/*
 * A horizontally scrolling row of filter chips. Selection is not stored here: a chip is drawn
 * selected from the passed-in set, and a tap only reports its string. The caller must update the
 * set for the chip to change.
 */
package com.valbevo.competrace.app_core.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** One chip per item, selected while the item is in selectedItemsSet. */
@Composable
fun FilterChipScrollableRow(
    list: List<String>,
    selectedItemsSet: Set<String>,
    onClickFilterChip: (String) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items have no key, so two equal strings give two chips that are always selected
        // together.
        items(list) { item ->
            FilterChip(
                selected = item in selectedItemsSet,
                onClick = { onClickFilterChip(item) },
                label = { Text(text = item, style = MaterialTheme.typography.bodySmall) }
            )
        }
    }
}
