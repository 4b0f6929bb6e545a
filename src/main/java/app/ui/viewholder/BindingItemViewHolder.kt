/*
 * Wraps a KsAccountRowV2Binding's root as a RecyclerView item and keeps the binding public.
 */
package app.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.KsAccountRowV2Binding

class BindingItemViewHolder(val binding: KsAccountRowV2Binding) :
  RecyclerView.ViewHolder(binding.root)
