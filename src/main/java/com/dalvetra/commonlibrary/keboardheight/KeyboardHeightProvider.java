package com.dalvetra.commonlibrary.keboardheight;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Measures the soft keyboard from the window's visible frame each time the activity's window is
 * laid out, and tells the observer when the height changes. What the frame leaves out when the
 * provider starts (a navigation bar) is not keyboard. Without an observer nothing is told.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity mActivity;
    private KeyboardHeightObserver mObserver;
    private View mRootView;
    private int mKeyboardHeight = 0;
    private int mCoveredAtStart = 0;

    public KeyboardHeightProvider(Activity activity) {
        mActivity = activity;
    }

    /**
     * Repeated calls do nothing while the provider is started. The baseline is taken now, so
     * starting with the keyboard open would count the keyboard as not keyboard.
     */
    public void start() {
        if (mRootView == null) {
            mRootView = mActivity.getWindow().getDecorView();
            mCoveredAtStart = covered();
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * After close, start can run again and takes a new baseline. The observer must then be set
     * again.
     */
    public void close() {
        mObserver = null;
        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mRootView = null;
        }
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        mObserver = observer;
    }

    /** How much of the window's bottom its visible frame leaves out. */
    private int covered() {
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        // For example, a 2000px window whose visible frame ends at 1880 gives 120.
        return mRootView.getHeight() - visible.bottom;
    }

    @Override
    public void onGlobalLayout() {
        // Clamped at 0, so a frame that grows past its starting size reads as no keyboard. For
        // example, covered 900 with 120 at start gives 780.
        int keyboardHeight = Math.max(0, covered() - mCoveredAtStart);
        // The stored height changes only when an observer is told. A change seen without an
        // observer is therefore still reported once one is set.
        if (keyboardHeight != mKeyboardHeight && mObserver != null) {
            mKeyboardHeight = keyboardHeight;
            int orientation = mActivity.getResources().getConfiguration().orientation;
            mObserver.onKeyboardHeightChanged(orientation, keyboardHeight, keyboardHeight);
        }
    }
}
