/*
 * Draws an operator filter panel in Jetpack Compose: a header, a sideways-scrolling two-row grid
 * of operator chips, a "View More"/"View Less" toggle cell when there are more than fifteen
 * operators, and an "Apply Filters" button. OperatorRecyclerViewLayout holds the expand flag and
 * renders each FilterModel through SelectedFilterRow, which sends chip clicks back through
 * onItemClick with the chip's new checked value. The apply button collects every filter whose
 * isChecked or isSelected flag is set and passes that list to onApplyClick. All text is drawn by
 * ABCustomTextView, which applies a font loaded from a resource id.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyHorizontalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensavel.mobile.datamodel.FilterModel
import com.app.abhibus.R

/**
 * Text with its font taken from a font resource: each call builds a FontFamily from fontRes, and
 * the Float fontSize becomes sp, so 12f draws at 12.sp.
 */
@Composable
fun ABCustomTextView(
    text: String,
    modifier : Modifier = Modifier,
    color: Color,
    fontSize : Float,
    textAlign : TextAlign,
    fontRes: Int
) {
    val abhibusFont = FontFamily(Font(resId = fontRes))
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = TextStyle(fontFamily = abhibusFont),
        fontSize = fontSize.sp)
}

/**
 * Lays out the header, the chip grid and the apply button in a column; chip clicks go straight to
 * onItemClick, and the chosen list goes to onApplyClick only from the apply button.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OperatorRecyclerViewLayout(
    filterHeader: String,
    operatorFilters: List<FilterModel>,
    onItemClick: (FilterModel, Boolean) -> Unit,
    onApplyClick: (List<FilterModel>) -> Unit,
    onViewMoreClick: () -> Unit
) {
    // The background gradient fades from a light tint at the top to a fully transparent grey at
    // the bottom.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(listOf(Color(0xFFFFF9F8), Color(0xFFF2F2F2).copy(alpha = 0.0f)))
            ))
    {
        // True when there are more than fifteen operators, so the grid has a toggle cell.
        val isPanelOpen = operatorFilters.size > 15

        // Kept across recompositions and flipped only by the toggle cell at grid index 15; it
        // starts collapsed.
        var isPanelExpanded by remember {
            mutableStateOf(false)
        }

        ABCustomTextView(text = filterHeader,
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 15.dp, top = 12.dp),
            color = Color.Black, fontSize = 15f, textAlign = TextAlign.Center,
            fontRes = R.font.abhibus_font_medium)

        Spacer(Modifier.height(10.dp))

        val selectedFilters = operatorFilters.take(15)

        val contentPadding = PaddingValues(start = 6.dp, top = 0.dp, end = 8.dp, bottom = 8.dp)
        // The grid strip is fixed at 74dp tall for two rows and sizes its width to its content, so
        // the chips scroll sideways rather than wrapping.
        val spacer = Modifier.wrapContentWidth().height(74.dp)
        LazyHorizontalStaggeredGrid(
            rows = StaggeredGridCells.Fixed(2),
            modifier = spacer,
            contentPadding = contentPadding,
        ) {

            // Emits one item per filter. Index 15 draws the toggle cell instead of a chip, indexes
            // 0 to 14 draw chips, and any higher index draws nothing. So with 20 filters there are
            // 14 and 15 as the last chip and the toggle, and items 16 to 19 are empty.
            items(operatorFilters.size ,
                itemContent = {
                    if(it==15)
                    {
                        Row(
                            modifier = Modifier
                                .padding(start = 6.dp, top = 6.dp)
                                .height(IntrinsicSize.Min)
                                .clickable { isPanelExpanded = !isPanelExpanded },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically)
                        {
                            // These colours are read only in the collapsed branch below, where
                            // they resolve to the collapsed values; the expanded branch sets its
                            // own colours directly.
                            val borderColor = if(!isPanelExpanded) Color(0xFFD43535) else
                                Color(0xffff222b)
                            val textColor = if(!isPanelExpanded) Color.Black else Color(0xffff222b)

                            // Collapsed shows a down arrow with "View More"; expanded shows an up
                            // arrow with "View Less" in the accent red. Tapping the enclosing Row
                            // flips the flag either way.
                            if(!isPanelExpanded)
                            {
                                Card(
                                    modifier = Modifier.wrapContentWidth().height(42.dp),
                                    shape = RoundedCornerShape(6.dp),
                                    colors = CardDefaults.cardColors(
                                        containerColor = Color(0xffffffff),
                                    ),
                                    elevation = CardDefaults.cardElevation(
                                        defaultElevation = 2.dp
                                    ),
                                    border = BorderStroke(0.4.dp, borderColor),
                                ) {
                                    Row(
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically)
                                    {
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_filter_arrow_down),
                                            contentDescription = null,
                                            modifier = Modifier.padding(start = 4.dp, end = 4.dp)
                                                .size(10.dp),
                                        )
                                        ABCustomTextView(text = "View More",
                                            modifier = Modifier
                                                .height(IntrinsicSize.Min)
                                                .padding(horizontal = 5.dp),
                                            color = textColor, fontSize = 11f,
                                            textAlign = TextAlign.Center,
                                            fontRes = R.font.abhibus_font_medium)
                                    }
                                }
                            }
                            else
                            {
                                Card(
                                    modifier = Modifier.wrapContentWidth().height(42.dp)
                                        ,
                                    shape = RoundedCornerShape(6.dp),
                                    colors = CardDefaults.cardColors(
                                        containerColor = Color(0xffffffff),
                                    ),
                                    elevation = CardDefaults.cardElevation(
                                        defaultElevation = 2.dp
                                    ),
                                    border = BorderStroke(0.4.dp, Color(0xffff222b)),
                                ) {
                                    Row(
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically)
                                    {
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_filter_arrow_up),
                                            contentDescription = null,
                                            modifier = Modifier.padding(start = 4.dp, end = 4.dp)
                                                .size(10.dp),
                                        )
                                        ABCustomTextView(text = "View Less",
                                            modifier = Modifier
                                                .wrapContentWidth()
                                                .height(IntrinsicSize.Min)
                                                .padding(horizontal = 5.dp),
                                            color = Color(0xffff222b),
                                            fontSize = 11f,
                                            textAlign = TextAlign.Center,
                                            fontRes = R.font.abhibus_font_medium)
                                    }
                                }
                            }
                        }
                    }
                    else if(it<15) {
                        val data = operatorFilters[it]
                        // Forwards the chip's own FilterModel together with the checked value the
                        // chip has just toggled to.
                        SelectedFilterRow(filter = data) { isClicked ->
                            onItemClick(data, isClicked)
                        }
                    }

                }
            )
        }

        // The apply card appears only when more than fifteen filters exist and the toggle is
        // collapsed. With 12 filters it never shows; with 20 it shows until "View More" is tapped
        // and returns after "View Less".
        if(isPanelOpen && !isPanelExpanded)
        {
            Card(
                shape = RoundedCornerShape(6.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color(0xFFDC635B)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .clickable {
                        // Filters the whole operatorFilters list, not just the chips in view. With
                        // 20 filters where one of the first fifteen is checked and filter 18 is
                        // selected, both go to onApplyClick; with none flagged, an empty list is
                        // passed.
                        val listOfSelectedCheckedFilters =
                            operatorFilters.filter { it.isChecked || it.isSelected }
                        onApplyClick(listOfSelectedCheckedFilters)
                    }
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                ) {
                    ABCustomTextView(text = "Apply Filters", modifier = Modifier.height(IntrinsicSize.Min),
                        color = Color.White, fontSize = 12f,
                        textAlign = TextAlign.Center,
                        fontRes = R.font.abhibus_font_medium)
                }
            }
        }
    }
}

/**
 * One rounded chip for a filter. It is highlighted when the filter is checked or selected, shows a
 * tick only when selected, and reports the toggled checked value through onClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectedFilterRow(filter: FilterModel, onClick: (Boolean) -> Unit) {
    var isPanelOpen by remember {
        mutableStateOf(false)
    }

    // Reset from filter.isChecked on every recomposition, so a click's local flip holds only until
    // this chip recomposes; after that the model's flag decides the look.
    isPanelOpen = filter.isChecked

    // Border, text and background share one test: the plain grey, black and surface look appears
    // only when both the local flag and isSelected are false. Example: isChecked false and
    // isSelected true still gives the red border and the pink background.
    val borderColor = if(!isPanelOpen && filter.isSelected.not()) Color(0xFFD1D1D1)
    else Color(0xFFDC635B)

    val textColor = if(!isPanelOpen && filter.isSelected.not()) Color.Black
    else Color(0xFFDC635B)

    val backgroundColor = if(!isPanelOpen&& filter.isSelected.not()) MaterialTheme.colorScheme.surface
    else Color(0xFFFDF0F0)

    OutlinedCard(
        modifier = Modifier
            .padding(start = 6.dp, top = 6.dp)
            .height(IntrinsicSize.Min)
            .clickable {
                // The flag is flipped before the callback so that onClick receives the new value;
                // an unchecked chip reports true.
                isPanelOpen = !isPanelOpen
                onClick(isPanelOpen)
            },
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        ),
        border = BorderStroke(1.dp, borderColor)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 6.dp, bottom = 6.dp)) {
            // The tick and its 3dp gap come only from isSelected, so a chip that is checked but
            // not selected is highlighted without a tick.
            if(filter.isSelected)
            {
                Image(painter = painterResource(id = R.drawable.ic_tick_red),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp))
                Spacer(Modifier.width(3.dp))
            }
            // Long operator names are cut to 16 characters
            val operatorName = if(filter.filterName.length > 16) filter.filterName.take(16) + "..."
                   else filter.filterName

            // A 20-character name shows as its first 16 characters plus "...", 19 in all; a name
            // of exactly 16 characters stays whole.
            ABCustomTextView(text = operatorName,
                        modifier = Modifier.height(IntrinsicSize.Min)
                        , color = textColor, fontSize = 12f, textAlign = TextAlign.Center,
                        fontRes = R.font.abhibus_font_regular)
        }
    }
}
