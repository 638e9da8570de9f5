/*
 * Activity screen that shows the about page. It inflates the layout through data binding and sets
 * up the toolbar with a back arrow and a title. It applies fonts from the AppPreferences
 * singleton, logs a screen view, then writes the app's version name into the footer. Both the
 * toolbar's up arrow and the back button end in finish.
 */
package com.zensavel.mobile.fragments

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.FragmentAbaboutBinding
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ABAboutFragment : BaseActivity() {
    lateinit var dataBinding: FragmentAbaboutBinding
    private var versionName: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_ababout)
        dataBinding = DataBindingUtil.setContentView(this,R.layout.fragment_ababout)
        invalidateOptionsMenu()
        setSupportActionBar(dataBinding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        }

        AppPreferences.getInstance().apply {
            trackScreenView("About Us")
            supportActionBar!!.setTitle(createRobotoSpannable(getString(R.string.nav_item_aboutus)))
            dataBinding.titleTextView.setTypeface(appTypeface2)
            dataBinding.detailTextView.setTypeface(typeface)
            dataBinding.subTitleTextView.typeface = appTypeface
            dataBinding.footerTextView.typeface = appTypeface
        }
        // Lets the subtitle scroll within its own bounds when its text is longer than the view.
        dataBinding.subTitleTextView.movementMethod = ScrollingMovementMethod()
        val pInfo: PackageInfo
        // If the package lookup fails, versionName keeps its initial empty value, so the footer
        // check below still passes.
        try {
            pInfo = packageManager.getPackageInfo(packageName, 0)
            versionName = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (versionName != null) {
            dataBinding.footerTextView.text = getString(R.string.app_version) + " " + versionName
        }
    }


    override fun onBackPressed() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen the same way
        // back does.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
