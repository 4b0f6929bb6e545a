/*
 * Starts OcrBatchService once write access to external storage is granted, then closes. onCreate
 * starts the service directly if the permission is already held. Otherwise it asks for the
 * permission with request code 1, and onRequestPermissionsResult starts the service when that
 * request is granted.
 */
package com.melraren.mobile.android.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.services.OcrBatchService

class OcrBatchActivity : BaseActivity() {

    private fun startOcrService() {
        val intent = Intent(this, OcrBatchService::class.java)
        startService(intent)
        // Closing right after startService leaves the service running without this screen.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visual_search_batch_test)

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // When the system wants a rationale shown, no request is made, so the activity stays
            // open and the service is not started.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
            }
        } else {
            startOcrService()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 matches the one passed to requestPermissions. A denied or cancelled
        // request, which may return an empty grantResults, leaves the service unstarted.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startOcrService()
            }
        }
    }

    companion object
}
