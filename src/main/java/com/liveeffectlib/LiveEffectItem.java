package com.liveeffectlib;

/**
 * An effect that the gallery offers: its thumbnail drawable id and its name.
 */
public class LiveEffectItem {
    private final int thumbnail;
    private final String name;

    public LiveEffectItem(int thumbnail, String name) {
        this.thumbnail = thumbnail;
        this.name = name;
    }

    public final int getThumbnail() {
        return thumbnail;
    }

    public final String getName() {
        return name;
    }
}
