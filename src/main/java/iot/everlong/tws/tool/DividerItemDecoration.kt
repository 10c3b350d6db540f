/*
 * Subclass that adds only constants; all drawing is done by RecyclerView's own divider decoration.
 */
package iot.everlong.tws.tool

import android.content.Context

/**
 * A list divider (the theme's android:listDivider) between items, for a list of the given
 * orientation.
 */
class DividerItemDecoration(context: Context, orientation: Int) :
    androidx.recyclerview.widget.DividerItemDecoration(context, orientation) {
    companion object {
        /**
         * Same values as the base class's HORIZONTAL and VERTICAL.
         */
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
