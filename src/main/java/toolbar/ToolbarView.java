/*
 * Editors call these as undo history or zoom state changes.
 */
package toolbar;

/**
 * The undo, redo and zoom controls that an editing view drives.
 */
public interface ToolbarView {
    void setUndoEnabled(boolean enabled);

    void setRedoEnabled(boolean enabled);

    void resetZoomIcon();
}
