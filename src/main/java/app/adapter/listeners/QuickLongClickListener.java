/*
 * Long-click version of the quick-adapter listener: the caller's kind picks one of two static
 * adapter handlers, and their boolean result tells Android whether the long click was consumed.
 */
package app.adapter.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class QuickLongClickListener implements View.OnLongClickListener {
    public final BaseQuickAdapter adapter;
    public final BaseViewHolder viewHolder;
    public final int kind;

    public QuickLongClickListener(BaseViewHolder viewHolder, BaseQuickAdapter adapter, int kind) {
        this.kind = kind;
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Any kind other than 0 reaches b, so unknown values are not rejected.
        switch (kind) {
            case 0:
                return BaseQuickAdapter.a(viewHolder, adapter, v);
            default:
                return BaseQuickAdapter.b(viewHolder, adapter, v);
        }
    }
}
