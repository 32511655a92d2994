/*
 * Click listener that keeps a view holder, an adapter and an item handler, and on click forwards
 * all three plus the clicked view to a static method of the adapter class. The constructor used
 * decides between the binder-adapter path and the provider-adapter path.
 */
package app.adapter.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class BinderClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object item;
    public final BaseViewHolder viewHolder;
    /**
     * The binder-adapter constructor sets 0 and the provider constructor sets 1, so the casts in
     * onClick always match the adapter and item types that were stored.
     */
    public final int kind;

    public BinderClickListener(BaseViewHolder viewHolder, BaseBinderAdapter adapter, BaseItemBinder item) {
        kind = 0;
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.item = item;
    }

    public BinderClickListener(BaseViewHolder viewHolder, BaseProviderMultiAdapter adapter, BaseItemProvider item) {
        kind = 1;
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                BaseBinderAdapter.m(viewHolder, (BaseBinderAdapter) adapter, (BaseItemBinder) item, v);
                return;
            default:
                BaseProviderMultiAdapter.n(viewHolder, (BaseProviderMultiAdapter) adapter, (BaseItemProvider) item, v);
                return;
        }
    }
}
