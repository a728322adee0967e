package com.dalvetra.commonlibrary.keboardheight;

/**
 * Told by KeyboardHeightProvider when the soft keyboard's height changes: the screen orientation,
 * then the keyboard's height in pixels (0 when it is hidden) in both height arguments.
 */
public interface KeyboardHeightObserver {
    /**
     * orientation is one of the Configuration.ORIENTATION_ values.
     */
    void onKeyboardHeightChanged(int orientation, int height, int keyboardHeight);
}
