/*
 * Inflates the license layout, finds a TextView and a Toolbar in it and wraps them in
 * LicenseBinding, then shows it with the toolbar as an up-enabled action bar and observes the view
 * model's licenseState. A missing view stops onCreate with a NullPointerException naming that
 * view's resource.
 */
package jp.co.weltalin.android.partnerofficial.views.license

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import jp.co.weltalin.android.customlog.R

import app.handlers.ObserverDispatcher
import app.license.LicenseViewModel

import app.license.LicenseBinding
import app.crypto2.ViewFinder

class LicenseActivity : AppCompatActivity() {
    lateinit var binding: LicenseBinding
    private val viewModel: LicenseViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = layoutInflater.inflate(2131492911, null, false)
        // The cast throws ClassCastException if the layout root is not a RelativeLayout.
        val layout = view as RelativeLayout
        // Id of the view being looked up, reported if it is missing
        var id = 2131297542
        val textView = ViewFinder.findChildViewById<TextView>(view, 2131297542)
        if (textView != null) {
            id = R.id.toolbar
            val toolbar = ViewFinder.findChildViewById<Toolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                binding = LicenseBinding(layout, layout, textView, toolbar, 4)
                setContentView(binding.root)
                setSupportActionBar(binding.toolbar as Toolbar)
                val actionBar = supportActionBar
                if (null != actionBar) {
                    actionBar.setDisplayHomeAsUpEnabled(true)
                    actionBar.show()
                }

                viewModel.licenseState.observe(this, ObserverDispatcher(this, 2))
                // Returning here skips the exception, which is reached only when a lookup fails.
                return
            }
        }
        // id still holds the text view id if that lookup failed, or the toolbar id if only the
        // toolbar was missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
