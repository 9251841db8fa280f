package model;

import androidx.annotation.Nullable;

import com.liveeffectlib.LiveEffectItem;

/**
 * One cell of the effect grid: the thumbnail Glide loads and the effect item a tap applies.
 */
public final class GridItem {
    public final int thumbnail;
    @Nullable public LiveEffectItem item;

    public GridItem(LiveEffectItem item) {
        this.item = item;
        thumbnail = item.getThumbnail();
    }

    public final void release() {
        item = null;
    }
}
