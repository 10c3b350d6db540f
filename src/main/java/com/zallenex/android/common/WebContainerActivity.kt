/*
 * Hosts one WebFragment full-screen. onCreate applies the status bar and sets the lazily inflated
 * binding as the content view. On a fresh start it passes the launching intent's extras to a new
 * WebFragment as its arguments and places it in web_container.
 */
package com.zallenex.android.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zallenex.android.common.databinding.CommonActivityWebContainerBinding
import com.zallenex.android.common.fragment.web.WebFragment
import com.zallenex.android.common.utils.setStatusBar

class WebContainerActivity : AppCompatActivity() {

    private val viewHolder by lazy {
        CommonActivityWebContainerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(viewHolder.root)
        // On a restore the fragment manager has already put the saved fragment back.
        if (savedInstanceState != null) return
        var fragment:Fragment = WebFragment()
        fragment.arguments = intent.extras
        // Committing now attaches the fragment before onCreate returns, and allowing state loss
        // stops the commit from throwing if state was already saved.
        supportFragmentManager.beginTransaction().replace(R.id.web_container, fragment)
            .commitNowAllowingStateLoss()
    }

}
