/*
 * Describes a map area as four latitude/longitude corners, given directly or built from
 * LatLngBounds. It derives the area's extremes, center, corner list and size in miles through
 * BranchMapGeometry. Each extreme is read from one particular corner, so the results hold only
 * when the corners are laid out as the LatLngBounds constructor lays them out: top corners at the
 * north latitude, left corners at the west longitude. It parcels as four LatLng values in a fixed
 * order.
 */
package com.melraren.mobile.android.data.branch

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchMapGeometry
import java.io.Serializable

data class BranchMapRectangle(
    val leftTopCorner: LatLng = LatLng(0.0, 0.0),
    val leftBottomCorner: LatLng = LatLng(0.0, 0.0),
    val rightBottomCorner: LatLng = LatLng(0.0, 0.0),
    val rightTopCorner: LatLng = LatLng(0.0, 0.0)
) : Serializable, Parcelable {

    // Builds the four corners from the bounds' south-west and north-east points
    constructor(latLngBounds: LatLngBounds) : this(
        leftTopCorner = LatLng(latLngBounds.northeast.latitude, latLngBounds.southwest.longitude),
        leftBottomCorner = LatLng(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude),
        rightBottomCorner = LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude),
        rightTopCorner = LatLng(latLngBounds.northeast.latitude, latLngBounds.northeast.longitude)
    )

    /**
     * Reads the corners in the order writeToParcel writes them, rebuilding each LatLng with this
     * class's class loader; a null corner fails the !!.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable(BranchMapRectangle::class.java.classLoader)!!,
        parcel.readParcelable(BranchMapRectangle::class.java.classLoader)!!,
        parcel.readParcelable(BranchMapRectangle::class.java.classLoader)!!,
        parcel.readParcelable(BranchMapRectangle::class.java.classLoader)!!
    )

    /**
     * The bottom corners share the south latitude. With bounds spanning latitude 10 to 20, this
     * gives 10 and maxLatitude gives 20.
     */
    val minLatitude: Double
        get() = rightBottomCorner.latitude

    val maxLatitude: Double
        get() = rightTopCorner.latitude

    val minLongitude: Double
        get() = leftTopCorner.longitude

    val maxLongitude: Double
        get() = rightTopCorner.longitude

    /**
     * Midpoint of the extremes: latitudes 10..20 and longitudes 30..40 give a center of (15, 35).
     */
    val center: LatLng
        get() = LatLng(
            ((this.maxLatitude - this.minLatitude) / 2) + this.minLatitude,
            ((this.maxLongitude - this.minLongitude) / 2) + this.minLongitude
        )

    /**
     * The corners run around the rectangle, top-left, bottom-left, bottom-right, top-right, so
     * neighbouring entries share an edge.
     */
    val coordinates: List<LatLng>
        get() = listOf(leftTopCorner, leftBottomCorner, rightBottomCorner, rightTopCorner)

    /**
     * The center latitude is passed along because a degree of longitude spans a different distance
     * at each latitude. Height needs no latitude, so it uses degreesToMiles alone.
     */
    val widthInMiles: Double
        get() = BranchMapGeometry.longitudeDegreesToMiles(
            this.center.latitude,
            this.maxLongitude - this.minLongitude
        )

    val heightInMiles: Double
        get() = BranchMapGeometry.degreesToMiles(this.maxLatitude - this.minLatitude)

    /**
     * The order must match the Parcel constructor, which reads the corners positionally.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(leftTopCorner, flags)
        writeParcelable(leftBottomCorner, flags)
        writeParcelable(rightBottomCorner, flags)
        writeParcelable(rightTopCorner, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BranchMapRectangle> {
        override fun createFromParcel(parcel: Parcel) = BranchMapRectangle(parcel)
        override fun newArray(size: Int): Array<BranchMapRectangle?> = arrayOfNulls(size)
    }
}
