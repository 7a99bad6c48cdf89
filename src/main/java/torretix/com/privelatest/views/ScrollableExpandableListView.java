/*
 * An ExpandableListView that, once setExpanded(true) is called, measures itself at the full height
 * of all its rows. It then writes that height into its own layout params, so the parent gives it
 * room for every row instead of a scrolling window.
 */
package torretix.com.privelatest.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class ScrollableExpandableListView extends ExpandableListView {

    boolean expanded = false;

    public ScrollableExpandableListView(Context context) {
        super(context);
    }

    public ScrollableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The expanded height is Integer.MAX_VALUE >> 2 (536870911), because a MeasureSpec keeps
        // its mode in the top two bits.
        if(isExpanded())
        {
            // Measure with an effectively unbounded height so every row is laid out
            super.onMeasure(widthMeasureSpec,View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));

            getLayoutParams().height = getMeasuredHeight();
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only stores the flag; the change takes effect at the next measure pass.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
