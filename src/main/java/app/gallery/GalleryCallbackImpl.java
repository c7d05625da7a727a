/*
 * Pairs a gallery activity with its GalleryCallbacks object as a listener, holding both as final
 * references fixed in the constructor.
 */
package app.gallery;

import app.callbacks.GalleryCallbacks;

import neon.horn.server.requests.GalleryActivity;

public final class GalleryCallbackImpl implements GalleryCallbacks.Listener {

    public final GalleryActivity activity;
    public final GalleryCallbacks callbacks;

    public GalleryCallbackImpl(GalleryActivity activity, GalleryCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }
}
