/*
 * Lists companies, accounts and programs as one flat RecyclerView sequence, choosing a row layout
 * by which field of each LorlaDorRow is set. setProgramItems replaces the whole list and redraws
 * everything. getItemViewType and onCreateViewHolder share the numeric row types from getRowType,
 * and onBindViewHolder fills the matching binding. Program rows get a formatted address, a tap
 * that opens the program detail screen, and a divider only when another program row follows.
 */
package app.lorlador.adapter

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CompanyRowBinding
import app.binding.KsAccountRowV2Binding
import app.binding.ProgramRowBinding
import com.melraren.api.data.lorlador.program.summary.LocationData
import com.melraren.api.data.lorlador.refresh.ProgramV2
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.KSProgramItemDetailV2Activity
import com.melraren.mobile.android.util.LorlaDorRow
import com.melraren.mobile.android.util.SearchPageUtilsKt
import app.ui.viewholder.BindingItemViewHolder
import app.ui.viewholder.BindingRowViewHolder
import app.ui.viewholder.BindingTileViewHolder

/**
 * Adapter for keep stock company, account and program rows.
 */
class LorlaDorProgramAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object {}

  /**
   * Null until setProgramItems is first called; until then the adapter reports zero items.
   */
  private var programItems: List<LorlaDorRow>? = null

  /**
   * Builds a multi-line address, skipping blank parts. Example: address1 "1 Main St", city
   * "Springfield", state "IL", zip "62701", country "US" gives "1 Main St", a newline, then
   * "Springfield, IL 62701 US"; the comma appears only when both city and state are present.
   */
  private fun formatAddress(data: LocationData): String {
    var address = ""
    if (!data.address1.isNullOrBlank()) {
      address += data.address1 + "\n"
    }
    if (!data.city.isNullOrBlank()) {
      address += data.city
      if (!data.state.isNullOrBlank()) {
        address += ", "
      }
    }
    if (!data.state.isNullOrBlank()) {
      address += data.state
    }
    if (!data.zipCode.isNullOrBlank()) {
      address += (" " + data.zipCode)
    }
    if (!data.country.isNullOrBlank()) {
      address += (" " + data.country)
    }
    return address
  }

  // Row types: 1 = company, 2 = account, 3 = program
  private fun getRowType(row: LorlaDorRow?): Int {
    // A null row and a row with neither company nor account both count as a program row; company
    // is checked first, so it wins when both are set.
    var type = 3
    if (row != null) {
      if (row.company != null) {
        type = 1
      } else if (row.account != null) {
        type = 2
      }
    }
    return type
  }

  /**
   * The program is cast to Parcelable so it can travel as an Intent extra under
   * SELECTED_PROGRAM_V2; the cast throws if ProgramV2 is not Parcelable. The activity is started
   * from the adapter's own context.
   */
  private fun openProgramDetail(adapter: LorlaDorProgramAdapter, program: ProgramV2, view: View) {
    Intent(adapter.context, KSProgramItemDetailV2Activity::class.java).apply {
      putExtra("SELECTED_PROGRAM_V2", program as Parcelable)
      adapter.context.startActivity(this)
    }
  }

  /**
   * True only when the row after position is a program row; the last row, a negative position and
   * a null list all give false. Example: for company, program, program, account, program, position
   * 1 gives true, position 2 false and position 4 false.
   */
  private fun shouldShowDivider(position: Int): Boolean {
    return programItems?.let {
      return if (position == it.size - 1) {
        false
      } else if (position < 0) {
        false
      } else {
        when (getRowType(it[position + 1])) {
          3, 4 -> true
          else -> false
        }
      }
    } ?: false
  }

  /**
   * Replaces the list reference wholesale and redraws every row, with no diffing or item
   * animation.
   */
  fun setProgramItems(programItems: List<LorlaDorRow>) {
    this.programItems = programItems
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int = programItems?.size ?: 0

  override fun getItemViewType(position: Int) = getRowType(programItems?.get(position))

  override fun onBindViewHolder(ksProgramViewHolder: RecyclerView.ViewHolder, position: Int) {
    // Each holder is cast with as?, so a holder of the wrong kind is left unbound rather than
    // throwing; a program-type row whose program is null is likewise left unbound.
    programItems?.get(position)?.let { row ->
      when (getRowType(row)) {
        1 -> {
          (ksProgramViewHolder as? BindingRowViewHolder)?.binding?.apply {
            companyRowText.text = row.company?.companyName
          }
        }
        2 -> {
          (ksProgramViewHolder as? BindingItemViewHolder)?.binding?.apply {
            accountText.text = context.getString(R.string.ks_account_label, row.account?.accountNumber)
          }
        }
        else -> {
          row.program?.let { program ->
            (ksProgramViewHolder as? BindingTileViewHolder)?.binding?.apply {
              type.visibility = View.GONE
              name.text = program.programName
              // Cleared first because holders are recycled: without it a program with no location
              // data would keep the previous row's address.
              address.text = ""
              program.locationData?.run {
                address.text = formatAddress(this)
              }
              this.row.setOnClickListener { view -> openProgramDetail(this@LorlaDorProgramAdapter, program, view) }
              // Hides the divider before a following company or account row and after the last
              // row.
              SearchPageUtilsKt.setVisible(ksProgramRowDivider, shouldShowDivider(position))
            }
          }
        }
      }
    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      // The holder class for each type number must match the as? cast in onBindViewHolder for that
      // number, or the row stays blank.
      1 -> BindingRowViewHolder(
        CompanyRowBinding.inflate(
          LayoutInflater.from(viewGroup.context),
          viewGroup,
          false
        )
      )
      2 -> BindingItemViewHolder(
        KsAccountRowV2Binding.inflate(
          LayoutInflater.from(viewGroup.context),
          viewGroup,
          false
        )
      )
      else -> BindingTileViewHolder(ProgramRowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
    }
  }
}
