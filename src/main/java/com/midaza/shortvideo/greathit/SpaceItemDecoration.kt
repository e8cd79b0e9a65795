/*
 * Adds vertical gaps to a RecyclerView: every item gets spacing below it, and the item at layout
 * position 0 also gets it above.
 */
package com.midaza.shortvideo.greathit

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    private var spacing: Int = dpToPx(20f) // 将间距转换为像素，您可以根据需要进行调整

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = spacing

        // 如果是第一项，则添加上外边距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing
        }
    }

    // 将dp转换为px
    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel; 20dp at density 2.75 gives
        // 55.5, stored as 55.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
