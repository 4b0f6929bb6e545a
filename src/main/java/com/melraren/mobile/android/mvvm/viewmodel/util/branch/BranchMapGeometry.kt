/*
 * Builds and reshapes latitude/longitude rectangles for the branch map, converting between miles
 * and degrees with a spherical Earth of radius 3960 miles. Every rectangle is built from four
 * corners in the same order: north-west, south-west, south-east, north-east. fromCenter is the
 * base builder that squareAround and defaultUsRectangle call. toSquare, expandByMiles and union
 * reshape existing rectangles, boundingRectangle wraps a list of points, and contains tests a
 * point. Longitude conversions take a latitude because a degree of longitude covers fewer miles
 * the farther it is from the equator.
 */
package com.melraren.mobile.android.mvvm.viewmodel.util.branch

import com.google.android.gms.maps.model.LatLng
import com.melraren.mobile.android.data.branch.BranchMapRectangle
import kotlin.math.cos

object BranchMapGeometry {
  fun fromCenter(center: LatLng, widthMiles: Int, heightMiles: Int): BranchMapRectangle {
    val latitude = center.latitude
    val longitude = center.longitude
    // Width and height are halved because each delta runs from the centre to one edge; for
    // example, a width of 100 miles at latitude 0 gives about 0.723 degrees on each side.
    val longitudeDelta = milesToLongitudeDegrees(latitude, widthMiles / 2.0)
    val latitudeDelta = milesToLatitudeDegrees(heightMiles / 2.0)
    val minLat = latitude - latitudeDelta
    val minLong = longitude - longitudeDelta
    val maxLat = latitude + latitudeDelta
    val maxLong = longitude + longitudeDelta
    // The corner order here (NW, SW, SE, NE) is the same order every builder in this object uses.
    return BranchMapRectangle(
      LatLng(maxLat, minLong),
      LatLng(minLat, minLong),
      LatLng(minLat, maxLong),
      LatLng(maxLat, maxLong)
    )
  }

  fun toSquare(areaMapRectangle: BranchMapRectangle): BranchMapRectangle {
    val center = areaMapRectangle.center
    fun makeRectangle(
      minLat: Double,
      maxLat: Double,
      minLong: Double,
      maxLong: Double
    ): BranchMapRectangle {
      return BranchMapRectangle(
        LatLng(maxLat, minLong),
        LatLng(minLat, minLong),
        LatLng(minLat, maxLong),
        LatLng(maxLat, maxLong)
      )
    }
    // The longer side is cut down to match the shorter one, and the shorter side keeps its bounds;
    // for example, 200 by 100 miles keeps its latitudes and gets 50 miles of longitude each side
    // of the centre, so about 100 by 100.
    return if (areaMapRectangle.widthInMiles > areaMapRectangle.heightInMiles) {
      //shrink the Lon to fit the Lat
      val widthMiles = areaMapRectangle.heightInMiles / 2
      val longDegrees = milesToLongitudeDegrees(center.latitude, widthMiles)
      val minLong = center.longitude - longDegrees
      val maxLong = center.longitude + longDegrees
      val minLat = areaMapRectangle.minLatitude
      val maxLat = areaMapRectangle.maxLatitude
      makeRectangle(minLat, maxLat, minLong, maxLong)
    } else {
      //shrink the Lat to fit the Lon
      val latDegrees = milesToLatitudeDegrees(areaMapRectangle.widthInMiles / 2)
      val minLat = center.latitude - latDegrees
      val maxLat = center.latitude + latDegrees
      val minLong = areaMapRectangle.minLongitude
      val maxLong = areaMapRectangle.maxLongitude
      makeRectangle(minLat, maxLat, minLong, maxLong)
    }
  }

  fun boundingRectangle(listOfCoordinates: List<LatLng>, paddingMiles: Int? = null): BranchMapRectangle {
    // These min() and max() calls return non-null values, so an empty list throws
    // NoSuchElementException.
    var minLongitude = listOfCoordinates.map { it.longitude }.min()
    var maxLongitude = listOfCoordinates.map { it.longitude }.max()
    val minLatitude = listOfCoordinates.map { it.latitude }.min()
    val maxLatitude = listOfCoordinates.map { it.latitude }.max()

    val latitude = ((maxLatitude - minLatitude) / 2) + minLatitude
    val longitude = ((maxLongitude - minLongitude) / 2) + minLongitude

    // Padding only widens longitude, and only when half the padding reaches past the points' own
    // spread from the midpoint; for example, 100 miles of padding gives 50 miles each side.
    // Latitude is never padded.
    if (paddingMiles != null && paddingMiles > 0) {
      val longitudeDelta = milesToLongitudeDegrees(latitude, paddingMiles / 2.0)

      minLongitude = minOf(minLongitude, longitude - longitudeDelta)
      maxLongitude = maxOf(maxLongitude, longitude + longitudeDelta)
    }


    return BranchMapRectangle(
      LatLng(maxLatitude, minLongitude),
      LatLng(minLatitude, minLongitude),
      LatLng(minLatitude, maxLongitude),
      LatLng(maxLatitude, maxLongitude)
    )
  }

  fun squareAround(centerCoordinates: LatLng, miles: Int): BranchMapRectangle {
    return fromCenter(centerCoordinates, miles, miles)
  }

  fun defaultUsRectangle(): BranchMapRectangle {
    val centerCoordinates = LatLng(37.1, -94.0)
    val widthMiles = 3400
    val heightMiles = 1650
    return fromCenter(centerCoordinates, widthMiles, heightMiles)
  }

  /**
   * Every edge is inclusive, so a point exactly on the border counts as inside.
   */
  fun contains(coordinates: LatLng, rectangle: BranchMapRectangle): Boolean {
    return (rectangle.minLatitude <= coordinates.latitude && coordinates.latitude <= rectangle.maxLatitude
        && rectangle.minLongitude <= coordinates.longitude && coordinates.longitude <= rectangle.maxLongitude)
  }

  fun expandByMiles(
    mapRectangle: BranchMapRectangle,
    widthMiles: Int = 0,
    heightMiles: Int = 0,
    useWidthFloor: Boolean = true
  ): BranchMapRectangle {
    // The centre latitude is used for every longitude conversion below, so the edges are scaled as
    // if they lay at the centre.
    val latitude = mapRectangle.center.latitude
    val minLong = mapRectangle.coordinates.map { it.longitude }.min()
    val maxLong = mapRectangle.coordinates.map { it.longitude }.max()

    val minLat = mapRectangle.coordinates.map { it.latitude }.min()
    val maxLat = mapRectangle.coordinates.map { it.latitude }.max()

    // With both sizes above zero, the current longitude span in miles is scaled by width/height
    // and optionally floored at widthMiles; for example, a 100-mile span with 20/10 becomes 200
    // miles. With only width set, widthMiles is used. Otherwise, including height alone, the
    // result is 0.
    val longitudeDiff = if (widthMiles > 0 && heightMiles > 0) {
      val longMiles = longitudeDegreesToMiles(latitude, maxLong - minLong)
      val newLongMiles = longMiles * (widthMiles.toDouble() / heightMiles.toDouble())
      val rightMiles = if (useWidthFloor) {
        maxOf(newLongMiles, widthMiles.toDouble())
      } else {
        newLongMiles
      }
      val rightLongitudeDegrees =
        milesToLongitudeDegrees(latitude, rightMiles)
      rightLongitudeDegrees
    } else if (widthMiles > 0) {
      milesToLongitudeDegrees(latitude, widthMiles.toDouble())
    } else {
      0.0
    }
    // This has no floor. In the width-only case the latitude also grows by widthMiles, and
    // requiring both sizes above zero keeps the division away from a zero height.
    val latitudeDiff = if (widthMiles > 0 && heightMiles > 0) {
      val latMiles = degreesToMiles(maxLat - minLat)
      val newLatMiles = latMiles * (widthMiles.toDouble() / heightMiles.toDouble())
      milesToLatitudeDegrees(newLatMiles)
    } else if (widthMiles > 0) {
      milesToLatitudeDegrees(widthMiles.toDouble())
    } else {
      0.0
    }

    // Each difference is applied to both opposite edges, so each axis grows by twice the computed
    // amount.
    val finalMinLat = minLat - latitudeDiff
    val finalMaxLong = maxLong + longitudeDiff
    val finalMaxLat = maxLat + latitudeDiff
    val finalMinLong = minLong - longitudeDiff

    return BranchMapRectangle(
      LatLng(finalMaxLat, finalMinLong),
      LatLng(finalMinLat, finalMinLong),
      LatLng(finalMinLat, finalMaxLong),
      LatLng(finalMaxLat, finalMaxLong)
    )
  }

  // 3960 is the Earth's radius in miles
  fun milesToLongitudeDegrees(latitude: Double, miles: Double): Double {
    // This divides by the radius of the parallel, 3960·cos(latitude); for example, 69 miles at 60°
    // gives about 2 degrees. The result grows without bound toward the poles.
    return miles / (3960 * cos(latitude * (Math.PI / 180))) * (180 / Math.PI)
  }

  fun longitudeDegreesToMiles(latitude: Double, degrees: Double): Double {
    // This is the exact inverse of milesToLongitudeDegrees at the same latitude.
    return degrees * (Math.PI / 180) * (3960 * cos(latitude * (Math.PI / 180)))
  }

  fun milesToLatitudeDegrees(miles: Double): Double {
    // One degree of latitude is about 69.1 miles at any latitude.
    return miles / 3960 * (180 / Math.PI)
  }


  fun degreesToMiles(degrees: Double): Double {
    return degrees * (Math.PI / 180) * 3960
  }

  /**
   * This returns the smallest rectangle that covers both inputs.
   */
  fun union(rectangleA: BranchMapRectangle, rectangleB: BranchMapRectangle): BranchMapRectangle {
    val minLat = minOf(rectangleA.minLatitude, rectangleB.minLatitude)
    val maxLat = maxOf(rectangleA.maxLatitude, rectangleB.maxLatitude)
    val minLong = minOf(rectangleA.minLongitude, rectangleB.minLongitude)
    val maxLong = maxOf(rectangleA.maxLongitude, rectangleB.maxLongitude)
    return BranchMapRectangle(
      LatLng(maxLat, minLong),
      LatLng(minLat, minLong),
      LatLng(minLat, maxLong),
      LatLng(maxLat, maxLong)
    )
  }

}
