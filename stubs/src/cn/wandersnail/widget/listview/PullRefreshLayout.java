// Stand-in for the wandersnail widget library: only the members the app calls, written from its callers.
package cn.wandersnail.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain container for the list: the code only holds it through its view binding. */
public class PullRefreshLayout extends FrameLayout {
    public PullRefreshLayout(Context context) { this(context, null); }

    public PullRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
