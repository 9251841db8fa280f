package com.liveeffectlib.finger;

import com.liveeffectlib.LiveEffectItem;

/**
 * A finger-trail effect: its type, and the images its particles are drawn from, given either as
 * drawable ids or as image file paths.
 */
public class FingerItem extends LiveEffectItem {
    private final int type;
    private final boolean resource;
    private final int[] resourceIds;
    private final String[] imagePaths;

    public FingerItem(int thumbnail, String name, int[] resourceIds) {
        this(thumbnail, 0x01, name, resourceIds);
    }

    public FingerItem(int thumbnail, int type, String name, int[] resourceIds) {
        super(thumbnail, name);
        this.type = type;
        this.resource = true;
        this.resourceIds = resourceIds;
        this.imagePaths = null;
    }

    /**
     * An item drawn from image files; it has no thumbnail drawable.
     */
    public FingerItem(String name, int type, String[] imagePaths) {
        super(0, name);
        this.type = type;
        this.resource = false;
        this.resourceIds = null;
        this.imagePaths = imagePaths;
    }

    public final int getType() {
        return type;
    }

    public final boolean isResource() {
        return resource;
    }

    public final int[] getResourceIds() {
        return resourceIds;
    }

    public final String[] getImagePaths() {
        return imagePaths;
    }
}
