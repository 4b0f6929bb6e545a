/*
 * Turns a list of BranchLocationInfo into BranchResultsData for a branch list: row text, a
 * selected branch code and a header, with all strings fetched through ResourceProvider.
 * buildResults bolds rows either by a caller-supplied predicate or by making the first row bold,
 * then takes the first bolded row as the selection. withSelectedBranch later moves the bold mark
 * to a given branch code. Rows are named by branchTitle, which is reachable both as an extension
 * and as a plain function.
 */
package com.melraren.mobile.android.mvvm.viewmodel.util.branch

import app.bulkadd.ResourceProvider
import com.melraren.api.data.search.Category
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.branch.BranchLocationInfo
import com.melraren.mobile.android.data.branch.BranchResultsData
import com.melraren.mobile.android.data.branch.BranchRowItemData
import kotlin.random.Random

object BranchResultsFactory {

  fun BranchLocationInfo.branchTitle(resourceProvider: ResourceProvider):String{
    val branchName = addressData.city.orEmpty()
    // The city plus the code is used when a city exists, then the code alone, then an empty
    // string.
    val branchTitle = when {
      branchName.isNotEmpty() -> {
        resourceProvider.getFormattedString(R.string.branch_name_and_num, branchName, branchCode)
      }
      branchCode.isNotEmpty() -> {
        resourceProvider.getFormattedString(R.string.branch_num_formatted, branchCode)
      }
      else -> ""
    }
    return branchTitle
  }

  /**
   * On the JVM the extension and this function would both compile to
   * branchTitle(BranchLocationInfo, ResourceProvider); the renamed JVM name avoids that clash.
   */
  @JvmName("titleOf")
  fun branchTitle(info: BranchLocationInfo, resourceProvider: ResourceProvider) = info.branchTitle(resourceProvider)

  fun withSelectedBranch(
    branchRowItemDataList: BranchResultsData,
    branchCodeOfSelectedRow: String,
    isSelectionApplied: Boolean = true
  ): BranchResultsData {
    // Other fields are kept. Every row whose code matches is bolded, so duplicate codes all become
    // bold, and a null row list becomes empty.
    return branchRowItemDataList.copy(
      branchCodeSelected = branchCodeOfSelectedRow,
      rowItemDataList = branchRowItemDataList.rowItemDataList.orEmpty().map {
        it.copy(isTextBolded = it.branchCode == branchCodeOfSelectedRow)
      },
      animateScrollingToSelectedRow = isSelectionApplied
    )
  }

  fun buildResults(
    resourceProvider: ResourceProvider,
    value: List<BranchLocationInfo>,
    function: ((String) -> Boolean)? = null,
    category: Category? = null
  ): BranchResultsData {
    val branchRowItemDataList = value.mapIndexed { index, branchLocationInfo ->
      val label = if (branchLocationInfo.defaultPickupBranch) {
        resourceProvider.getString(R.string.default_branch)
      } else {
        ""
      }
      val addressData = branchLocationInfo.addressData
      // The address comes first, and each optional detail is added on its own line only when
      // present.
      val addressSnippet = StringBuilder().apply {
        append(addressData.toAddressOnly())
        if (branchLocationInfo.curbsideEnabled) {
          append("\n")
          append(resourceProvider.getString(R.string.curbside_pickup_available))
        }

        if (branchLocationInfo.telephone.isNotEmpty()) {
          append("\n")
          append(branchLocationInfo.telephone)
        }

        if (branchLocationInfo.weekDayHours.isNotEmpty()) {
          append("\n")
          append(resourceProvider.getFormattedString(R.string.weekHours, branchLocationInfo.weekDayHours))
        }

        if (branchLocationInfo.weekendHours.isNotEmpty()) {
          append("\n")
          append(resourceProvider.getFormattedString(R.string.weekendHours, branchLocationInfo.weekendHours))
        }
      }.toString()
      // A null, zero or negative distance leaves the distance text empty.
      val distance = branchLocationInfo.distance?.takeIf { it > 0.0 }
      val distanceString = if (distance != null) {
        val distanceFormat = resourceProvider.getString(R.string.distance_away_in_miles)
        String.format(distanceFormat, distance)
      } else {
        ""
      }

      val categoryData = category?.categoryData
      // The stock count comes from the category entry whose value equals the branch code, and is 0
      // when no entry matches.
      val quantity = categoryData?.find { data ->
        data.value == branchLocationInfo.branchCode
      }?.stats ?: 0
      // When category data exists, the plural stock message replaces the branch's own message,
      // which is used only if the plural lookup yields null.
      val message = if (categoryData != null) {
          resourceProvider.getQuantityString(
            R.plurals.products_available_in_branch,
            quantity,
            quantity
          )
        ?: branchLocationInfo.message
      } else {
        branchLocationInfo.message
      }

      val quantityMessage = if (branchLocationInfo.restricted) {
        resourceProvider.getString(R.string.branch_pickup_restricted_error)
      } else {
        ""
      }

      BranchRowItemData(
        branchCode = branchLocationInfo.branchCode,
        isTextBolded = if (function != null) {
          function(branchLocationInfo.branchCode)
        } else {
          index == 0
        },
        name = branchLocationInfo.branchTitle(resourceProvider),
        contactDetails = addressSnippet,
        pillMessage = label,
        distance = distanceString,
        message = message,
        alert = quantityMessage,
        addressData = addressData
      )
    }

    // The first bold row wins, and with no bold row the selected code is an empty string.
    val selectedRow = branchRowItemDataList.firstOrNull { branchRowItemData ->
      branchRowItemData.isTextBolded == true
    }
    val branchCode = selectedRow?.branchCode ?: ""

    val branchCodesList =
      branchRowItemDataList.joinToString(transform = BranchRowItemData::branchCode)
    // A random Int is appended so each call gets a new key even for the same branches; for
    // example, "A1, B2" and -7 give "A1, B2-7".
    val theHash = branchCodesList + Random.nextInt()

    // An empty list gets the "no branches" text instead of a plural count.
    val headerLabel = if (branchRowItemDataList.isNotEmpty()) {
      resourceProvider.getQuantityString(
        R.plurals.branches,
        branchRowItemDataList.size,
        branchRowItemDataList.size
      )
    } else {
      resourceProvider.getString(R.string.no_branches_found)
    }
    return BranchResultsData(
      resultsKey = theHash,
      branchCodeSelected = branchCode,
      headerText = headerLabel,
      rowItemDataList = branchRowItemDataList
    )
  }
}
