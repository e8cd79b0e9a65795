/*
 * Adds vertical gaps between RecyclerView items: each item gets a bottom gap and only layout
 * position 0 also gets a top gap, so neighbouring items are separated by a single gap.
 */
package com.solvotor.shortvideo.greathit

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration :
    RecyclerView.ItemDecoration() {
    private var spacing: Int

    init {
        spacing = dpToPx(20f) // 默认间距为20dp
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = spacing // 底部间距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing // 第一项顶部间距
        }
    }

    /**
     * Uses the system display density and rounds to the nearest pixel: at density 2.75, 20dp gives
     * 55 + 0.5 = 55.5, which becomes 55.
     */
    fun dpToPx(dp: Float): Int {
        val density: Float = Resources.getSystem().getDisplayMetrics().density
        return (dp * density + 0.5f).toInt()
    }
}
