/*
 * Long-click listener that holds a view holder, an adapter and that adapter's item binder or
 * provider. It returns whatever the adapter's static handler returns, which Android reads as
 * whether the long click was consumed.
 */
package app.adapter.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class BinderItemLongClickListener implements View.OnLongClickListener {
    public final Object adapter;
    public final Object item;
    public final BaseViewHolder viewHolder;

    /**
     * Only the constructors set this: 0 pairs a binder adapter with an item binder, and 1 pairs a
     * provider adapter with an item provider, so the casts in onLongClick hold.
     */
    public final int kind;

    public BinderItemLongClickListener(BaseViewHolder viewHolder, BaseBinderAdapter adapter, BaseItemBinder item) {
        kind = 0;
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.item = item;
    }

    public BinderItemLongClickListener(BaseViewHolder viewHolder, BaseProviderMultiAdapter adapter, BaseItemProvider item) {
        kind = 1;
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind) {
            case 0:
                return BaseBinderAdapter.n(viewHolder, (BaseBinderAdapter) adapter, (BaseItemBinder) item, v);
            default:
                return BaseProviderMultiAdapter.o(viewHolder, (BaseProviderMultiAdapter) adapter, (BaseItemProvider) item, v);
        }
    }
}
