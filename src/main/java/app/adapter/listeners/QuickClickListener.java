/*
 * Click listener for a quick adapter's view holder. It sends the holder, the adapter and the
 * clicked view to one of two static adapter handlers, chosen by a kind the caller supplies.
 */
package app.adapter.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class QuickClickListener implements View.OnClickListener {
    public final BaseQuickAdapter adapter;
    public final BaseViewHolder viewHolder;
    public final int kind;

    public QuickClickListener(BaseViewHolder viewHolder, BaseQuickAdapter adapter, int kind) {
        this.kind = kind;
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 selects c; every other value, not just 1, falls through to d.
        switch (kind) {
            case 0:
                BaseQuickAdapter.c(viewHolder, adapter, v);
                return;
            default:
                BaseQuickAdapter.d(viewHolder, adapter, v);
        }
    }
}
