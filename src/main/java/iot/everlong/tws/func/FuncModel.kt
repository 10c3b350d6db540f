/*
 * Defines a serializable model for a function screen, with a title and two command strings for
 * reading and writing its data. launchActivity stores the model in the Intent under FUNC_MODEL,
 * and getFuncModel reads it back from that same key on the receiving side.
 */
package iot.everlong.tws.func

import android.app.Activity
import android.content.Context
import android.content.Intent
import iot.everlong.tws.tool.launchWithTwsStatue
import java.io.Serializable

interface FuncModel : Serializable {

    companion object {
        const val FUNC_MODEL = "funcModel"
        fun <T : FuncModel> Intent?.getFuncModel(): T? {
            // A null Intent gives null straight away, with no lookup.
            val intent = this ?: return null
            return intent.getSerializableExtra(FUNC_MODEL) as? T
        }

        fun <T : Activity> launchActivity(
            context: Context,
            funcModel: FuncModel,
            activityCls: Class<T>,
            extraAction: ((Intent) -> Unit)? = null
        ) {
            context.launchWithTwsStatue(activityCls) {
                putExtra(FUNC_MODEL, funcModel)
                // extraAction runs after the model has been put, so it can add more extras to the
                // same Intent.
                extraAction?.invoke(this)
            }
        }
    }

    /**
     * 标题
     */
    val title: String


    /**
     * 获取数据命令
     */
    fun gainDataCmd(): String


    /**
     * 设置数据命令
     */
    fun setDataCmd(): String

}
