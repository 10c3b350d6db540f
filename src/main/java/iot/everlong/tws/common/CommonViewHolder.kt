/*
 * Keeps a row's view binding and uses its root as the item view.
 */
package iot.everlong.tws.common

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class CommonViewHolder(var viewBinding: ViewBinding) :
    RecyclerView.ViewHolder(viewBinding.root)
