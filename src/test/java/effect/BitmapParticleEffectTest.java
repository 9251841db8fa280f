/*
 * Exercises BitmapParticleEffect without a host view. Touches go straight to onTouch, and frames
 * are drawn into a 200 by 200 bitmap so pixels can be read. A Canvas subclass counts drawBitmap
 * calls to tell how many particles are drawn. The tests cover pressing with an item and then with
 * "none", items backed by image files including a missing one, and when moves emit and how long
 * particles last.
 */
package effect;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.liveeffectlib.finger.FingerItem;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapParticleEffectTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final BitmapParticleEffect effect = new BitmapParticleEffect(context);
    private int drawn;
    /**
     * Only the drawBitmap overload taking Rect and RectF is overridden, and it draws nothing, so
     * drawing done through any other call leaves the count at zero.
     */
    private final Canvas counting = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            drawn++;
        }
    };

    /**
     * Each touch gets its own empty gestures array, as EffectHostView passes.
     */
    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        effect.onTouch(event, new int[0]);
        event.recycle();
    }

    private Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        effect.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int countDrawn() {
        drawn = 0;
        effect.draw(counting);
        return drawn;
    }

    @Test
    public void aPressDrawsTheItemsImageAtThePressPointUntilNoneClearsIt() {
        effect.setItem(EffectItems.getItems().get(1));
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // The expected colour is the centre pixel (24, 24) of the drawable decoded here.
        int cute3 = BitmapFactory.decodeResource(context.getResources(), 2131232117).getPixel(24, 24);
        assertEquals(cute3, frame().getPixel(100, 100));

        effect.setItem(EffectItems.getItems().get(0));
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(0, frame().getPixel(100, 100));
    }

    @Test
    public void anItemOfImageFilesDrawsTheDecodedFileAndSkipsAMissingOne() throws Exception {
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = folder.newFile("red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String missing = new File(folder.getRoot(), "missing.png").getPath();
        effect.setItem(new FingerItem("red", 0x01, new String[]{missing, file.getPath()}));
        // The presses all land at one point, and the test expects the red file to show there, so
        // the missing path listed before it must be passed over rather than stopping the item.
        for (int i = 0; i < 20; i++) {
            touch(MotionEvent.ACTION_DOWN, 100, 100);
        }
        assertEquals(Color.RED, frame().getPixel(100, 100));
    }

    @Test
    public void movesEmitOnlyPast30PxAnd120MsAndParticlesDieAfterTheirLifetime() throws Exception {
        effect.setItem(EffectItems.getItems().get(1));
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, 100, 0);
        Thread.sleep(150);
        // Trace: the down emits one particle, and the move to 100 comes before 120 ms. After 150
        // ms the move to 20 is only 20 px from the last emission, so the count stays at one.
        touch(MotionEvent.ACTION_MOVE, 20, 0);
        assertEquals(1, countDrawn());
        touch(MotionEvent.ACTION_UP, 100, 0);
        assertEquals(2, countDrawn());
        // After 1050 ms, every particle, including the one added on the up, is expected to be
        // gone.
        Thread.sleep(1050);
        assertEquals(0, countDrawn());
    }
}
