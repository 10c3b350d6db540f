/*
 * Holds a sort option's name, its required type and whether it is selected.
 */
package com.zallenex.android.discussion.model

data class SortBo(var name: String? = null, var type: Int, var selected: Boolean = false)
