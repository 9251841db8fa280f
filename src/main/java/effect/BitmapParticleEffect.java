/*
 * Draws short-lived bitmap sprites that spray out from where a finger touches and drags. setItem
 * picks an effect type, sets the speed ranges, lifetime and emission count for it, and loads the
 * sprite bitmaps. onTouch turns touch events into new particles through spawnParticle. Each draw
 * call ages every particle, drops the expired ones, paints the rest and then moves them by their
 * velocity. The particles list, the bitmaps array and effectType are shared by all three paths,
 * and nothing is emitted or drawn until setItem has supplied at least one bitmap.
 */
package effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liveeffectlib.LiveEffectItem;
import com.liveeffectlib.finger.FingerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import renderer.EffectView;

public final class BitmapParticleEffect extends EffectView {
    /**
     * Selects the motion and drawing style, and setItem overwrites it. Values outside 0x01 to 0x08
     * give particles no vertical speed.
     */
    private int effectType = 0x01;
    /**
     * How many emission attempts each move or up event makes in onTouch.
     */
    private int particleCount = 1;
    /**
     * Milliseconds a particle lives; the value is copied into each particle when it is spawned.
     */
    private int particleLifetime = 1000;
    /**
     * Speed bounds in pixels per draw call. spawnParticle draws each speed from [min, max) by
     * rejection, so max must exceed min whenever min is above zero, or that loop never ends.
     */
    private int maxVerticalSpeed = 10;
    private int minVerticalSpeed = 5;
    private int maxHorizontalSpeed = 5;
    private int minHorizontalSpeed = 3;
    /**
     * Point and time of the last emission. onTouch measures the distance and delay gate for the
     * next emission from them.
     */
    private float touchX;
    private float touchY;
    private long lastEmitTime;

    /**
     * Reused as the destination rectangle for each unrotated particle in draw.
     */
    private RectF bounds;
    @Nullable private Paint paint;
    @Nullable private Random random;
    @Nullable private Context context;
    @Nullable private ArrayList<Particle> particles;
    private Bitmap[] bitmaps;

    public BitmapParticleEffect(@NonNull Context context) {
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        bounds = new RectF();
        random = new Random();
        particles = new ArrayList<>();
    }

    @Nullable
    private Particle spawnParticle(float x, float y) {
        // Without bitmaps there is no index to pick from, so no particle is made and callers skip
        // adding one.
        if (bitmaps == null || bitmaps.length <= 0) return null;

        Particle particle = new Particle();
        particle.setX(x);
        particle.setY(y);

        float vX;
        // Rejection sampling: nextFloat() * max lies in [0, max), and any value below min is drawn
        // again. With min 0 the first draw is always kept.
        do {
            vX = random.nextFloat() * maxHorizontalSpeed;
        } while (vX < minHorizontalSpeed);
        // A random sign sends the particle left or right with equal odds.
        vX = random.nextBoolean() ? vX : -vX;
        particle.setVelocityX(vX);

        float vY;
        // Screen y grows downward, so negative speeds move up. Types 0x01, 0x04, 0x06 and 0x07
        // rise, 0x03 and 0x05 fall, and 0x02 and 0x08 pick a random direction. For 0x04 (min 20,
        // max 30), a draw of 0.5 gives 15 and is rejected, while 0.8 gives 24 and is stored as
        // -24.
        switch (effectType) {
            case 0x01:
                do {
                    vY = random.nextFloat() * maxVerticalSpeed;
                } while (vY < minVerticalSpeed);
                particle.setVelocityY(-vY);
                break;
            case 0x02:
                do {
                    vY = random.nextFloat() * maxVerticalSpeed;
                } while (vY < minVerticalSpeed);
                particle.setVelocityY(random.nextBoolean() ? vY : -vY);
                break;
            case 0x03:
                do {
                    vY = random.nextFloat() * maxVerticalSpeed;
                } while (vY < minVerticalSpeed);
                particle.setVelocityY(vY);
                break;
            case 0x04:
                do {
                    vY = random.nextFloat() * maxVerticalSpeed;
                } while (vY < minVerticalSpeed);
                particle.setVelocityY(-vY);
                break;
            case 0x05:
                do {
                    vY = random.nextFloat() * maxVerticalSpeed;
                } while (vY < minVerticalSpeed);
                particle.setVelocityY(vY);
                break;
            case 0x06:
                do {
                    vY = random.nextFloat() * maxVerticalSpeed;
                } while (vY < minVerticalSpeed);
                particle.setVelocityY(-vY);
                break;
            case 0x07:
                do {
                    vY = random.nextFloat() * maxVerticalSpeed;
                } while (vY < minVerticalSpeed);
                particle.setVelocityY(-vY);
                break;
            case 0x08:
                do {
                    vY = random.nextFloat() * maxVerticalSpeed;
                } while (vY < minVerticalSpeed);
                particle.setVelocityY(random.nextBoolean() ? vY : -vY);
                break;
            default:
                vY = 0;
                particle.setVelocityY(vY);
        }
        // Chosen once, so a particle keeps the same sprite for its whole life.
        particle.setBitmapIndex(random.nextInt(bitmaps.length));
        particle.setLifetime(particleLifetime);
        return particle;
    }

    /**
     * Centres the bitmap on (translateX, translateY), rotated by rotation degrees. The matrix
     * shifts the bitmap's centre to the origin, rotates about it, then moves it to the target
     * point. The steps are post-concatenated, so they apply in the order written.
     */
    private static void drawRotatedBitmap(
        @NonNull Canvas canvas,
        @NonNull Paint paint,
        @NonNull Bitmap bitmap,
        float rotation,
        float translateX,
        float translateY
    ) {
        Matrix matrix = new Matrix();
        float dx = bitmap.getWidth() * 1f / 2f;
        float dy = bitmap.getHeight() * 1f / 2f;
        matrix.postScale(1.0f, 1.0f);
        matrix.postTranslate(-dx, -dy);
        matrix.postRotate(rotation);
        matrix.postTranslate(translateX, translateY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * Advances the animation by one step per call. Speeds and the 0x04 gravity therefore act per
     * call rather than per second, while lifetime is measured in milliseconds.
     */
    @Override
    public final void draw(Canvas canvas) {
        if (bitmaps == null || bitmaps.length <= 0) return;
        if (particles.size() > 0) {
            // Iterates over a copy so that particles can be removed from the live list inside the
            // loop without a ConcurrentModificationException.
            for (Particle particle : new ArrayList<>(particles)) {
                // Ageing comes first, so a particle whose lifetime has passed is removed before it
                // is drawn again. The first update also starts its clock, so age counts from the
                // first frame it is drawn, not from the touch.
                particle.update();
                if (!particle.isAlive()) {
                    particles.remove(particle);
                } else {
                    int index = particles.indexOf(particle);
                    // A rectangle of the bitmap's own size centred on the particle, so drawBitmap
                    // below paints it unscaled.
                    bounds.left = particle.getX() - (bitmaps[particle.bitmapIndex].getWidth() / 2f);
                    bounds.top = particle.getY() - (bitmaps[particle.bitmapIndex].getHeight() / 2f);
                    bounds.right = bounds.left + bitmaps[particle.bitmapIndex].getWidth();
                    bounds.bottom = bounds.top + bitmaps[particle.bitmapIndex].getHeight();
                    if (effectType == 0x04) {
                        // paint is shared by all particles, so its alpha is set again before every
                        // draw.
                        paint.setAlpha(255);
                        // One full turn over the lifetime: progress 0.25 gives 90 degrees.
                        float rotation = particle.getProgress() * 360f;
                        drawRotatedBitmap(canvas, paint, bitmaps[particle.bitmapIndex], rotation, particle.getX(), particle.getY());
                        float g = 2.0f;
                        // Adds 2 px to the vertical speed on each call. A launch speed of -24
                        // slows to 0 after 12 frames and then falls.
                        particle.setVelocityY(particle.getVelocityY() + g);
                    } else if (effectType == 0x05 || effectType == 0x07 || effectType == 0x08) {
                        // Linear fade from opaque to clear: progress 0.25 gives (int) (0.75 * 255)
                        // = 191.
                        paint.setAlpha((int) ((1.0f - particle.getProgress()) * 255f));
                        float rotation = particle.getProgress() * 360f;
                        drawRotatedBitmap(canvas, paint, bitmaps[particle.bitmapIndex], rotation, particle.getX(), particle.getY());
                    } else {
                        paint.setAlpha((int) ((1.0f - particle.getProgress()) * 255f));
                        canvas.drawBitmap(bitmaps[particle.bitmapIndex], null, bounds, paint);
                    }
                    // Position moves only after drawing, so the first frame shows the particle at
                    // the touch point.
                    particle.setX(particle.getX() + particle.getVelocityX());
                    particle.setY(particle.getY() + particle.getVelocityY());
                    if (index < particles.size() && index >= 0) {
                        particles.set(index, particle);
                    }
                }
            }
        }
    }

    @Override
    public final void onTouch(MotionEvent event, int[] gestures) {
        float x = event.getX();
        float y = event.getY();
        long now = System.currentTimeMillis();
        Particle particle;
        // Actions other than down, move and up, such as cancel, are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down always emits one particle and makes this point the anchor for the gate
                // below.
                touchX = x;
                touchY = y;
                lastEmitTime = now;
                particle = spawnParticle(x, y);
                if (particle != null) {
                    particles.add(particle);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < particleCount; i++) {
                    float dx = x - touchX;
                    float dy = y - touchY;
                    float distToMove = (float) Math.sqrt(dx * dx + dy * dy);
                    long timeSinceLast = Math.abs(now - lastEmitTime);
                    // Emits only when the finger is more than 30 px from the last emission and
                    // more than 120 ms have passed. Moving from (100, 100) to (118, 124) gives a
                    // distance of sqrt(324 + 576) = 30, which is not enough. The abs keeps the gap
                    // positive if the wall clock steps back.
                    if (distToMove > 30 && timeSinceLast > 120) {
                        touchX = x;
                        touchY = y;
                        lastEmitTime = now;
                        particle = spawnParticle(x, y);
                        if (particle != null) {
                            particles.add(particle);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onSizeChanged(int width, int height) {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void release() {
        // With bitmaps null, draw returns at its first check and spawnParticle returns null, so
        // later frames and touches do nothing.
        context = null;
        bitmaps = null;
        if (particles != null) {
            particles.clear();
            particles = null;
        }
    }

    @Override
    public final void setItem(@NonNull LiveEffectItem item) {
        // Only a FingerItem is accepted; any other LiveEffectItem throws ClassCastException here.
        FingerItem fingerItem = (FingerItem) item;
        effectType = fingerItem.getType();
        // Tunes speeds, lifetime and emission count per type. An unknown type leaves the previous
        // values in place, while effectType still changes.
        switch (effectType) {
            case 0x01:
                particleLifetime = 1000;
                minHorizontalSpeed = 0;
                maxHorizontalSpeed = 4;
                maxVerticalSpeed = 4;
                minVerticalSpeed = 0;
                particleCount = 1;
                break;
            case 0x02:
                particleLifetime = 1000;
                minHorizontalSpeed = 0;
                maxHorizontalSpeed = 4;
                maxVerticalSpeed = 4;
                minVerticalSpeed = 0;
                particleCount = 1;
                break;
            case 0x03:
                particleLifetime = 1500;
                minHorizontalSpeed = 0;
                maxHorizontalSpeed = 3;
                maxVerticalSpeed = 6;
                minVerticalSpeed = 3;
                particleCount = 1;
                break;
            case 0x04:
                particleLifetime = 1000;
                minHorizontalSpeed = 0;
                maxHorizontalSpeed = 5;
                maxVerticalSpeed = 30;
                minVerticalSpeed = 20;
                particleCount = 3;
                break;
            case 0x05:
            case 0x07:
            case 0x08:
                particleLifetime = 1500;
                minHorizontalSpeed = 0;
                maxHorizontalSpeed = 4;
                maxVerticalSpeed = 4;
                minVerticalSpeed = 0;
                particleCount = 1;
                break;
            case 0x06:
                particleLifetime = 1000;
                minHorizontalSpeed = 0;
                maxHorizontalSpeed = 4;
                maxVerticalSpeed = 4;
                minVerticalSpeed = 0;
                particleCount = 1;
                break;
            default:
        }
        // In both branches, a null list clears bitmaps, while an empty one keeps the bitmaps
        // already loaded.
        if (fingerItem.isResource()) {
            int[] resources = fingerItem.getResourceIds();
            if (resources == null) {
                bitmaps = null;
            } else if (resources.length > 0) {
                bitmaps = new Bitmap[resources.length];
                Drawable[] drawables = new Drawable[resources.length];
                for (int i = 0; i < resources.length; i++) {
                    // Each resource must resolve to a BitmapDrawable, or the cast below throws
                    // ClassCastException. A missing one aborts setItem with the
                    // NullPointerException below.
                    drawables[i] = context.getResources().getDrawable(resources[i]);
                    if (drawables[i] == null) {
                        throw new NullPointerException("resource didn't exist ");
                    }
                    bitmaps[i] = ((BitmapDrawable) drawables[i]).getBitmap();
                }
            }
        } else {
            String[] paths = fingerItem.getImagePaths();
            if (paths == null) {
                bitmaps = null;
            } else if (paths.length > 0) {
                bitmaps = new Bitmap[paths.length];
                // A file that is missing or cannot be decoded is left out; if none decodes,
                // nothing is drawn.
                int decoded = 0;
                for (int i = 0; i < paths.length; i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(paths[i]);
                    if (bitmap != null) {
                        bitmaps[decoded++] = bitmap;
                    }
                }
                // Trims the array to the decoded bitmaps, kept in their original order. With three
                // paths and the second unreadable, decoded is 2 and the array holds the first and
                // third.
                bitmaps = Arrays.copyOf(bitmaps, decoded);
            }
        }
    }

    /**
     * Per-particle state: position, velocity, sprite index, and an age in milliseconds measured
     * from its first update call.
     */
    private static final class Particle {
        private int bitmapIndex;
        private int lifetime;
        private int age;
        private long startTime;

        private float x;
        private float y;

        private float velocityX;
        private float velocityY;

        /**
         * Fraction of the lifetime used, capped at 1: age 750 of 1000 gives 0.75.
         */
        public final float getProgress() {
            return Math.min(1.0f, age * 1f / lifetime);
        }

        public final float getVelocityX() {
            return velocityX;
        }

        public final float getVelocityY() {
            return velocityY;
        }

        public final float getX() {
            return x;
        }

        public final float getY() {
            return y;
        }

        /**
         * draw removes a particle once this returns false, so an age equal to the lifetime already
         * counts as expired.
         */
        public final boolean isAlive() {
            return age < lifetime;
        }

        public final void setLifetime(int lifetime) {
            this.lifetime = lifetime;
        }

        public final void setBitmapIndex(int bitmapIndex) {
            this.bitmapIndex = bitmapIndex;
        }

        public final void setVelocityX(float velocityX) {
            this.velocityX = velocityX;
        }

        public final void setVelocityY(float velocityY) {
            this.velocityY = velocityY;
        }

        public final void setX(float x) {
            this.x = x;
        }

        public final void setY(float y) {
            this.y = y;
        }

        public final void update() {
            // Zero marks a particle that has not been updated yet, so its clock starts on its
            // first update.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            age = (int) (System.currentTimeMillis() - startTime);
        }
    }
}
