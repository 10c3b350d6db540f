/*
 * Holds the state of one equalizer ("balance") editing screen and drives its exchanges with the
 * earbuds over BLE, the custom-equalizer database and exported config files. requestDataInfo must
 * run first: it sets the lateinit funcCmd that every device, gain and export call goes through,
 * and it registers the file-import launcher. balanceData is the single current balance; device
 * replies, file imports and recovery all write into it, while saving, exporting, uploading and
 * gain changes read from it. Loading, recovering and writing to the device share one timeout task
 * name, and each success path cancels that task before reporting.
 */
package iot.everlong.tws.balancer.viewmodel

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.wandersnail.commons.util.ToastUtils.showShort
import com.zallenex.android.database.api.databaseService
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.ble.BleMessage as DeviceMessage
import iot.everlong.tws.R
import iot.everlong.tws.api.model.Balance
import iot.everlong.tws.api.model.EqBo
import iot.everlong.tws.balancer.model.CallAlgorithmBo.Companion.createFormByteArray
import iot.everlong.tws.balancer.model.FuncBalanceBuss
import iot.everlong.tws.balancer.model.ICallAlgorithm
import iot.everlong.tws.balancer.view.InputEqNameDialog
import iot.everlong.tws.balancer.view.UploadEqActivity
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.tool.DisposableMessageReceiver
import iot.everlong.tws.tool.ThreadPoolUtils
import iot.everlong.tws.tool.checkXxPermission
import iot.everlong.tws.tool.getActivity
import iot.everlong.tws.tool.getString
import iot.everlong.tws.view.TitleView
import java.io.File
import java.io.FileOutputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BalanceViewModel : ViewModel() {
    companion object {
        private const val TAG = "BalanceViewModel"
        /**
         * Timeout task name shared by loading, recovering and writing to the device;
         * CHECK_TIME_TIME is passed alongside it both when the task is armed and when it is
         * removed.
         */
        private const val CHECK_TIME_TASK = "balanceTask"
        private const val CHECK_TIME_TIME = 5000L

        /**
         * 数据保存的文件名
         */
        private const val BALANCE_CONFIG_FILE_NAME = ".b"
    }

    /**
     * The balance being edited. It is filled by the device reply in requestBalanceData, by a file
     * import, by reverseBalance or from an EqBo passed in the intent, and it is read when saving,
     * exporting or uploading.
     */
    val balanceData: MutableLiveData<Balance> by lazy {
        MutableLiveData()
    }

    /*
            用户可以更改为自定义的名称
     */
    val title: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    /**
     * Path of the last exported config file, posted from a background thread after loadOutConfig
     * writes it.
     */
    val configFilePath: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    /**
     * Directory that exported configs are written to, set once in requestDataInfo.
     */
    val loadEnterConfigFilePath: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    /**
     * Receives null when the device reply cannot be decoded, so observers must handle an empty
     * value.
     */
    val callAlgorithmDataList: MutableLiveData<List<ICallAlgorithm>> by lazy {
        MutableLiveData()
    }
    val isSupportUpload: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * 功能指令
     */
    private lateinit var funcCmd: FuncBalanceBuss

    /**
     * 当前要处理的自定义均衡 如果当前是系统均衡 此处会被赋值null
     */
    var eqBo: EqBo? = null

    /**
     * 当前要更改的名称
     */
    var newName: String? = null
    /**
     * Created on the first click on the title and reused by later clicks.
     */
    var mModifyNameDialog: InputEqNameDialog? = null

    /**
     * 是否是要修改已经存在的均衡 新建均衡和修改均衡的处理略微会有区别
     */
    private var isModifyEq: Boolean = false


    /**
     * 修改均衡名称
     */
    fun modifyTitle(titleView: TitleView) {
        // Rename is offered only for an existing equalizer whose title is not the default hint;
        // new equalizers keep the plain title.
        if (isModifyEq && title.value != getString(R.string.default_hint)) {
            titleView.setTitleEndDrawable(R.drawable.ic_edit_24, 5)
            titleView.setOnClickListener { view ->
                getActivity(view)?.let { activity ->
                    if (mModifyNameDialog == null) {
                        mModifyNameDialog = InputEqNameDialog { binding ->
                            binding.contentEdit.setText(eqBo?.name ?: "")
                            binding.dialogTitleIv.text = activity.getString(R.string.rename)
                            binding.sureBtn.text = activity.getString(R.string.tipsSure)
                            binding.sureBtn.setOnClickListener {
                                val inputName = binding.contentEdit.text.toString().trim()
                                if (inputName.isNotEmpty()) {
                                    // The duplicate-name lookup runs inside asyncOp, and its
                                    // result is applied back on Dispatchers.Main, where
                                    // LiveData.value may be set.
                                    databaseService?.asyncOp {
                                        // 与当前名称相同也视为重名
                                        var sameName = true
                                        // Only a changed name is checked against the database, by
                                        // exact match after trim, so "Rock" is refused if "Rock"
                                        // is stored but "rock" is allowed.
                                        if (inputName != eqBo?.name) {
                                            sameName =
                                                it.customEqDao().getAll().filter { bo -> bo.name == inputName }
                                                    .isNotEmpty()
                                        }
                                        withContext(Dispatchers.Main) {
                                            if (sameName) {
                                                showShort(R.string.same_name)
                                            } else {
                                                // The new name is only recorded here and shown in
                                                // the title; setCustomBalance writes it to the
                                                // database later.
                                                newName = inputName
                                                title.value = newName
                                                mModifyNameDialog?.dismiss()
                                            }
                                        }

                                    }

                                } else {
                                    showShort(R.string.input_error_hint)
                                }
                            }
                            true
                        }
                    }
                    getActivity(view)?.let { a ->
                        mModifyNameDialog?.show(a)
                    }
                }
            }
        }
    }

    //均衡数据获取到改变
    private fun notifyBalanceDataChange(data: ByteArray?) {
        // Cancels the hint and the load timeout first, so a reply that arrives in time suppresses
        // the failure toast.
        HintDialog.dismiss()
        ThreadPoolUtils.removeTimeoutTask(CHECK_TIME_TASK, CHECK_TIME_TIME)
        val b = funcCmd.getBalanceData(data)
        ThreadPoolUtils.toMain {
            // The EqBo copy is updated on the main thread, while balanceData is posted, so both
            // end up holding the same decoded balance.
            eqBo?.balance = b
        }
        balanceData.postValue(b)
    }

    //通话算法发生改变
    private fun notifyCallAlgorithmChange(data: ByteArray?) {
        try {
            // Any decode error is caught and turned into a null list plus a log entry, so a bad
            // reply never escapes to the command chain.
            val b = data.createFormByteArray()
            callAlgorithmDataList.postValue(b)
        } catch (e: Exception) {
            callAlgorithmDataList.postValue(null)
            ULog.e(TAG, e)
        }
    }

    //发送请求命令
    private fun requestBalanceData() {
        // The data command always goes first; the call-algorithm query is appended only when
        // funcCmd reports that it shows one, and the whole chain is sent once. A missing reply
        // passes null on to the decoders.
        val chain = CommandSendChain.builder().add(funcCmd.dataCmd) { _, a ->
            notifyBalanceDataChange(a?.byteData)
        }
        if (funcCmd.isShowCallAlgorithm) {
            chain.add("53") { _, a ->
                notifyCallAlgorithmChange(a?.byteData)
            }
        }
        chain.send()
    }

    //打开上传均衡页面
    fun launchUploadEqActivity() {
        // Converts the current balance, which may still be null, through funcCmd and hands it over
        // together with the current title.
        val bs = funcCmd.balanceToBytes(balanceData.value)
        UploadEqActivity.launchUploadEqActivity(title.value, bs)
    }

    /**
     * Call this during activity setup: registerForActivityResult must happen before the activity
     * is started, and all later calls depend on funcCmd being set here.
     */
    fun requestDataInfo(activity: ComponentActivity, funcBuss: FuncBalanceBuss) {
        isSupportUpload.value = funcBuss.isSupportUpload
        loadEnterConfigFilePath.value = getCacheDir(activity).path
        //注册读取文件选择回调
        activityResultLauncher =
            activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
                ThreadPoolUtils.toBackground {
                    try {
                        // Only the classes a saved balance is made of are read; any other class in
                        // the file is refused before an object of it is made.
                        val objectInputStream = object :
                            ObjectInputStream(activity.contentResolver.openInputStream(uri!!)) {
                            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                                val type = super.resolveClass(desc)
                                // ArrayList is matched exactly, so its subclasses are refused,
                                // while subclasses of Balance and ChildData are accepted.
                                if (Balance::class.java.isAssignableFrom(type) || type == ArrayList::class.java ||
                                    Balance.ChildData::class.java.isAssignableFrom(type)) return type
                                throw InvalidClassException(desc.name, "not part of a saved balance")
                            }
                        }
                        // use closes the stream. A well-formed file whose root object is not a
                        // Balance reports failure, and a refused class surfaces as an exception
                        // caught below.
                        objectInputStream.use {
                            val o = objectInputStream.readObject()
                            if (o is Balance) {
                                balanceData.postValue(o)
                                showShort(R.string.load_enter_config_success)
                            } else {
                                showShort(R.string.load_enter_config_fail)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showShort(R.string.load_enter_config_fail)
                    }
                }
            }

        this.funcCmd = funcBuss
        // The intent decides the mode: the boolean chooses between updating and inserting on save,
        // and the EqBo is the custom equalizer being edited, or null for a system one.
        isModifyEq = activity.intent.getBooleanExtra("isModifyQu", false)
        eqBo = activity.intent.getSerializableExtra("eqObj") as? EqBo
        // A stored balance is shown as is, with no device request, no hint dialog and no timeout
        // armed.
        if (eqBo?.balance != null) {
            title.value = eqBo?.name
            balanceData.value = eqBo?.balance
            return
        }
        // Title falls back to an empty string for an EqBo without a name, and to funcBuss.title
        // when there is no EqBo at all.
        title.value = if (eqBo != null) {
            eqBo?.name ?: ""
        } else {
            funcBuss.title
        }
        // The dialog and the timeout are armed before the request, so a quick reply in
        // notifyBalanceDataChange can still cancel them.
        HintDialog.show(activity)
        ThreadPoolUtils.checkTimeout(CHECK_TIME_TASK, {
            HintDialog.dismiss()
            showShort(getString(R.string.balance_load_data_fail))
        }, CHECK_TIME_TIME)
        requestBalanceData()
    }

    //恢复均衡
    fun reverseBalance(it: View) {
        // Same hint-plus-timeout pattern as loading; the reply cancels the timeout on the main
        // thread before decoding.
        HintDialog.show(it, getString(R.string.balance_recover))
        ThreadPoolUtils.checkTimeout(CHECK_TIME_TASK, {
            HintDialog.dismiss()
            showShort(getString(R.string.balance_recover_fail))
        }, CHECK_TIME_TIME)
        val reverseCmd = funcCmd.reverseCmd
        ULog.d(TAG, "reverseBalance cmd=${reverseCmd}")
        BleManager.sendCmdWithReceiver(reverseCmd, object : DisposableMessageReceiver {
            override fun onReceived(oMessage: ByteArray, message: DeviceMessage?) {
                ThreadPoolUtils.toMain {
                    HintDialog.dismiss()
                    ThreadPoolUtils.removeTimeoutTask(CHECK_TIME_TASK, CHECK_TIME_TIME)
                    ULog.d(TAG, "reverseBalance onReceived cmd=${message?.cmd} message=${message}")
                    // Unlike notifyBalanceDataChange, this updates only balanceData and leaves
                    // eqBo.balance as it was.
                    val b = funcCmd.getBalanceData(message?.byteData)
                    balanceData.postValue(b)
                }
            }
        })
    }

    //设置通话算法
    fun setCallAlgorithm(data: ICallAlgorithm, callback: () -> Unit) {
        // The payload is one byte: toByte keeps the low 8 bits of type, so a type of 300 would be
        // sent as 44.
        val byte = ArrayList<Byte>()
        byte.add(data.type.toByte())
        CommandSendChain.builder().add("54", byte.toByteArray()) { b, a ->
            HintDialog.dismiss()
            // b is the chain's success flag; callback runs only on success, before the toast.
            if (b) {
                callback()
                showShort(R.string.setting_success)
            } else {
                showShort(R.string.setting_fail)
            }
        }.send()

    }

    fun setCustomBalance(activity: Activity, it: View) {
        //自定义均衡保存到数据库
        if (funcCmd.isOnlySaveToDatabase) {
            // In database mode only a custom equalizer (eqBo not null) is written; the main-thread
            // step below still runs either way.
            databaseService?.asyncOp { databaseService ->
                eqBo?.let {
                    it.balance = balanceData.value
                    // An existing equalizer with no rename is updated in place. A rename deletes
                    // the old row and inserts one under the new name. A new equalizer is inserted,
                    // and isModifyEq then becomes true so a second save updates instead of
                    // inserting again.
                    if (isModifyEq && newName.isNullOrEmpty()) {
                        databaseService.customEqDao().update(it)
                    } else {
                        //如果用户修改了名称
                        if (newName.isNullOrEmpty().not()) {
                            //删除原来的 添加新的
                            databaseService.customEqDao().delete(it)
                            it.name = newName!!
                        }
                        //新的均衡
                        databaseService.customEqDao().insert(it)
                        isModifyEq = true
                    }
                }
                withContext(Dispatchers.Main) {
                    // An equalizer marked checked is the one in use on the device, so the saved
                    // balance is also written to the device.
                    if (eqBo?.checked == true) {
                        //当前均衡是设备使用的均衡 需要更新到设备
                        settingToDevice(activity, false)
                    } else {
                        showShort(getString(R.string.balance_setting_success))
                    }
                }
            }
        } else {
            settingToDevice(activity, false)
        }
    }

    /**
     * isExitActivity closes the activity after the device acknowledges; both callers here pass
     * false.
     */
    private fun settingToDevice(activity: Activity, isExitActivity: Boolean = false) {
        if (balanceData.value != null) {
            HintDialog.show(activity, getString(R.string.balance_setting))
            ThreadPoolUtils.checkTimeout(CHECK_TIME_TASK, {
                HintDialog.dismiss()
                showShort(getString(R.string.balance_setting_fail))
            }, CHECK_TIME_TIME)
            // The balance is converted by funcCmd and sent with saveCmd; success is reported only
            // once the device replies.
            val bs = funcCmd.balanceToBytes(balanceData.value)
            BleManager.sendCmdWithReceiver(
                funcCmd.saveCmd,
                bs,
                object : DisposableMessageReceiver {
                    override fun onReceived(oMessage: ByteArray, message: DeviceMessage?) {
                        ThreadPoolUtils.toMain {
                            HintDialog.dismiss()
                            ThreadPoolUtils.removeTimeoutTask(CHECK_TIME_TASK, CHECK_TIME_TIME)
                            showShort(getString(R.string.balance_setting_success))
                            if (isExitActivity) {
                                activity.finish()
                            }
                        }
                    }
                })
        } else {
            showShort(getString(R.string.balance_setting_fail))
        }
    }

    fun getTotalGainStr(): String {
        // With no balance loaded, the gain shows as 0.0.
        return getString(R.string.balance_total_gain) + " " + (balanceData.value?.gain ?: 0.0f)
    }

    /**
     * 获取缓存目录
     */
    private fun getCacheDir(context: Context): File {
        // External cache is used when storage is mounted, internal cache otherwise; the "configs"
        // subfolder is created on demand, so the caller always gets the same directory path.
        val cache =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                context.externalCacheDir
            } else {
                context.cacheDir
            }
        val file = File(cache, "configs")
        if (file.exists().not()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Null until requestDataInfo registers it, so an import started earlier does nothing.
     */
    private var activityResultLauncher: ActivityResultLauncher<Array<String>>? = null
    fun loadEnterConfig(activity: ComponentActivity) {
        activity.checkXxPermission(1000, android.Manifest.permission.READ_EXTERNAL_STORAGE) {
            if (it) {
                activityResultLauncher?.launch(arrayOf("*/*"))
            } else {
                showShort(R.string.no_read_file_permission)
            }
        }
    }

    fun loadOutConfig(activity: Activity) {
        activity.checkXxPermission(
            1000,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) {
            if (it) {
                if (balanceData.value != null) {
                    ThreadPoolUtils.toBackground {
                        try {
                            // File names take the form music_<name>_config_<millis> or
                            // call_config_<millis> plus the BALANCE_CONFIG_FILE_NAME suffix, so an
                            // EqBo named "Rock" gives music_Rock_config_ followed by the current
                            // time.
                            val name = if (eqBo?.name.isNullOrEmpty().not()) {
                                "music_${eqBo?.name}_config_${System.currentTimeMillis()}${BALANCE_CONFIG_FILE_NAME}"
                            } else {
                                "call_config_${System.currentTimeMillis()}${BALANCE_CONFIG_FILE_NAME}"
                            }
                            val file = File(getCacheDir(activity), name)
                            // The whole Balance is written with Java serialization, the same
                            // format the import reader in requestDataInfo accepts.
                            ObjectOutputStream(FileOutputStream(file)).use {
                                it.writeObject(balanceData.value)
                            }
                            configFilePath.postValue(file.path)
                            showShort(getString(R.string.load_config_success))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            configFilePath.postValue("")
                            showShort(R.string.load_config_fail)
                        }
                    }
                } else {
                    showShort(R.string.load_config_fail)
                }
            } else {
                // A denied permission posts an empty path, the same as a failed write.
                configFilePath.postValue("")
                showShort(R.string.no_write_file_p)
            }
        }
    }

    /**
     * funcCmd changes the gain on the current balance object itself; balanceData is not posted
     * again, so observers are not notified by this call.
     */
    fun setTotalGain(gain: Float) {
        funcCmd.setGain(balanceData.value, gain)
    }
}
