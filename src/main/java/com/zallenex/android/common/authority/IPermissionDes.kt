/*
 * Display name, explanation text and runtime permissions of one permission group.
 */
package com.zallenex.android.common.authority

interface IPermissionDes {

    var name: String?

    var des: String?

    /**
     * 需要进行申请的动态权限
     */
    var permissions: List<String>?

}
