/*
 * Builds a flat list of availability rows for a product once, at construction, and then serves
 * them to a RecyclerView by row type. buildRows fills rows with a ship-to header and the shipping
 * message. It then adds either a not-available-for-pickup notice for chemical products or two
 * headed groups of branch pickups, today and soon. getItemViewType reads each row's rowType,
 * onCreateViewHolder picks the matching layout and holder, and onBindViewHolder dispatches to the
 * bind method for that type. Warn and error icons are chosen by searching the message markup for
 * rta-message-warn and rta-message-error.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.viewholder.AvailabilitySeparatorViewHolder
import app.ui.viewholder.PickupNaViewHolder
import app.ui.viewholder.RtaPickupViewHolder
import app.ui.viewholder.ShippingMessageViewHolder
import com.melraren.api.data.product.Product
import com.melraren.api.data.rta.RTAPickup
import com.melraren.api.data.rta.RTAShip
import com.melraren.mobile.android.R
import location.LocationMode
import com.melraren.mobile.android.data.RtaData
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UserSingleton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class PickupAvailabilityAdapter(private val context: Context,
                                ship : RTAShip?,
                                pickups: List<RTAPickup>?,
                                private val product: Product?,
                                private val pickUpListener: PickupActionListener,
                                private val zipCode: String?,
                                private val locationMode: LocationMode?,
                                private val storeLocationMode: LocationMode?

) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Filled only by buildRows during init, and no other shown method changes it. Item count and
     * positions therefore stay fixed for the adapter's life.
     */
    private val rows = ArrayList<RtaData>()

    init {
        buildRows(ship, pickups)
    }

    private fun bindNotAvailableHolder(holder: PickupNaViewHolder, pickupNaMessage : String) {
        holder.pickupNaMessageView.text = TextHelper.toSpanned(pickupNaMessage)
    }

    /**
     * Fills a branch row from its first item only. A row counts as fully available when
     * quantityAvailable equals quantityRequested, which is also true when both are null because
     * the item is missing.
     */
    private fun bindPickupHolder(holder: RtaPickupViewHolder, pickupData: RTAPickup, distanceFromLocation:Double) {
        val address = pickupData.branch?.branchAddress
        val item = pickupData.items?.firstOrNull()
        val rtaMessage = item?.rtaMessage
        val icon: Int?

        holder.branchText.text = TextHelper.capitalizeWords(pickupData.branch?.hybrisBranchTitle)
        holder.address1Text.text = address?.address1

        val address2 = address?.address2  ?: ""
        // The literal text "null" is treated like an empty second address line and hides the view.
        if(address2.isNotEmpty() && "null" != address2){
            holder.address2Text.visibility = View.VISIBLE
            holder.address2Text.text = address?.address2
        } else {
            holder.address2Text.visibility = View.GONE
        }

        val postalCode = address?.postalcode ?: ""
        // City is word-capitalized. A null state is formatted by String.format as the text null,
        // while a missing postal code becomes empty.
        holder.regionText.text = java.lang.String.format("%s, %s %s",
                TextHelper.capitalizeWords(address?.city),
                address?.state,
                postalCode)

        holder.alertImage.visibility = View.VISIBLE
        // Either way, distance is hidden when device location is off and the store location mode
        // is DefaultLocation. Here the distance text is set before visibility is decided; in the
        // partial branch it is set only when shown.
        if(item?.quantityAvailable == item?.quantityRequested){
            if(!TextUtils.isEmpty(rtaMessage)){
                holder.pickupMessageText.visibility = View.VISIBLE
                holder.pickupMessageText.text = TextHelper.toSpanned(rtaMessage)
            } else {
                holder.pickupMessageText.visibility = View.GONE
            }
            holder.pickupSoonDistanceText.text = TextHelper.toSpanned(java.lang.String.format(
                    context.getString(R.string.idp_rta_distance), distanceFromLocation))
            if (!AppUtils.isLocationEnabled(context)
                && storeLocationMode== LocationMode.DefaultLocation) {
                holder.pickupSoonDistanceText.visibility = View.GONE
            } else {
                holder.pickupSoonDistanceText.visibility = View.VISIBLE
            }
        }else{
            // Unlike the full-availability branch, only null hides the message here, so an empty
            // string still makes the view visible.
            if(rtaMessage != null) {
                holder.pickupMessageText.text = TextHelper.toSpanned(rtaMessage)
                holder.pickupMessageText.visibility = View.VISIBLE
            } else {
                holder.pickupMessageText.visibility = View.GONE
            }
            if (!AppUtils.isLocationEnabled(context)
                && storeLocationMode== LocationMode.DefaultLocation) {
                holder.pickupSoonDistanceText.visibility = View.GONE
            } else {
                holder.pickupSoonDistanceText.text = TextHelper.toSpanned(java.lang.String.format(
                        context.getString(R.string.idp_rta_distance), distanceFromLocation))
                holder.pickupSoonDistanceText.visibility = View.VISIBLE
            }
        }

        // Warn is checked before error, so a message containing both class names gets the warn
        // icon. A null message, or one with neither name, hides the icon.
        icon = if(rtaMessage != null && Pattern.compile("rta-message-warn").matcher(rtaMessage).find()){
            R.drawable.ic_report_problem_orange_24dp
        }else if(rtaMessage != null && Pattern.compile("rta-message-error").matcher(rtaMessage).find()){
            R.drawable.icon_error
        }else {
            null
        }

        showIcon(holder.alertImage,icon)
    }

    /**
     * An empty countText hides both the count and the card separator. The pickup group headers
     * always pass a number string, possibly "0", so they always show both.
     */
    private fun bindSeparatorHolder(holder: AvailabilitySeparatorViewHolder, text: String, countText: String) {
        holder.title.text = text
        if (countText.isEmpty()) {
            holder.count.visibility = View.GONE
            holder.cardSeparator.visibility = View.GONE
        } else {
            holder.count.visibility = View.VISIBLE
            holder.count.text = countText
            holder.cardSeparator.visibility = View.VISIBLE
        }
    }

    private fun bindShippingHolder(holder: ShippingMessageViewHolder, ship: RTAShip) {
        val rtaMessage  = ship.rtaMessage

        holder.messageText.text = TextHelper.toSpanned(rtaMessage)
        // The message header is shown only for CurrentLocation; the icon follows the same
        // warn-before-error rule as pickup rows.
        if (locationMode == LocationMode.CurrentLocation) {
            holder.messageHeaderText.visibility = View.VISIBLE
        } else{
            holder.messageHeaderText.visibility = View.GONE
        }

        val icon = when {
            rtaMessage != null && Pattern.compile("rta-message-warn").matcher(rtaMessage).find() -> R.drawable.ic_report_problem_orange_24dp
            rtaMessage != null && Pattern.compile("rta-message-error").matcher(rtaMessage).find() -> R.drawable.icon_error
            else -> null
        }

        showIcon(holder.alertImage,icon)
    }

    /**
     * The row order is fixed. It starts with the ship-to header and the shipping row, then has
     * either the chemical notice pair or the today header, today rows, soon header and soon rows.
     * Pickup groups are built only when the first pickup has at least one item.
     */
    private fun buildRows(ship : RTAShip?, pickups:List<RTAPickup>?) {

        val pickups = pickups ?: listOf()
        var shipToCopy=""

        val formatString: String?

        when (locationMode) {
            LocationMode.ManualLocation -> {
                formatString = context.getString(R.string.idp_rta_ship_to_zip)
                shipToCopy = java.lang.String.format(formatString, zipCode)
            }
            LocationMode.DefaultLocation -> shipToCopy = context.getString(R.string.idp_rta_ship_to_default)
            LocationMode.CurrentLocation -> shipToCopy = context.getString(R.string.idp_rta_ship_to_current_location)
            // no location mode set: use the zip of the user's default address, if any
            else -> {
                // A code such as 12345-6789 is cut to 12345, the part before the first hyphen. An
                // empty code leaves shipToCopy empty.
                val postalCode = UserSingleton.instance.defaultAddress?.postalcode ?: ""
                if (postalCode != "") {
                    shipToCopy = java.lang.String.format(context.getString(R.string.idp_rta_ship_to_zip), postalCode.split("-")
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0])
                }
            }
        }

        // Always the first row, even when shipToCopy stayed empty.
        rows.add(RtaData(shipToCopy,"",true)) //ship-to row with copy.

        // A missing ship object is replaced by a default RTAShip, so the shipping row is always
        // the second row.
        rows.add(RtaData(ship ?: RTAShip())) // shipping data

        // A null product or null flag counts as not chemical. Chemical products end with the
        // notice and get no pickup rows.
        if (product?.chemicalProduct ?: false){
            rows.add(RtaData(context.getString(R.string.idp_rta_not_avail_for_pickup_header),"",true))
            rows.add(RtaData(context.getString(R.string.idp_rta_not_avail_for_pickup),"",false))
            return
        }

        // no pickup rows unless the first pickup has an item
        val pickup = pickups.firstOrNull() ?: return
        pickup.items?.firstOrNull() ?: return

        val pickupSoon = ArrayList<RtaData>()
        val pickupToday = ArrayList<RtaData>()

        val currentDate = Date()
        // Today's date is compared as a yyyy-MM-dd string in the device's default time zone, so
        // pickupDate must use exactly that form to match.
        val currentDateString = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate)


        for (pickupData in pickups) {
            // if no branch then do not display
            val branch = pickupData.branch ?: continue
            val itemInPickup = pickupData.items?.firstOrNull()
            val pickupDateString = itemInPickup?.pickupDate

            val rtaData = RtaData(pickupData)
            // A missing branch distance becomes 0.0, so it sorts before any measured branch.
            rtaData.distanceFromLocation = branch.distance ?: 0.0

            // A pickup dated today but only partly available goes to the soon group, as does any
            // pickup whose date is missing.
            if (pickupDateString == currentDateString && itemInPickup?.quantityAvailable == itemInPickup?.quantityRequested) {
                pickupToday.add(rtaData)
            } else {
                pickupSoon.add(rtaData)
            }
        }

        // Only the today group is sorted; soon rows keep the incoming order.
        pickupToday.sortWith(DistanceComparator())

        // Both group headers are added even when their group is empty, with a count of "0".
        rows.add(RtaData(context.getString(R.string.idp_rta_pickup_today), pickupToday.size.toString(),true))

        if (pickupToday.isNotEmpty()) {
            rows.addAll(pickupToday)
            // Marks the group's final row so onBindViewHolder hides its divider; last { true }
            // picks the same element as last().
            rows.last{ true }.apply {
                isLast = true
            }
        }

        rows.add(RtaData(context.getString(R.string.idp_rta_pickup_soon), pickupSoon.size.toString(),true))
        if (pickupSoon.isNotEmpty()) {
            rows.addAll(pickupSoon)
            rows.last{ true }.apply {
                isLast = true
            }
        }
    }

    /**
     * The drawable is set as the view's background, not as its image source.
     */
    private fun showIcon(imageView: ImageView, icon: Int?){

        if(icon==null){
            imageView.visibility=View.GONE
            return
        }
        imageView.background =  ContextCompat.getDrawable(context,icon)
        imageView.visibility=View.VISIBLE
    }

    private class DistanceComparator : Comparator<RtaData> {

        /**
         * Orders by ascending distance; sortWith is stable, so equal distances keep their incoming
         * order.
         */
        override fun compare(a: RtaData, b: RtaData): Int = compareValues(a.distanceFromLocation, b.distanceFromLocation)
    }

    override fun getItemCount(): Int = rows.size

    // row types: 0 separator, 1 shipping, 2 pickup, 3 pickup not available
    override fun getItemViewType(pos: Int): Int {
        return rows[pos].rowType
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {

        // Each case casts the holder to the type onCreateViewHolder made for the same view type. A
        // rowType outside 0 to 3 binds nothing.
        when (getItemViewType(pos)) {
            0 -> bindSeparatorHolder(holder as AvailabilitySeparatorViewHolder, rows[pos].separatorText, rows[pos].separatorCount)
            1 -> bindShippingHolder(holder as ShippingMessageViewHolder, rows[pos].shippingData)
            2 -> {
                val rtaData = rows[pos]
                val itemHolder = holder as RtaPickupViewHolder
                itemHolder.setPickup(rtaData.pickupData)
                bindPickupHolder(itemHolder,rtaData.pickupData, rtaData.distanceFromLocation)
                itemHolder.divider.visibility=if(rows[pos].isLast)
                    View.GONE else
                    View.VISIBLE
            }
            3 -> bindNotAvailableHolder(holder as PickupNaViewHolder, rows[pos].separatorText)
        }

    }
    /**
     * Unknown view types fall back to the separator layout, which onBindViewHolder then leaves
     * unbound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, layoutType: Int): ViewHolder {
        return when (layoutType){
            1 -> {
                val shippingRow = LayoutInflater.from(context).inflate(R.layout.row_availability_shipping, parent, false)
                ShippingMessageViewHolder(shippingRow)
            }
            2 -> {
                val itemRow = LayoutInflater.from(context).inflate(R.layout.row_availability_pickup, parent, false)
                RtaPickupViewHolder(itemRow, pickUpListener)
            }
            3 -> {
                val itemRow = LayoutInflater.from(context).inflate(R.layout.row_availability_pickup_na, parent, false)
                PickupNaViewHolder(itemRow)
            }
            0 -> {
                val separatorRow = LayoutInflater.from(context).inflate(R.layout.row_availability_separator, parent, false)
                AvailabilitySeparatorViewHolder(separatorRow)
            }
            else -> {
                val separatorRow = LayoutInflater.from(context).inflate(R.layout.row_availability_separator, parent, false)
                AvailabilitySeparatorViewHolder(separatorRow)
            }
        }
    }

    companion object {
        const val SPAN_COUNT = 8
    }
}
