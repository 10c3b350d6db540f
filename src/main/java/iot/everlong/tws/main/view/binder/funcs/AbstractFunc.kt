/*
 * Base for jump-list functions, where equality and hashing depend only on the display name.
 */
package iot.everlong.tws.main.view.binder.funcs

import com.zallenex.android.common.model.Func
import com.zallenex.android.common.model.ViewType
import iot.everlong.tws.main.MainViewModel

abstract class AbstractFunc : Func<MainViewModel>, ViewType {
    // Functions are identified by their non-null display name
    override fun equals(other: Any?): Boolean {
        // A non-AbstractFunc argument or a null name yields false, so an instance with a null name
        // equals nothing, itself included.
        val otherName = (other as? AbstractFunc)?.name ?: return false
        return otherName == name
    }

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }
}
