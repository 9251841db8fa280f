/*
 * A Glide bitmap transformation that rounds a thumbnail's corners by its RoundImageView's radius,
 * read once in pixels. equals, hashCode and the disk cache key all depend only on ID and that
 * radius, so Glide treats transforms with equal radii as one and keeps different radii apart in
 * its caches.
 */
package transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.liveeffectlib.views.RoundImageView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds a thumbnail's corners by the radius of the view it is loaded into.
 */
public final class CornerTransform extends BitmapTransformation {
    private static final String ID = "transform.CornerTransform";
    private final int radius;

    public CornerTransform(RoundImageView view) {
        // The cast truncates: at density 2.625 the 8 dp radius is 21.0 px and stays 21, and at
        // density 1.5 it is exactly 12.
        radius = (int) view.getRadius();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CornerTransform && ((CornerTransform) other).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For a radius of 12, the digest gets the UTF-8 bytes of ID followed by "12".
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
