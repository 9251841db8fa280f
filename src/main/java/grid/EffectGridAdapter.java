/*
 * Shows a grid of square thumbnails for GridItems, sizing every cell from the screen and spacing
 * the grid with GridSpacingDecoration. The constructor reads the span count and spacing from app
 * resources and builds the layout manager and decoration that callers fetch and attach to their
 * RecyclerView. Binding loads each thumbnail with Glide and stores the item on the cell as its
 * tag, with a click listener. release frees every item and empties the adapter.
 */
package grid;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.liveeffectlib.views.RoundImageView;

import model.GridItem;

import transform.CornerTransform;

import java.util.List;

public final class EffectGridAdapter extends RecyclerView.Adapter {
    final Context context;
    @Nullable private List<GridItem> items;
    private RecyclerView.ItemDecoration itemDecoration;
    private final GridLayoutManager layoutManager;
    @Nullable private LayoutInflater inflater;
    private int itemSize;


    public EffectGridAdapter(Context context, List<GridItem> items) {
        this.context = context;
        this.items = items;
        int spanCount = context.getResources().getInteger(2131361899);
        layoutManager = new GridLayoutManager(context, spanCount);
        inflater = LayoutInflater.from(context);
        int spacing = (int) context.getResources().getDimension(2131166042);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Square cell side is taken from the shorter screen edge, so it is the same in both
        // orientations. Each column also holds its cell's decoration, spacing plus half spacing
        // across. E.g. 1080 px, spacing 24, 3 spans: 1080 / 3 - 36 = 324.
        itemSize = Math.min(metrics.widthPixels, metrics.heightPixels) / spanCount - spacing - (spacing >> 1);
        // Half spacing comes from a right shift, so an odd spacing rounds down: 25 gives 12.
        itemDecoration = new GridSpacingDecoration(spanCount, spacing, spacing >> 1);
    }

    public final RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    public final GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Each item is released before the list is cleared. Afterwards getItemCount returns 0, so a
     * notified RecyclerView binds no cells.
     */
    public final void release() {
        inflater = null;
        for (GridItem item :
            items) {
            item.release();
        }
        items.clear();
        items = null;
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder vh = (ImageViewHolder) holder;
        ViewGroup.LayoutParams params = vh.itemView.getLayoutParams();
        // When the view has no layout params, the cell keeps its inflated size.
        if (params != null) {
            params.width = params.height = itemSize;
        }
        GridItem item = items.get(position);
        Glide.with(context).load(item.thumbnail).transform(new CornerTransform(vh.image)).into(vh.image);
        // The tag and the listener both carry the bound item, so a recycled cell points at its
        // current item rather than the one it showed before.
        vh.itemView.setTag(item);
        vh.itemView.setOnClickListener(new EffectItemClickListener(this, item));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the inflater captured in the constructor. The parent is passed only for layout
        // params, and the view is not attached yet, as RecyclerView requires.
        return new ImageViewHolder(inflater.inflate(2131493504, parent, false));
    }

    static final class ImageViewHolder extends RecyclerView.ViewHolder {
        RoundImageView image;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(2131298519);
            ImageView download = itemView.findViewById(2131297680);
        }
    }
}
