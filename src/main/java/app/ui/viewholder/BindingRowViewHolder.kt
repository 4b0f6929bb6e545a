/*
 * Wraps a CompanyRowBinding's root as a RecyclerView item and keeps the binding public.
 */
package app.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.CompanyRowBinding

class BindingRowViewHolder(val binding: CompanyRowBinding) :
  RecyclerView.ViewHolder(binding.root)
