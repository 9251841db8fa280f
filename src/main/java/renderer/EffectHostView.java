package renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The android View on screen that runs an EffectView: it draws the effect each frame and keeps
 * redrawing while shown, and hands it its touches and its size.
 */
public final class EffectHostView extends View {
    private final EffectView effect;
    private final int[] gestures = new int[0];

    public EffectHostView(Context context, EffectView effect) {
        super(context);
        this.effect = effect;
    }

    @Override
    protected final void onDraw(@NonNull Canvas canvas) {
        effect.draw(canvas);
        postInvalidateOnAnimation();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        effect.onTouch(event, gestures);
        return true;
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        effect.onSizeChanged(width, height);
    }
}
