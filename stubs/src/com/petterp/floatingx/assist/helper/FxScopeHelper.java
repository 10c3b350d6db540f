// Stand-in for FloatingX: only the members the app calls, written from its callers.
package com.petterp.floatingx.assist.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.petterp.floatingx.listener.control.IFxControl;

/** A floating view scoped to one activity: inflated from a layout into the activity's content frame. */
public class FxScopeHelper {
    private final int layoutId;
    private final View.OnClickListener clickListener;
    private final float y;
    private final boolean edgeAdsorption;

    private FxScopeHelper(Builder b) {
        layoutId = b.layoutId;
        clickListener = b.clickListener;
        y = b.y;
        edgeAdsorption = b.edgeAdsorption;
    }

    public static Builder builder() { return new Builder(); }

    /**
     * In FloatingX the floating view can be dragged, and edge adsorption snaps it to the nearer
     * side when it is let go. This stub adds no touch handling, so the view stays where show first
     * puts it, and the flag only picks its side.
     */
    public IFxControl toControl(Activity activity) {
        return new IFxControl() {
            private View view;

            @Override
            public void show() {
                if (view == null) {
                    ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    if (content == null || layoutId == 0) return;
                    view = LayoutInflater.from(activity).inflate(layoutId, content, false);
                    // Edge adsorption keeps the view against the nearest (here: end) edge.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.TOP | (edgeAdsorption ? Gravity.END : Gravity.START));
                    view.setTranslationY(y);
                    if (clickListener != null) view.setOnClickListener(clickListener);
                    content.addView(view, lp);
                }
                view.setVisibility(View.VISIBLE);
                view.bringToFront();
            }
        };
    }

    public static class Builder {
        private int layoutId;
        private View.OnClickListener clickListener;
        private float y;
        private boolean edgeAdsorption;

        public Builder setLayout(int layoutId) { this.layoutId = layoutId; return this; }

        public Builder setOnClickListener(View.OnClickListener listener) { clickListener = listener; return this; }

        public Builder setY(float y) { this.y = y; return this; }

        public Builder setEnableEdgeAdsorption(boolean enable) { edgeAdsorption = enable; return this; }

        public FxScopeHelper build() { return new FxScopeHelper(this); }
    }
}
