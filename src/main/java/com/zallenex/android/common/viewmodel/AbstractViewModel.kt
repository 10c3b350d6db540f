/*
 * Base for page view models. The page calls the creation hooks, triggers a one-time load when it
 * becomes visible, and can schedule delayed actions tied to viewModelScope.
 */
package com.zallenex.android.common.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Base view model of the pages: told when its page is created and loads its data the first time
 * the page becomes visible.
 */
abstract class AbstractViewModel : ViewModel() {

    companion object {
        const val TAG = "AbstractViewModel"
    }

    /**
     * Lives as long as the view model, which survives configuration changes, so a rotated page
     * doesn't load again.
     */
    private var isDataLoaded = false

    /** Called by the page with its launching intent (or the fragment arguments wrapped in one). */
    open fun onCreated(context: Context, intent: Intent) {}

    /** Called once the page's view exists; args are the intent extras or fragment arguments. */
    open fun onViewCreated(context: Context, args: Bundle?, isFragment: Boolean) {}

    /** Runs onLoadData the first time the page is visible. */
    fun loadDataByVisible() {
        if (!isDataLoaded) {
            // Set before onLoadData runs, so a reentrant call or a load that throws never triggers
            // a second load.
            isDataLoaded = true
            onLoadData()
        }
    }

    open fun onLoadData() {}

    /** Runs action on the main thread after delayMillis, unless the view model is cleared first. */
    fun delayRun(delayMillis: Long, action: () -> Unit) {
        // Every call launches its own coroutine, so two calls run the action twice.
        viewModelScope.launch {
            delay(delayMillis)
            action()
        }
    }

    /**
     * Public so code outside the class can invoke onCleared; overrides still need the super call.
     */
    public override fun onCleared() {
        super.onCleared()
    }
}
