/*
 * Wraps a KsIneligibleProgramRowBinding's root as a RecyclerView item and keeps the binding
 * public.
 */
package app.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.KsIneligibleProgramRowBinding

class BindingCardViewHolder(val binding: KsIneligibleProgramRowBinding) :
  RecyclerView.ViewHolder(binding.root)
