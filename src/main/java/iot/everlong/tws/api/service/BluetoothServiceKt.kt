/*
 * Looks up the BluetoothService provider from ARouter on every access, as a nullable property or a
 * Java-named function.
 */
@file:JvmName("BluetoothServiceKt")

package iot.everlong.tws.api.service

import com.alibaba.android.arouter.launcher.ARouter

val bluetoothService: BluetoothService?
    get() = ARouter.getInstance().navigation(BluetoothService::class.java)

@JvmName("findBluetoothService")
fun getBluetoothService(): BluetoothService? = bluetoothService
