/*
 * Builds the app's single screen: a BitmapParticleEffect drawn by an EffectHostView in the top
 * half and, below it, a RecyclerView grid with one GridItem per EffectItems entry, laid out and
 * spaced by what EffectGridAdapter supplies. Cell taps reach the effect through getEffect by
 * casting the adapter's context back to this activity. onPause pauses the effect, and onDestroy
 * releases both the effect and the adapter.
 */
package app;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.LiveEffectItem;

import effect.BitmapParticleEffect;
import effect.EffectItems;

import grid.EffectGridAdapter;

import model.GridItem;

import renderer.EffectHostView;
import renderer.EffectView;

import java.util.ArrayList;
import java.util.List;

/**
 * The one screen: the effect surface above the grid of effect thumbnails.
 */
public final class MainActivity extends Activity {
    private EffectView effect;
    private EffectGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        effect = new BitmapParticleEffect(this);
        List<GridItem> gridItems = new ArrayList<>();
        for (LiveEffectItem item : EffectItems.getItems()) {
            gridItems.add(new GridItem(item));
        }
        adapter = new EffectGridAdapter(this, gridItems);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(adapter.getLayoutManager());
        grid.addItemDecoration(adapter.getItemDecoration());
        grid.setAdapter(adapter);

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 for both children splits the vertical space equally between the
        // surface and the grid.
        screen.addView(new EffectHostView(this, effect), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(screen);
    }

    /**
     * Cell taps call this through the adapter's context, so the adapter must be built with this
     * activity as its context.
     */
    public EffectView getEffect() {
        return effect;
    }

    @Override
    protected void onPause() {
        effect.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        effect.release();
        adapter.release();
        super.onDestroy();
    }
}
