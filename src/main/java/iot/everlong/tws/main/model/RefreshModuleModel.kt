/*
 * A data class that pairs a module model with an optional refresh marker, such as ADD_ITEM or
 * REMOVE_ITEM.
 */
package iot.everlong.tws.main.model

data class RefreshModuleModel(var model: ModuleModel, var refreshType: Any? = null) {
    companion object {
        /**
         * 添加 Item
         */
        const val ADD_ITEM: String = "RefreshModuleModel#addItem"

        /**
         * 移除 Item
         */
        const val REMOVE_ITEM: String = "RefreshModuleModel#removeItem"
    }
}
