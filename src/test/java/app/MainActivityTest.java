/*
 * Launches the app's launcher screen under Robolectric with native graphics and checks it end to
 * end. The grid must lay out 36 square cells in three spaced columns, and each thumbnail must get
 * a rounded Glide-loaded drawable. Tapping cell 1 and dragging leaves that item's image under both
 * touch points, tapping cell 0 and pressing clears the surface, and destroying the screen empties
 * the adapter. Views are found by position, so the test depends on MainActivity adding the surface
 * before the grid inside one layout.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The 3000 dp height leaves the grid room to lay out every cell, which the child count of 36 below
 * relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h3000dp")
public class MainActivityTest {
    private static void touch(View surface, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Bitmap frame(View surface) {
        Bitmap bitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void theLaunchedScreenShowsTheGridAndATappedItemLeavesItsTrail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent tests whichever activity the manifest launches rather than
        // naming MainActivity directly.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> screenClass = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(screenClass, intent).setup();
        ViewGroup screen = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        View surface = screen.getChildAt(0);
        RecyclerView grid = (RecyclerView) screen.getChildAt(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(36, grid.getChildCount());
        int spacing = context.getResources().getDimensionPixelSize(2131166042);
        RecyclerView.LayoutManager layout = grid.getLayoutManager();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            assertTrue(cell.getWidth() > 0);
            assertEquals(cell.getWidth(), cell.getHeight());
            // With three columns, the first column gets the full spacing on its left and the
            // others get half: for a spacing of 16 px, that is 16, then 8 and 8.
            assertEquals(i % 3 == 0 ? spacing : spacing / 2, layout.getLeftDecorationWidth(cell));
            assertEquals(i < 3 ? 0 : spacing / 2, layout.getTopDecorationHeight(cell));
            // Each cell's right edge plus its decoration must stay within its column's third of
            // the grid: in a 960 px grid, column 1 must end by 640.
            assertTrue(cell.getRight() + layout.getRightDecorationWidth(cell) <= grid.getWidth() * (i % 3 + 1) / 3);
        }
        for (int i = 0; i < 36; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(2131298519);
            // Glide loads off the main thread, so this polls up to 200 times, 20 ms apart (about 4
            // s), idling the looper so each result is delivered.
            for (int wait = 0; thumbnail.getDrawable() == null && wait < 200; wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(thumbnail.getDrawable());
        }
        Bitmap square = ((BitmapDrawable) ((ImageView) grid.getChildAt(3).findViewById(2131298519)).getDrawable()).getBitmap();
        // The rounding cuts away the corner pixel, while the pixel 8 px along the top edge stays
        // opaque.
        assertEquals(0, Color.alpha(square.getPixel(0, 0)));
        assertEquals(255, Color.alpha(square.getPixel(8, 0)));

        grid.getChildAt(1).performClick();
        touch(surface, MotionEvent.ACTION_DOWN, 60, 60);
        // The pause and the 100 px move exceed the 120 ms and 30 px that BitmapParticleEffectTest
        // expects before a move emits.
        Thread.sleep(150);
        touch(surface, MotionEvent.ACTION_MOVE, 160, 60);
        int cute3 = BitmapFactory.decodeResource(context.getResources(), 2131232117).getPixel(24, 24);
        Bitmap trail = frame(surface);
        assertEquals(cute3, trail.getPixel(60, 60));
        assertEquals(cute3, trail.getPixel(160, 60));

        grid.getChildAt(0).performClick();
        touch(surface, MotionEvent.ACTION_DOWN, 60, 60);
        // Item 0 is "none", and a press with it selected is expected to leave the point
        // transparent.
        assertEquals(0, frame(surface).getPixel(60, 60));

        controller.pause().stop().destroy();
        // The test expects the adapter release in onDestroy to leave the adapter with no items.
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
