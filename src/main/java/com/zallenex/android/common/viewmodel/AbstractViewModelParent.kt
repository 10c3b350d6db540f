/*
 * Keeps child view models registered by class and builds each one lazily, by reflection, on first
 * lookup, caching it under a tag made from the class name. putChildViewModel only records the
 * class; getChildViewModel (and viewModel, which goes through it) creates the instance, sets its
 * parent and caches it. remove drops the cached instance, and onCleared passes clearing on to
 * every cached child. The registration, lookup and removal entry points are synchronized on this
 * instance.
 */
package com.zallenex.android.common.viewmodel

import com.zallenex.android.ulog.ULog

/**
 * ViewModelChild的父级储存器，按需创建并缓存ViewModelChild
 */
abstract class AbstractViewModelParent : AbstractViewModel(), ViewModelParent {

    private val viewModelChildMap: HashMap<String, ViewModelChild> by lazy {
        hashMapOf()
    }

    private val readyViewModelChildMap: HashMap<String, Class<*>> by lazy {
        hashMapOf()
    }

    @Synchronized
    override fun <T : ViewModelChild> putChildViewModel(cls: Class<T>) {
        val tag = ViewModelParent.getChildTag(cls.name)
        // Only the first registration for a tag is kept, so putting the same class again changes
        // nothing.
        if (!readyViewModelChildMap.containsKey(tag)) {
            readyViewModelChildMap[tag] = cls
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : ViewModelChild> createTargetChild(cls: Class<T>): T? {
        val childTag = ViewModelParent.getChildTag(cls.name)
        // A cached instance wins; otherwise one is built only if its class was registered first,
        // and an unregistered class gives null.
        if (viewModelChildMap.containsKey(childTag)) {
            return viewModelChildMap[childTag] as T
        } else {
            val readyChildCls = readyViewModelChildMap[childTag]
            if (readyChildCls != null) {
                // This uses the no-argument constructor; if it throws, getChildViewModel logs the
                // exception and returns null.
                val newTarget = readyChildCls.newInstance() as? ViewModelChild
                if (newTarget != null) {
                    newTarget.parent = this
                    viewModelChildMap[childTag] = newTarget
                    return newTarget as T
                }
            }
        }
        return null
    }

    @Synchronized
    override fun <T : ViewModelChild> remove(cls: Class<T>) {
        val childTag = ViewModelParent.getChildTag(cls.name)
        if (viewModelChildMap.containsKey(childTag)) {
            // Only the instance is dropped and the registration stays, so the next lookup builds a
            // fresh child.
            viewModelChildMap.remove(childTag)
        }
    }

    @Synchronized
    override fun <T : ViewModelChild> viewModel(cls: Class<T>, invokeFunction: T.() -> Unit) {
        super<ViewModelParent>.viewModel(cls, invokeFunction)
    }

    @Synchronized
    override fun <T : ViewModelChild> getChildViewModel(cls: Class<T>): T? {
        return try {
            createTargetChild(cls)
        } catch (e: Exception) {
            ULog.d(TAG, e)
            null
        }
    }

    override fun onCleared() {
        viewModelChildMap.keys.forEach {
            // This calls each cached child's cleared, which runs that child's onCleared.
            viewModelChildMap[it]?.cleared()
        }
    }

}
