/*
 * Holds one boolean flag, set at construction and read through isValue.
 */
package org.soldalio.newbible.event;

public class ReopenBaseFragmentEvent {
    private final boolean value;

    public ReopenBaseFragmentEvent(boolean value) {
        this.value = value;
    }

    public boolean isValue() {
        return value;
    }
}
