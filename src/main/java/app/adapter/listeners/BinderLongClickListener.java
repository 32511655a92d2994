/*
 * Long-click listener that carries only a view holder and an adapter, with no per-item binder.
 * onLongClick passes them and the view to the adapter class's static handler and returns its
 * answer as the consumed flag.
 */
package app.adapter.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class BinderLongClickListener implements View.OnLongClickListener {
    public final Object adapter;
    public final BaseViewHolder viewHolder;
    /**
     * The binder constructor sets 0; the default branch serves 1, the only other value a
     * constructor sets.
     */
    public final int kind;

    public BinderLongClickListener(BaseViewHolder viewHolder, BaseBinderAdapter adapter) {
        kind = 0;
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    public BinderLongClickListener(BaseViewHolder viewHolder, BaseProviderMultiAdapter adapter) {
        kind = 1;
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind) {
            case 0:
                return BaseBinderAdapter.o(viewHolder, (BaseBinderAdapter) adapter, v);
            default:
                return BaseProviderMultiAdapter.p(viewHolder, (BaseProviderMultiAdapter) adapter, v);
        }
    }
}
