/*
 * Hosts a Compose Street View inside a fragment. newInstance stores the coordinates in the
 * arguments bundle, and onCreateView reads them back and sets the composable as the content.
 * Events go to the view model shared with the activity.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.gms.maps.model.LatLng
import com.melraren.mobile.android.mvvm.view.components.branches.BranchItemDetailStreetView
import com.melraren.mobile.android.mvvm.viewmodel.BranchItemDetailViewModel

/**
 * The full-screen, interactive Street View of a branch. Its close button sends the same street
 * view event as the preview, which makes the activity's view model hide it again.
 */
class BranchItemDetailStreetViewFragment : Fragment() {
    /**
     * Shared with the host activity and its other fragments through activityViewModels.
     */
    private val viewModel: BranchItemDetailViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // From API 33 the typed getParcelable is used. Earlier versions need the deprecated
        // untyped call, whose result is inferred as LatLng here.
        val coordinates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ARG_COORDINATES, LatLng::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable(ARG_COORDINATES)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                // If the bundle lacks the coordinates, the content stays empty instead of failing.
                // requireArguments still throws when no bundle was set at all, as with a fragment
                // built without newInstance.
                coordinates?.let {
                    BranchItemDetailStreetView(
                        modifier = Modifier.fillMaxSize(),
                        coordinates = it,
                        showClose = true,
                        onEvent = viewModel::onBranchSelected,
                    )
                }
            }
        }
    }

    companion object {
        private const val ARG_COORDINATES = "COORDINATES"

        fun newInstance(coordinates: LatLng) = BranchItemDetailStreetViewFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_COORDINATES, coordinates) }
        }
    }
}
