package com.evralin.ofm.app.modules.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that, while expanded, takes the full height of all its rows instead of scrolling within
 * a bounded height.
 */
public class ExpandExpandableListView extends ListView {

    boolean expanded = true;

    public ExpandExpandableListView( Context context ) {
        super( context );
    }

    public ExpandExpandableListView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public ExpandExpandableListView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {

        int expandSpec = heightMeasureSpec;
        // MEASURED_SIZE_MASK (2^24−1) is the largest size a spec can carry, so the AT_MOST spec
        // never limits the row total.
        if ( isExpanded() ) {
            // Measure with the largest possible height so that all items are laid out.
            expandSpec = MeasureSpec.makeMeasureSpec( MEASURED_SIZE_MASK, MeasureSpec.AT_MOST );
            // The measured height is written back into the layout params, which must already be
            // non-null, meaning the view has a parent.
            super.onMeasure( widthMeasureSpec, expandSpec );
            // We simply override the height from the super method and keep the width from the super method.
            getLayoutParams().height = getMeasuredHeight();
        }
        else {
            super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        }
    }
}
