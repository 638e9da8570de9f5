/*
 * Hosts the login navigation graph. onCreate passes isBottom and an optional invitedBy to the
 * start destination. returnUserResult sends the stored user back to the calling screen with result
 * code 1001 and closes this screen.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ABLoginActivity : BaseActivity() {
    private lateinit var navController: NavController
    private var invitedBy:String?=null
     val manager: AppPreferences by lazy { AppPreferences.getInstance() }

    /**
     * If building or setting the result throws, the stack trace is printed and the screen stays
     * open, because finish is skipped.
     */
    fun returnUserResult() {
        try {
            val dataIntent = Intent()
            val extras = Bundle()
            extras.putSerializable("user", manager.getUser())
            dataIntent.putExtras(extras)
            setResult(1001, dataIntent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_controller_fragment)
        // If there is no nav host or no primary fragment, the back press is ignored.
        navHostFragment?.let { hostFragment ->
            val currentFragment = hostFragment.childFragmentManager.primaryNavigationFragment
            currentFragment?.let {
                // On the login and profile-save screens, back closes the whole activity instead of
                // going back a step in the graph.
                if (it is ABLoginFragmentNew || it is ABProfileSaveFragment) {
                    finish()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activty_main)
        if (intent.hasExtra("invitedBy")) {
            invitedBy=intent.getStringExtra("invitedBy")
        }
        navController = findNavController(R.id.nav_controller_fragment)
        val bundle = Bundle()
        bundle.putBoolean("isBottom", true)

        invitedBy?.let { bundle.putString("invitedBy", it) }

        // Sets the current graph again with the bundle, so its start destination receives these
        // arguments.
        navController.setGraph(navController.graph, bundle)
        findViewById<ImageView>(R.id.backImageView).setOnClickListener {
            onBackPressed()
        }

    }
}
