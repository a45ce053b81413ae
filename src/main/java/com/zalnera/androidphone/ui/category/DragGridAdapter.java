package com.zalnera.androidphone.ui.category;

/**
 * The adapter of a {@link DragGridView}: it moves an item when the dragged one passes over
 * another, and hides the item that floats under the finger (an invalid position shows all again).
 */
public interface DragGridAdapter {
    /**
     * Moves the item at from to position to while the dragged item passes over it.
     */
    void reorder(int from, int to);

    void setHidePosition(int position);
}
