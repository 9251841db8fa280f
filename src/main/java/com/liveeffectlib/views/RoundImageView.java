package com.liveeffectlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A cell's image view; it carries the corner radius its thumbnail is rounded by, 8 dp.
 */
public class RoundImageView extends ImageView {
    private final float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public final float getRadius() {
        return radius;
    }
}
