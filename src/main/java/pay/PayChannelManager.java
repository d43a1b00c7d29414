/*
 * Holds the offered pay channels and the index of the chosen one, which starts at 0.
 */
package pay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pay channels offered and the one chosen (the first until another is selected).
 */
public class PayChannelManager {
    private final List<PayChannel> channels;
    private int current;

    public PayChannelManager(PayChannel... channels) {
        // The varargs are copied into a new ArrayList, so later changes to the caller's array do
        // not reach it.
        this.channels = new ArrayList<>(Arrays.asList(channels));
    }

    /**
     * Throws IndexOutOfBoundsException when there are no channels or the selected index is outside
     * the list.
     */
    public PayChannel getCurrent() {
        return channels.get(current);
    }

    /**
     * Returns the manager's own list, so changes by the caller change the offered channels.
     */
    public List<PayChannel> getChannels() {
        return channels;
    }

    public List<String> getChannelNames() {
        List<String> names = new ArrayList<>();
        for (PayChannel channel : channels) {
            names.add(channel.getName());
        }
        return names;
    }

    /**
     * Stores the index without a range check; a bad index shows up only on getCurrent.
     */
    public void select(int index) {
        current = index;
    }
}
