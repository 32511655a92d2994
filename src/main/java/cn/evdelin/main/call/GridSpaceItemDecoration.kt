package cn.evdelin.main.call

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid offsets in px: spacing between the cells of a row and below each row, and edgeMargin to
 * the left of the first column and the right of the last, so that the grid sits centred.
 */
class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val edgeMargin: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val column = parent.getChildAdapterPosition(view) % spanCount
        // Each cell gives up the same width, so the columns stay equal.
        val perCell = (2 * edgeMargin + (spanCount - 1) * spacing) / spanCount
        // E.g. 3 columns, spacing 18, edgeMargin 30: perCell is 32. Left/right come out as 30/2,
        // 16/16 and 2/30, so every inner gap is 18.
        outRect.left = edgeMargin + column * (spacing - perCell)
        outRect.right = perCell - outRect.left
        outRect.bottom = spacing
    }
}
