/*
 * Shows the bundled license text on its own screen with an up button. In onCreate it reads the
 * whole raw resource into memory byte by byte and sets the result as the text.
 */
package com.belrivio.core.android.about

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toolbar
import com.belrivio.core.shared.platform.Platform
import com.aldatix.R.id as IdResources
import com.aldatix.R.layout as LayoutResources
import com.aldatix.R.raw as RawResourceIds
import com.aldatix.R.string as StringResources
import java.io.ByteArrayOutputStream
import java.io.IOException

class LicenseActivity : Activity() {

    lateinit var licenseTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutResources.activityLicense)
        title = getString(StringResources.title)

        // If the theme supplies no action bar, the layout's toolbar becomes the action bar with an
        // up arrow; otherwise that toolbar is hidden so two bars are not shown.
        if (actionBar == null) {
            setActionBar(findViewById<Toolbar>(IdResources.toolbar))
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setDisplayShowHomeEnabled(true)
        } else {
            findViewById<View>(IdResources.toolbar).visibility = View.GONE
        }

        licenseTextView = findViewById(IdResources.licenseText) as TextView

        val rawResource = resources.openRawResource(RawResourceIds.license)
        val byteArrayOutputStream = ByteArrayOutputStream()

        try {
            // read returns -1 at end of stream, which ends the loop.
            var i: Int = rawResource.read()
            while (i != -1) {
                byteArrayOutputStream.write(i)
                i = rawResource.read()
            }
            rawResource.close()
        } catch (exception: IOException) {
            Platform.analytics.handleError(exception)
        }

        // The bytes are decoded with the platform default charset.
        licenseTextView.text = byteArrayOutputStream.toString()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
