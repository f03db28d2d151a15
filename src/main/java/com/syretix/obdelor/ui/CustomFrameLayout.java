/*
 * Extends FrameLayout so two optional listeners can take part in focus handling. A focus search
 * listener is asked first and the framework search runs only when it returns null. A child focus
 * listener, when set, fully replaces focus requests into descendants and is told after a child
 * takes focus. With neither listener set, the layout behaves like a plain FrameLayout.
 */
package com.syretix.obdelor.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that lets listeners take over focus search and the focus handling of its descendants.
 */
public class CustomFrameLayout extends FrameLayout {
    private ChildFocusListener childFocusListener = null;
    private FocusSearchListener focusSearchListener = null;

    public interface ChildFocusListener {
        /**
         * The result is returned as-is from onRequestFocusInDescendants: true means focus was
         * placed, and the default descendant search does not run.
         */
        boolean onDescendantFocusRequest(int direction, Rect previouslyFocusedRect);

        /**
         * Receives the direct child that contains focus, not necessarily the focused view itself.
         */
        void onChildFocused(View focused);
    }

    public interface FocusSearchListener {
        /**
         * Returning null lets the layout fall back to the framework's focus search.
         */
        View search(View focused, int direction);
    }

    public CustomFrameLayout(Context context) {
        // Both shorter constructors chain to the three-argument one with null attributes or a zero
        // style.
        this(context, null, 0);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public View focusSearch(View focused, int direction) {
        if(focusSearchListener != null) {
            View view = focusSearchListener.search(focused, direction);
            if(view != null){
                return view;
            }
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if(childFocusListener != null) {
            // The superclass is skipped entirely, so the listener must place focus itself or
            // return false.
            return childFocusListener.onDescendantFocusRequest(direction, previouslyFocusedRect);
        }
        else {
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The superclass runs first, so focus state is already updated when the listener is told.
        super.requestChildFocus(child, focused);
        if(childFocusListener != null) {
            childFocusListener.onChildFocused(child);
        }
    }

    /**
     * Passing null restores the default descendant focus handling.
     */
    public void setOnChildFocusListener(ChildFocusListener childFocusListener) {
        this.childFocusListener = childFocusListener;
    }

    /**
     * Passing null restores the framework focus search.
     */
    public void setOnFocusSearchListener(FocusSearchListener focusSearchListener) {
        this.focusSearchListener = focusSearchListener;
    }
}
