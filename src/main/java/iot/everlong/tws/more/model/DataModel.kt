/*
 * Holds shared observable state: lazily built LiveData for a custom name and partner
 * configuration, and a volatile password initialised from the factory value.
 */
package iot.everlong.tws.more.model

import androidx.lifecycle.MutableLiveData

import com.lorlenia.cossercet.AppSecret

class DataModel {

    /**
     * 新名称LiveData
     */
    val customName: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * 合作伙伴配置
     */
    val partnersConfig: MutableLiveData<PartnersConfigBo> by lazy {
        MutableLiveData<PartnersConfigBo>()
    }

    /**
     * 自定义密码
     */
    @Volatile
    var customPassword: String = AppSecret.getFactoryPassword()
}
