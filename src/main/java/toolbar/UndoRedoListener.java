/*
 * Implementations receive one call per press of either button.
 */
package toolbar;

/**
 * Hears the toolbar's undo and redo buttons.
 */
public interface UndoRedoListener {
    void onUndo();

    void onRedo();
}
