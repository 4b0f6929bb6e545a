/*
 * Wraps a ProgramRowBinding's root as a RecyclerView item and keeps the binding public.
 */
package app.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgramRowBinding

class BindingTileViewHolder(val binding: ProgramRowBinding) :
  RecyclerView.ViewHolder(binding.root)
