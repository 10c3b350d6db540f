/*
 * Declares the single Room database whose schema holds the six listed entity classes, including
 * PrivateMessageModel, DeviceBo and HealthRecordEntity. Room generates the implementation, and the
 * DAO accessors come from IGlobalDatabase.
 */
package com.zallenex.android.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.zallenex.android.ai.api.model.HistoryMessage
import com.zallenex.android.database.api.IGlobalDatabase
import com.zallenex.android.discussion.api.model.PrivateMessageModel
import com.zallenex.android.health.api.model.HealthRecordEntity

import iot.everlong.tws.api.model.DeviceBo
import iot.everlong.tws.api.model.EqBo
import iot.everlong.tws.api.model.WelcomeAdBo

/**
 * 全局通用数据
 */
@Database(
    entities = [
        PrivateMessageModel::class,
        EqBo::class,
        DeviceBo::class,
        WelcomeAdBo::class,
        HistoryMessage::class,
        HealthRecordEntity::class,
    ],
    version = 7,
    exportSchema = false,
)
/**
 * Any change to the entity list or to their columns needs a higher version, and exportSchema =
 * false means no schema file is written for migration checks.
 */
abstract class GlobalDatabase : RoomDatabase(), IGlobalDatabase
