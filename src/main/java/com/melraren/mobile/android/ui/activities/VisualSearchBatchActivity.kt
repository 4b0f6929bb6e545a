/*
 * Starts the visual search batch service and then closes at once, with no lasting screen. Before
 * Android 11 it first asks for external storage write permission if that permission is missing.
 * The result callback then either starts the service or simply finishes.
 */
package com.melraren.mobile.android.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.services.VisualSearchBatchService

class VisualSearchBatchActivity : BaseActivity() {
    /**
     * finish follows the start, so the activity leaves the stack once the service has been asked
     * to run.
     */
    private fun startBatchService() {
        startService(Intent(this, VisualSearchBatchService::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visual_search_batch_test)
        // When the permission is already granted, the service starts straight away with no prompt.
        // From Android 11 on, this permission grants no storage access, so it is not requested there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the only code the result callback below acts on.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {
            startBatchService()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, such as from an interrupted request, counts as a denial and leads
        // to finish.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startBatchService()
        } else if (requestCode == 1) {
            finish()
        }
    }

    companion object
}
