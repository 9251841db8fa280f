package effect;

import com.liveeffectlib.LiveEffectItem;
import com.liveeffectlib.finger.FingerItem;

import java.util.ArrayList;

/**
 * The app's own helper for building the effect catalogue.
 */
public final class FingerItems {
    private FingerItems() {
    }

    /**
     * Appends a finger item of the given type to items.
     */
    public static void add(int thumbnail, int type, String name, int[] ids, ArrayList<LiveEffectItem> items) {
        items.add(new FingerItem(thumbnail, type, name, ids));
    }
}
