/*
 * Spaces the cells of a RecyclerView laid out by a GridLayoutManager: the constructor converts a
 * dp gap to pixels once, and getItemOffsets splits that gap between neighbouring columns and puts
 * a full gap below each item.
 */
package cn.evdelin.main.call;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdelin.common.App;

public class ImageDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int interval;

    /**
     * @param interval 线段的间隔(单位 : dp)
     */
    public ImageDividerItemDecoration(int interval) {
        // The int cast truncates, so 5 dp at density 1.5 gives 7 px, not 7.5.
        this.interval = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                interval, App.app.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) return;
        int spanCount = layoutManager.getSpanCount();
        int position = layoutManager.getPosition(view);
        // With 3 spans, position 4 is column 1 and gets half a gap on both sides; column 2 and any
        // higher column get only a left half.
        int column = position % spanCount;
        if (column == 0) {//第一列
            outRect.right = interval / 2;
        } else if (column == 1) {//第二列
            outRect.left = interval / 2;
            outRect.right = interval / 2;
        } else {//最后一列
            outRect.left = interval / 2;
        }
        outRect.bottom = interval;

    }
}
