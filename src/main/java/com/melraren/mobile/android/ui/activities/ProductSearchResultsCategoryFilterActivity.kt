/*
 * Shows one search category, taken from the launching intent, as a toolbar title above a list with
 * dividers that CategoryFilterAdapter fills. onCreate must inflate the binding and set the
 * category before setupRecyclerView runs, because the adapter receives both the category and a
 * button from the binding. Up finishes the screen. Back also finishes it, and first calls
 * goHomeIfNeeded when this screen is the task root.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.api.data.search.Category
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.CategoryFilterAdapter
import app.binding.CategoryFilterBinding

class ProductSearchResultsCategoryFilterActivity : BaseActivity() {

    private lateinit var binding: CategoryFilterBinding

    private lateinit var category: Category

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = CategoryFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // From API 33 the typed getSerializableExtra is used. Older versions use the untyped call
        // with a safe cast, which gives null when the extra is missing or has another type.
        val categoryExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("PRODUCT_CATEGORIES_FILTER", Category::class.java)
        } else {
            intent?.getSerializableExtra("PRODUCT_CATEGORIES_FILTER") as? Category
        }
        // A missing or wrong extra falls back to an empty Category, so the lateinit field is
        // always set before setupRecyclerView reads it.
        category = categoryExtra ?: Category()
        setSupportActionBar(binding.toolbarBinding.toolbar)
        binding.toolbarBinding.toolbar.visibility = View.VISIBLE
        supportActionBar?.run {
            setTitle(category.displayName)
            setDisplayHomeAsUpEnabled(true)
        }

        // Swallows touches so they don't reach the views underneath
        binding.progressBar.setOnTouchListener { _, _ ->
            true
        }
        setupRecyclerView()

    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)

        val categoryFilterAdapter =
            CategoryFilterAdapter(this, category, binding.productSearchResultsCategoryFilterValueShowBtn)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = categoryFilterAdapter
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, layoutManager.orientation))

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {

        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            finish()
        }
    }



    companion object
}
