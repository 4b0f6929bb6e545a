/*
 * Wraps a BranchesAlertRowBinding's root as an item and keeps no view references.
 */
package app.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.BranchesAlertRowBinding

class PlaceholderViewHolder(viewBinding: BranchesAlertRowBinding) :
  RecyclerView.ViewHolder(viewBinding.root)
