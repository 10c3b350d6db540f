/*
 * Holds three nullable credential strings, each null until set.
 */
package com.zallenex.android.discussion.api.response

data class AliTokenBody (
        var accessKeyId       : String?= null,
        var accessKeySecret   : String?= null,
        var securityToken     : String?= null
)
