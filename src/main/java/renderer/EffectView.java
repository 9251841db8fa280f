package renderer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.liveeffectlib.LiveEffectItem;

/**
 * An effect drawn by a host view: the host hands it each frame's canvas, its touches, its size and
 * the screen's pause and destruction.
 */
public abstract class EffectView {
    public abstract void draw(Canvas canvas);

    public abstract void onTouch(MotionEvent event, int[] gestures);

    public abstract void onSizeChanged(int width, int height);

    public abstract void pause();

    public abstract void release();

    public abstract void setItem(LiveEffectItem item);
}
