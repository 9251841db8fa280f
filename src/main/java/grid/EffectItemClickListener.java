package grid;

import android.view.View;

import app.MainActivity;

import model.GridItem;

/**
 * A tap on a cell applies its item to the effect running on the adapter's screen.
 */
final class EffectItemClickListener implements View.OnClickListener {
    private final EffectGridAdapter adapter;
    private final GridItem item;

    EffectItemClickListener(EffectGridAdapter adapter, GridItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) adapter.context).getEffect().setItem(item.item);
    }
}
