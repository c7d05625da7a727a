/*
 * Holds an empty nested Listener interface for the gallery screen.
 */
package app.callbacks;

/**
 * Callbacks of the gallery screen.
 */
public interface GalleryCallbacks {
    interface Listener {
    }
}
