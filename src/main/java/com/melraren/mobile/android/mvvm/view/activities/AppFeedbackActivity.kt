/*
 * Collects a required 1 to 5 rating from five radio buttons, plus free-text comments, and sends
 * both to the analytics tracker on submit. The required-rating warning starts hidden, appears on a
 * submit without a rating and hides again as soon as any rating is checked.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.os.Bundle
import android.view.View
import analytics.AdobeAnalyticsTracker
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import app.binding.AppFeedbackBinding

/**
 * The app feedback form: a rating from 1 to 5, which is required, and optional comments. Submitting
 * records both with analytics and closes the screen.
 */
class AppFeedbackActivity : BaseActivity() {

    private lateinit var binding: AppFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.info_fragment_row_app_feedback)
        }

        binding.requiredRatings.visibility = View.GONE
        binding.ratings.setOnCheckedChangeListener { _, _ -> binding.requiredRatings.visibility = View.GONE }
        binding.submitButton.setOnClickListener { submit() }
    }

    private fun submit() {
        // indexOfFirst gives -1 when nothing is checked, so the rating is 0 then; with the third
        // button checked it gives 2 and the rating is 3.
        val rating = listOf(binding.rating1, binding.rating2, binding.rating3, binding.rating4, binding.rating5)
            .indexOfFirst { it.isChecked } + 1
        if (rating == 0) {
            binding.requiredRatings.visibility = View.VISIBLE
            return
        }
        AdobeAnalyticsTracker.getInstance().trackFeedback(rating, binding.comments.text.toString())
        finish()
    }
}
