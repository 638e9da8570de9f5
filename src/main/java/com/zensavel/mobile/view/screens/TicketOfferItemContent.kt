/*
 * Renders one entry of a string list as a small rounded green tag. The entry is looked up by the
 * index passed to invoke. Because the class is itself a composable function of (LazyItemScope,
 * Int), an instance fits where an indexed lazy-list item lambda is expected.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * items must cover every index a caller will pass, since each invoke reads the list directly.
 */
class TicketOfferItemContent(private val items: List<String>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Throws IndexOutOfBoundsException for an index outside items, so the item count given to
        // the lazy list must not exceed items.size.
        val item = items[index]
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(end = 3.dp)
                .background(Color(0x193DC070), RoundedCornerShape(3.dp))
                .padding(horizontal = 6.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With wrapContentSize the tag grows to fit its text, so the ellipsis only shows when
            // the parent offers less width.
            Text(
                text = item.toString(),
                modifier = Modifier.wrapContentSize(),
                color = Color(0xFF3DC070),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Right,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
