/*
 * Asks for the microphone-recording permission, with its localized name and explanation text.
 */
package com.zallenex.android.common.authority

import android.Manifest
import com.zallenex.android.common.R
import com.zallenex.android.common.utils.getString

class AudioRecordPermission: AbstractPermission() {

    override fun PermissionExplainDialog.PermissionExplain.onSetPermissionInfo() {
        name = getString(R.string.common_ai_audio_record)
        des = getString(R.string.common_ai_audio_record_explain)
        permissions = mutableListOf<String>().apply {
            add(Manifest.permission.RECORD_AUDIO)
        }
    }
}
