/*
 * Null-tolerant extensions over the Navigation component. The Fragment and Activity overloads turn
 * into a View and delegate to View.navigateTo. Every controller lookup goes through
 * getNavController, which logs and returns null when no controller is found, so calls then do
 * nothing. setStartDestination rebuilds a NavHostFragment's graph with a chosen start destination.
 */
package com.zallenex.android.user.utils

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.zallenex.android.ulog.ULog

private const val TAG = "NavigationUtils"

private fun View?.getNavController(): NavController? {
    return try {
        // findNavController throws when no NavController is attached to the view or its parents.
        // That is caught here and turned into null.
        this?.run { Navigation.findNavController(this) }
    } catch (e: Exception) {
        ULog.e(TAG, e)
        null
    }
}

fun Fragment?.navigateTo(fragmentId: Int, args: Bundle? = null) {
    // A fragment with no view (before its view is created or after it is destroyed) gives a null
    // view, so nothing happens.
    this?.view.navigateTo(fragmentId, args)
}

/**
 * 替换导航图的起始目的地
 */
fun FragmentManager?.setStartDestination(
    fragmentContainerViewId: Int,
    navigationId: Int,
    startDestinationId: Int,
    args: Bundle? = null
) {
    this ?: return
    try {
        (findFragmentById(fragmentContainerViewId) as? NavHostFragment)?.let {
            // 添加参数
            if (args != null) {
                // Given args are merged into the host's existing arguments, so a key in args
                // overwrites the same key already there.
                if (it.arguments == null) {
                    it.arguments = args
                } else {
                    it.arguments?.putAll(args)
                }
            }
            val navController = it.navController
            // A fresh graph is inflated on each call. Assigning it to the controller makes the
            // controller show the new start destination.
            val graph = navController.navInflater.inflate(navigationId)
            graph.setStartDestination(startDestinationId)

            navController.graph = graph
        }
    } catch (e: Exception) {
        // Any failure, such as an unknown resource id, is only logged and ignored.
        ULog.d(TAG, e)
    }
}

fun Activity?.navigateTo(fragmentId: Int, args: Bundle? = null) {
    this?.findViewById<View>(android.R.id.content).navigateTo(fragmentId, args)
}

fun View?.navigateTo(fragmentId: Int, args: Bundle? = null) {
    this ?: return
    // The controller is looked up when the delayed action runs, not when it is posted.
    postDelayed({
        getNavController()?.navigate(fragmentId, args)
    }, 50)
}

fun View?.backPreviousFragment() {
    getNavController()?.popBackStack()
}

fun View?.clearBackStack(@IdRes destinationId: Int) {
    getNavController()?.clearBackStack(destinationId)
}

/**
 * 返回栈是否为空
 */
fun View?.isBackQueueEmpty(): Boolean {
    // When there is no controller, the back stack value is null and counts as empty, so the result
    // is true.
    val navBackQueue = getNavController()?.currentBackStack?.value
    return navBackQueue.isNullOrEmpty()
}
