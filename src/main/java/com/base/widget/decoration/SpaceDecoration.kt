package com.base.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing between the cells of a grid of spanCount columns (the GridLayoutManager's span count): space
 * between cells, extra top space above the first row and bottom space below the last, and the outer edges
 * spaced too when includeEdge.
 */
class SpaceDecoration(
    private val spanCount: Int,
    private val space: Int,
    private val topSpace: Int,
    private val bottomSpace: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        val itemCount = parent.adapter?.itemCount ?: 0
        if (includeEdge) {
            outRect.left = space - column * space / spanCount
            outRect.right = (column + 1) * space / spanCount
            outRect.bottom = space
            if (position < spanCount) outRect.top = space
        } else {
            outRect.left = column * space / spanCount
            outRect.right = space - (column + 1) * space / spanCount
            if (position >= spanCount) outRect.top = space
        }
        if (position < spanCount) outRect.top += topSpace
        if (position >= itemCount - (itemCount - 1) % spanCount - 1) outRect.bottom += bottomSpace
    }
}
