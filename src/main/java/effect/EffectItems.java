/*
 * Builds, on first use, the fixed list of finger effect items offered for selection, and returns
 * that same list on every later call. The first entry is a "none" item with no int array. Every
 * other entry pairs a name with resource ids and is added either through FingerItems.add or as a
 * direct FingerItem. The list is a static field, so all callers share one mutable instance and see
 * each other's changes to it.
 */
package effect;

import com.liveeffectlib.LiveEffectItem;
import com.liveeffectlib.finger.FingerItem;

import java.util.ArrayList;

public final class EffectItems {
    /**
     * Filled once by getItems; whether it is empty is the only sign that filling is still to do.
     */
    private static final ArrayList<LiveEffectItem> items = new ArrayList<>();


    /**
     * Returns the shared list itself rather than a copy held here, so any change a caller makes is
     * seen by every later caller.
     */
    public static ArrayList<LiveEffectItem> getItems() {
        // A non-empty list counts as built. If a caller clears it, the next call fills it again
        // from the start. If a caller adds to it before the first call, filling is skipped
        // entirely.
        if (items.size() > 0) {
            return items;
        }

        // The third argument is null here, while every later entry passes an int array.
        items.add(new FingerItem(2131231622, "none", null));
        // From here on, FingerItems.add calls, which take the list as their last argument, are
        // mixed with direct FingerItem additions. Moving a line changes the item order.
        FingerItems.add(2131232117, 6, "cute3", new int[]{2131232117}, items);
        FingerItems.add(2131232116, 6, "cute2", new int[]{2131232116}, items);
        // The integer after the first id varies between entries; the values used in this list are
        // 2 through 8.
        FingerItems.add(2131232115, 2, "cute1", new int[]{2131232115}, items);
        FingerItems.add(2131232112, 6, "panda", new int[]{
            2131232112, 2131232113, 2131232114}, items);
        FingerItems.add(2131232109, 6, "footprint2", new int[]{
            2131232109, 2131232110, 2131232111
        }, items);
        FingerItems.add(2131232106, 2, "dog", new int[]{2131232106, 2131232107, 2131232108}, items);

        FingerItems.add(2131232097, 6, "footprint", new int[]{
            2131232097, 2131232098, 2131232099
        }, items);

        // Direct FingerItem entries like this one take no separate integer between the first id
        // and the name.
        items.add(new FingerItem(2131232100, "cat", new int[]{
            2131232100, 2131232101, 2131232102}));

        FingerItems.add(2131232058, 2, "pig", new int[]{
            2131232057, 2131232059, 2131232060}, items);
        FingerItems.add(2131232103, 2, "tongue", new int[]{
            2131232103, 2131232105
        }, items);
        FingerItems.add(2131232118, 2, "lightning", new int[]{
            2131232119, 2131232118
        }, items);

        FingerItems.add(2131232121, 5, "sweet tube", new int[]{
            2131232122, 2131232121
        }, items);

        FingerItems.add(2131232124, 2, "emoji", new int[]{
            2131232124, 2131232126
        }, items);

        FingerItems.add(2131232127, 2, "fireworks", new int[]{
            2131232127, 2131232129, 2131232130}, items);

        items.add(new FingerItem(2131232131, "love", new int[]{
            2131232131, 2131232133, 2131232134, 2131232135}));

        FingerItems.add(2131232136, 6, "tree", new int[]{
            2131232137, 2131232136}, items);

        FingerItems.add(2131232139, 2, "sugar", new int[]{
            2131232139, 2131232141, 2131232142, 2131232143}, items);

        FingerItems.add(2131232011, 6, "butterfly", new int[]{
            2131232011, 2131232013, 2131232014, 2131232015, 2131232016}, items);

        items.add(new FingerItem(2131232017, "love2", new int[]{
            2131232017, 2131232019, 2131232020, 2131232021}));

        FingerItems.add(2131232022, 2, "cactus", new int[]{
            2131232022, 2131232024, 2131232025}, items);

        FingerItems.add(2131232026, 3, "pineapple", new int[]{
            2131232027, 2131232026
        }, items);

        FingerItems.add(2131232029, 4, "gold", new int[]{
            2131232031
        }, items);

        FingerItems.add(2131232032, 6, "money", new int[]{
            2131232033, 2131232034, 2131232035, 2131232036, 2131232032, 2131232038}, items);

        FingerItems.add(2131232039, 5, "shell", new int[]{
            2131232039, 2131232041, 2131232042
        }, items);

        FingerItems.add(2131232043, 6, "feather", new int[]{
            2131232043, 2131232045, 2131232046, 2131232047, 2131232048}, items);

        FingerItems.add(2131232049, 8, "smiley face", new int[]{
            2131232050, 2131232049
        }, items);

        items.add(new FingerItem(2131232052, "love3", new int[]{
            2131232053, 2131232054, 2131232055, 2131232056}));

        FingerItems.add(2131232061, 2, "lips", new int[]{
            2131232062, 2131232063, 2131232064, 2131232065}, items);

        FingerItems.add(2131232066, 6, "star", new int[]{
            2131232066, 2131232068, 2131232069}, items);

        FingerItems.add(2131232070, 7, "horse", new int[]{
            2131232070, 2131232072}, items);

        FingerItems.add(2131232073, 7, "watermelon", new int[]{
            2131232074, 2131232073
        }, items);

        FingerItems.add(2131232076, 2, "fireworks2", new int[]{
            2131232077, 2131232078, 2131232079,
            2131232080, 2131232081, 2131232076, 2131232083, 2131232084
        }, items);

        FingerItems.add(2131232085, 2, "glasses", new int[]{
            2131232085, 2131232087
        }, items);

        FingerItems.add(2131232088, 5, "2019", new int[]{
            2131232088, 2131232090, 2131232091, 2131232092, 2131232093}, items);

        FingerItems.add(2131232094, 2, "summer", new int[]{
            2131232094, 2131232096
        }, items);

        return items;
    }
}
