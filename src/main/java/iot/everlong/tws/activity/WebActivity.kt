/*
 * Screen with a WebView that loads the privacy agreement address, made into a full server URL by
 * ApiBaseUrl.toServerUrl, and a back icon that closes it. The page loads once, in onCreate.
 */
package iot.everlong.tws.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.zallenex.android.common.network.annotation.ApiBaseUrl
import com.zallenex.android.user.api.UrlConfig

import iot.everlong.tws.databinding.ActivityWebBinding

/**
 * Shows the privacy policy that the welcome screen's privacy consent links to.
 */
class WebActivity : AppCompatActivity() {

    private val binding by lazy { ActivityWebBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backIcon.setOnClickListener { finish() }
        binding.webView.loadUrl(ApiBaseUrl.toServerUrl(UrlConfig.USER_PRIVACY_AGREEMENT_URL))
    }
}
