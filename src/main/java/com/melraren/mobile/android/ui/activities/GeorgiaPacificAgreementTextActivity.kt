/*
 * Shows read-only agreement text chosen by the "GEORGIA_PACIFIC_TYPE" intent extra. onCreate
 * inflates the layout and sets up a toolbar whose up button shows a close icon. It then subscribes
 * to the view model's loading, error and product streams. onResume asks the view model to load,
 * and the product stream renders the result as formatted HTML in the agreement view.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding.GeorgiaPacificAgreementBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.LookupViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.ProductLookupViewModel
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.HtmlTextFormatter

class GeorgiaPacificAgreementTextActivity : BaseActivity() {

    companion object {}

    /**
     * Created through LookupViewModelFactory and scoped to this activity, so it outlives
     * configuration changes while observers are registered again on each onCreate.
     */
    private val viewModel: ProductLookupViewModel by viewModels { LookupViewModelFactory() }


    private lateinit var binding: GeorgiaPacificAgreementBinding


    private fun observeViewModel() {

        viewModel.loadingState.observe(this@GeorgiaPacificAgreementTextActivity) { loading ->

            showProgress(loading)

        }

        viewModel.error.observe(this@GeorgiaPacificAgreementTextActivity) { errorMessage ->

            showSnackbarWithAction(errorMessage, false)

        }

        // This observer writes into binding, so it must be registered only after binding is
        // inflated in onCreate.
        viewModel.product.observe(this@GeorgiaPacificAgreementTextActivity) { result ->

            binding.agreementText.text = HtmlTextFormatter.toSpanned(result)

        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = GeorgiaPacificAgreementBinding.inflate(
            layoutInflater
        )

        setContentView(binding.root)


        setSupportActionBar(binding.toolbar.toolbar)

        supportActionBar?.apply {

            title = getString(R.string.lease_terms)

            setDisplayHomeAsUpEnabled(true)

            // Set after setDisplayHomeAsUpEnabled, so the close drawable replaces the default up
            // arrow on the same toolbar.
            binding.toolbar.toolbar.navigationIcon = ContextCompat.getDrawable(
                this@GeorgiaPacificAgreementTextActivity,
                R.drawable.toolbar_close
            )

        }


        observeViewModel()

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(
            R.menu.activity_georgia_pacific_agreement_text_menu,
            menu
        )

        return true

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return if (item.itemId == android.R.id.home) {

            // The up button only closes the screen; it sets no result.
            finish()

            true

        } else {

            super.onOptionsItemSelected(item)

        }

    }

    override fun onResume() {

        super.onResume()

        // Runs on every resume, so coming back to the screen reloads the text. If the extra is
        // missing, null is passed to loadProduct.
        viewModel.loadProduct(intent.getStringExtra("GEORGIA_PACIFIC_TYPE"))

    }

}
