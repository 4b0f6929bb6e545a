/*
 * Shows a mixed list of company, account and program rows built from ProgramContext items.
 * getRowType sorts each item into one of four numbered row types, and that number drives
 * getItemViewType, onCreateViewHolder and onBindViewHolder, so all three must agree.
 * setProgramItems replaces the whole list and redraws it. setClickHandler supplies the
 * PositionListener that tappable program rows report their position to. Whether a program row has
 * a divider depends on the type of the row below it.
 */
package app.lorlador.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CompanyRowBinding
import app.binding.KsAccountRowV2Binding
import app.binding.KsIneligibleProgramRowBinding
import app.binding.ProgramRowBinding
import app.ui.viewholder.BindingCardViewHolder
import app.ui.viewholder.BindingItemViewHolder
import app.ui.viewholder.BindingRowViewHolder
import app.ui.viewholder.BindingTileViewHolder
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.adapter.PositionListener
import com.melraren.mobile.android.util.CartActions.ProgramContext

class ProgramListAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setProgramItems is called, and until then the item count is zero.
     */
    private var programItems: List<ProgramContext>? = null
    private var clickHandler: PositionListener? = null

    // Row types: 1 company, 2 account, 3 program with selection or vend entry, 4 any other row
    private fun getRowType(program: ProgramContext?): Int {
        // The checks run in priority order, so an item with a company is type 1 even if it also
        // has an account or a program. A null item, or a program with neither a selection nor a
        // vend entry, falls through to 4.
        var rowType = 4

        if (program != null) {
            if (program.company != null) {
                rowType = 1
            } else if (program.account != null) {
                rowType = 2
            } else if (program.program != null && (program.selection != null || program.vendEntry != null)) {
                rowType = 3
            }
        }
        return rowType
    }

    fun setProgramItems(programItems: List<ProgramContext>) {
        this.programItems = programItems
        // Every row is rebound because the new list is not diffed against the old one.
        notifyDataSetChanged()
    }

    fun setClickHandler(clickHandler: PositionListener) {
        this.clickHandler = clickHandler
    }

    override fun getItemCount(): Int {
        return programItems?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return getRowType(programItems?.get(position))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val programContext = programItems?.get(position)
        val rowType = getRowType(programContext)
        // Each branch uses a safe cast, so a holder of the wrong class leaves the row unbound
        // instead of crashing.
        when (rowType) {
            1 -> {
                val itemHolder = holder as? BindingRowViewHolder
                itemHolder?.binding?.companyRowText?.text = programContext?.company?.companyName
            }

            2 -> {
                val headerHolder = holder as? BindingItemViewHolder
                val account = programContext?.account?.accountNumber
                headerHolder?.binding?.accountText?.text =
                    context.getString(R.string.ks_account_label, account)
            }

            3 -> {
                val tileHolder = holder as? BindingTileViewHolder
                if (programContext != null && tileHolder != null) {
                    programContext.program?.let { program ->
                        tileHolder.binding.apply {
                            // The type label is hidden on every program row.
                            type.visibility = View.GONE
                            name.text = program.programName
                            // Cleared first so a recycled row shows no address when this program
                            // has no location data.
                            address.text = null
                            program.locationData?.let {
                                val addressSplit = it.toAddress()
                                address.text = addressSplit
                            }
                            if (hasDividerBelow(position)) {
                                ksProgramRowDivider.visibility = View.VISIBLE
                            } else {
                                ksProgramRowDivider.visibility = View.GONE
                            }
                            // Only an explicit true grays the text. False or null uses the normal
                            // style, which has to be set again because rows are recycled.
                            if (program.isSelectionDisabled == true) {
                                type.setTextAppearance(R.style.BodyText_Gray)
                                name.setTextAppearance(R.style.BodyText_Gray)
                                address.setTextAppearance(R.style.BodyText_Gray)
                            } else {
                                type.setTextAppearance(R.style.BodyText)
                                name.setTextAppearance(R.style.BodyText)
                                address.setTextAppearance(R.style.BodyText)
                            }

                            // Type 3 needs a selection or a vend entry, so at least one of these
                            // two blocks sets the click listener. When both exist, the second
                            // replaces the first with the same handler.
                            if (programContext.vendEntry != null) {
                                root.setOnClickListener {
                                    // The position is captured at bind time. If setClickHandler
                                    // was never called, the safe call does nothing.
                                    clickHandler?.onPosition(position)
                                }
                            }

                            if (programContext.selection != null) {
                                root.setOnClickListener {
                                    clickHandler?.onPosition(position)
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Type 4 rows get no click listener, only the name, address and divider.
                val cardHolder = holder as? BindingCardViewHolder
                val program = programContext?.program
                if (program != null && cardHolder != null) {
                    val binding = cardHolder.binding
                    binding.apply {
                        name.text = program.programName
                        address.text = null
                        program.locationData?.let {
                            val addressSplit = it.toAddress()
                            address.text = addressSplit
                        }
                        if (hasDividerBelow(position)) {
                            divider.visibility = View.VISIBLE
                        } else {
                            divider.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            1 -> {
                val rowBinding = CompanyRowBinding.inflate(inflater, parent, false)
                BindingRowViewHolder(rowBinding)
            }

            2 -> {
                val headerBinding = KsAccountRowV2Binding.inflate(inflater, parent, false)
                BindingItemViewHolder(headerBinding)
            }

            3 -> {
                val tileBinding = ProgramRowBinding.inflate(inflater, parent, false)
                BindingTileViewHolder(tileBinding)
            }

            else -> {
                // Every view type other than 1 to 3 uses the ineligible program row layout.
                val diabledLpBinding =
                    KsIneligibleProgramRowBinding.inflate(inflater, parent, false)
                BindingCardViewHolder(diabledLpBinding)
            }
        }
    }

    /**
     * Returns true only when a next row exists and it is a program row of type 3 or 4. For
     * example, take the items company, program with selection, program without. Position 1 gets a
     * divider because position 2 is type 4, while position 2 is the last row and gets none.
     */
    private fun hasDividerBelow(position: Int): Boolean {
        // Excluding the last position and negative positions keeps position + 1 inside the list.
        if (programItems != null
            && position != programItems?.size?.minus(1)
            && position >= 0
        ) {
            val rowType = getRowType(programItems?.get(position + 1))
            if (rowType == 3 || rowType == 4) {
                return true
            }
        }

        return false
    }

    companion object {
        const val MAX_DISPLAY_COUNT = 8
    }
}
