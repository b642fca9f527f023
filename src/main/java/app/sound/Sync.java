/*
 * Holds one static final lock object, so every user synchronizes on the same monitor.
 */
package app.sound;

public abstract class Sync {
    public static final Object LOCK = new Object();
}
