package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for AndroidX's RecyclerView (no registry reached here serves it): a vertical list that
 * creates, binds and shows one row per adapter item. Rows are not recycled.
 */
public class RecyclerView extends LinearLayout {
    public Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Rows show here with no LayoutManager; AndroidX lays out nothing until one is set, and
     * accepts a null adapter, which this method does not.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        adapter.notifyDataSetChanged();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Builds the rows anew from the adapter's items. */
        public void notifyDataSetChanged() {
            if (recyclerView == null) {
                return;
            }
            recyclerView.removeAllViews();
            for (int position = 0; position < getItemCount(); position++) {
                VH holder = onCreateViewHolder(recyclerView, getItemViewType(position));
                onBindViewHolder(holder, position);
                recyclerView.addView(holder.itemView);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
