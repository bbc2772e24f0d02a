/*
 * Holds one mutable on/off flag, which is false until set.
 */
package app.core;

public final class SyncToggle {
    public boolean enabled;
}
