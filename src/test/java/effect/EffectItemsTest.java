/*
 * Checks the catalogue that EffectItems builds: its 36 names in order, the types and images of a
 * few entries, and that getItems hands back one shared list. When that list has been emptied, the
 * next call refills the same list.
 */
package effect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.liveeffectlib.LiveEffectItem;
import com.liveeffectlib.finger.FingerItem;

import java.util.ArrayList;

import org.junit.Test;

public class EffectItemsTest {
    private static final String[] NAMES = {"none", "cute3", "cute2", "cute1", "panda", "footprint2", "dog",
        "footprint", "cat", "pig", "tongue", "lightning", "sweet tube", "emoji", "fireworks", "love", "tree",
        "sugar", "butterfly", "love2", "cactus", "pineapple", "gold", "money", "shell", "feather",
        "smiley face", "love3", "lips", "star", "horse", "watermelon", "fireworks2", "glasses", "2019", "summer"};

    @Test
    public void buildsTheItemsOnceInTheFilesOrderAndAgainOnceCleared() {
        ArrayList<LiveEffectItem> items = EffectItems.getItems();
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
        }
        assertArrayEquals(NAMES, names);
        FingerItem none = (FingerItem) items.get(0);
        // The "none" item carries no resource ids but keeps the default type 0x01.
        assertNull(none.getResourceIds());
        assertEquals(0x01, none.getType());
        assertEquals(0x01, ((FingerItem) items.get(8)).getType());
        FingerItem gold = (FingerItem) items.get(22);
        assertEquals(4, gold.getType());
        assertEquals(2131232029, gold.getThumbnail());
        assertArrayEquals(new int[]{2131232031}, gold.getResourceIds());

        assertSame(items, EffectItems.getItems());
        // Clearing the returned list makes the next call rebuild the items into that same list
        // instead of returning an empty catalogue.
        items.clear();
        assertSame(items, EffectItems.getItems());
        assertEquals(NAMES.length, items.size());
    }
}
