/*
 * Shared base for the list adapters. Subclasses create the holders; the base keeps the model list
 * and binds each row by handing getModel(position) to the holder's updateView. Static helpers add
 * item decorations that pad the first row or the last row. Holders bind their views with
 * ButterKnife when constructed, and they may expose a background view for the adapter to tint.
 */
package org.soldalio.newbible.adapter.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's lists: holds the models and binds each one through its holder's updateView.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    protected List<T> models = new ArrayList<>();

    public List<T> getModels() {
        return models;
    }

    public void setModels(List<T> models) {
        // A null list becomes an empty one, so getItemCount and getModel never see null. The list
        // passed in is kept as is, not copied.
        this.models = models == null ? new ArrayList<>() : models;
        notifyDataSetChanged();
    }

    public T getModel(int position) {
        // Out-of-range positions, including -1 (RecyclerView.NO_POSITION) from a holder that is
        // being removed, give null instead of throwing; adapters that offset positions rely on
        // this.
        if (position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Adapters with extra rows, such as a header, override this method and getItemCount; the
        // model is null here only for an out-of-range position.
        holder.updateView(getModel(position));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /** Space above the first row (above each of the first spanCount cells of a grid). */
    public static RecyclerView.ItemDecoration addTopSpaceDecoration(RecyclerView recyclerView, int space) {
        return addTopSpaceDecoration(recyclerView, space, 1);
    }

    public static RecyclerView.ItemDecoration addTopSpaceDecoration(RecyclerView recyclerView, int space, int spanCount) {
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The position is -1 while a view is being removed, so such a view gets no offset.
                int position = parent.getChildAdapterPosition(view);
                // With spanCount 3 in a grid, positions 0, 1 and 2 make up the first row and all
                // get the top space; position 3 does not.
                if (position >= 0 && position < spanCount) {
                    outRect.top = space;
                }
            }
        };
        recyclerView.addItemDecoration(decoration);
        // The decoration is returned so the caller can later remove it with removeItemDecoration.
        return decoration;
    }

    /** Space below the last row. */
    public static RecyclerView.ItemDecoration addButtonSpaceDecoration(RecyclerView recyclerView, int space) {
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // state.getItemCount is the item count of the current layout pass, so in a 10-item
                // list only position 9 gets the bottom space.
                if (position >= 0 && position == state.getItemCount() - 1) {
                    outRect.bottom = space;
                }
            }
        };
        recyclerView.addItemDecoration(decoration);
        return decoration;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the subclass's annotated view fields here, so they are ready
            // before updateView first runs.
            ButterKnife.bind(this, itemView);
        }

        public abstract void updateView(Object model);

        /**
         * Null by default; adapters that tint a row's background call this, so their holders must
         * override it.
         */
        protected View getBackgroundView() {
            return null;
        }
    }
}
