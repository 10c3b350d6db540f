/*
 * Lists the DAO accessors that GlobalDatabase implements. Callers obtained through DatabaseService
 * can reach each table without depending on the Room class.
 */
package com.zallenex.android.database.api

import com.zallenex.android.ai.api.dao.HistoryMessageDao
import com.zallenex.android.discussion.api.dao.PrivateMessageDao
import com.zallenex.android.health.api.dao.IHealthRecordDao

import iot.everlong.tws.api.dao.CustomEqDao
import iot.everlong.tws.api.dao.DeviceDao
import iot.everlong.tws.api.dao.WelcomeAdDao

interface IGlobalDatabase {

    fun privateMessageDao(): PrivateMessageDao
    fun deviceDao(): DeviceDao
    fun customEqDao(): CustomEqDao
    fun welcomeAdDao(): WelcomeAdDao
    fun historyMessageDao(): HistoryMessageDao
    fun healthRecordDao(): IHealthRecordDao
}
