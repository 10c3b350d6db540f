/*
 * Finds a clickable row of the earphone tab by its text. list() rebinds the function list and lays
 * it out 20000 px tall so every row is a child, and all() walks the tree. row() takes, among the
 * clickable views whose texts hold the name, the one with the fewest texts, the innermost one;
 * minBy throws when none matches.
 */
package iot.everlong.tws

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import iot.everlong.bluesky.AppHost
import iot.everlong.tws.main.view.HomeV2Fragment

/** The earphone tab's rows (custom settings and others), laid out whole so each one is on screen. */
object HomeRows {
    /**
     * Pre-order: each view comes before its descendants.
     */
    private fun all(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.children?.flatMap { all(it) } ?: emptySequence())

    fun list(home: HomeV2Fragment): RecyclerView = home.requireView().findViewById<RecyclerView>(R.id.func_list_rv).apply {
        adapter!!.notifyDataSetChanged()
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(left, top, right, top + 20000)
    }

    /** The smallest clickable view whose texts hold [name]. */
    fun row(home: HomeV2Fragment, name: String): View =
        all(list(home)).filter { it.hasOnClickListeners() && name in AppHost.texts(it) }.minBy { AppHost.texts(it).size }
}
