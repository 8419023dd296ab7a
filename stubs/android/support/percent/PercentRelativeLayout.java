/*
 * Stand-in for the support library's PercentRelativeLayout, which is served only from Google's
 * Maven: a plain RelativeLayout with the constructor that the layout inflater calls, without the
 * percentage sizes.
 */
package android.support.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
