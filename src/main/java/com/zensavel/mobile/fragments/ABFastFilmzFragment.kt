package com.zensavel.mobile.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABFastFilmz
import com.app.abhibus.R
import com.squareup.picasso.Picasso

/**
 * The FastFilmz partner offer of the passenger page: its banner, message and a link that opens
 * the partner's app or page. Opened without the "fastfilmz" extra (offline, no banner) it only
 * offers to close.
 */
class ABFastFilmzFragment : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fastfilmz_details)
        val fastFilmz = intent.getSerializableExtra("fastfilmz") as ABFastFilmz?

        val image = findViewById<ImageView>(R.id.fastFilmzImage)
        val message = findViewById<TextView>(R.id.fastFilmzMessage)
        val open = findViewById<Button>(R.id.fastFilmzOpenButton)
        findViewById<Button>(R.id.fastFilmzCloseButton).setOnClickListener { finish() }

        if (fastFilmz != null && !TextUtils.isEmpty(fastFilmz.popup_img)) {
            Picasso.get().load(fastFilmz.popup_img).into(image)
        } else {
            image.visibility = View.GONE
        }
        message.text = fastFilmz?.message ?: ""
        if (fastFilmz != null && !TextUtils.isEmpty(fastFilmz.appLink)) {
            open.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fastFilmz.appLink)))
            }
        } else {
            open.visibility = View.GONE
        }
    }
}
