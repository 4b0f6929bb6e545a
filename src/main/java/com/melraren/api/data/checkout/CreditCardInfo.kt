/*
 * Carries a payment card's holder name, billing address, type, expiry and related fields for
 * checkout, passable as a Parcel or through Java serialization. writeToParcel and the parcel
 * constructor share one field order. Every nullable number, the flag and the address are preceded
 * by a presence int, so null survives the round trip. The nested address is written and read
 * through AddressData's own parcel methods.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class CreditCardInfo(

	var accountHolderName		: String?        		= null,
	var billingAddress		: AddressData?	  	= null,
	var cardholderReference	: List<String>?   		= null,
	var creditCardType		: String?        		= null,
	var expirationMonth		: Int?           		= null,
	var expirationYear		: Int?           		= null,
	var expiresSoon			: Boolean?       		= null,
	var nickName				: String?				= null,
	var securityCode  		: String?           	= null

) : Serializable, Parcelable {

	/**
	 * Reads in the same order writeToParcel writes, so adding or reordering a field means changing
	 * both, or later fields are read from the wrong position.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readInt().let { if (it == 0) null else AddressData.CREATOR.createFromParcel(parcel) },
		parcel.createStringArrayList(),
		parcel.readString(),
		parcel.readInt().let { if (it == 0) null else parcel.readInt() },
		parcel.readInt().let { if (it == 0) null else parcel.readInt() },
		parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
		parcel.readString(),
		parcel.readString()
	)

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CreditCardInfo) return false

		if (accountHolderName != other.accountHolderName) return false
		if (billingAddress != other.billingAddress) return false
		if (cardholderReference != other.cardholderReference) return false
		if (creditCardType != other.creditCardType) return false
		if (expirationMonth != other.expirationMonth) return false
		if (expirationYear != other.expirationYear) return false
		if (expiresSoon != other.expiresSoon) return false
		if (nickName != other.nickName) return false
		if (securityCode != other.securityCode) return false

		return true
	}

	override fun hashCode(): Int {
		var result = accountHolderName?.hashCode() ?: 0
		result = 31 * result + (billingAddress?.hashCode() ?: 0)
		result = 31 * result + (cardholderReference?.hashCode() ?: 0)
		result = 31 * result + (creditCardType?.hashCode() ?: 0)
		result = 31 * result + (expirationMonth?.hashCode() ?: 0)
		result = 31 * result + (expirationYear?.hashCode() ?: 0)
		result = 31 * result + (expiresSoon?.hashCode() ?: 0)
		result = 31 * result + (nickName?.hashCode() ?: 0)
		result = 31 * result + (securityCode?.hashCode() ?: 0)
		return result
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(accountHolderName)
		if (billingAddress == null)
			parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			billingAddress?.writeToParcel(parcel, flags)
		}
		parcel.writeStringList(cardholderReference)
		parcel.writeString(creditCardType)
		if (expirationMonth == null)
			parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			// The properties are var, so the null check above cannot smart-cast them, and the
			// value is asserted non-null here.
			parcel.writeInt(expirationMonth!!)
		}
		if (expirationYear == null)
			parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(expirationYear!!)
		}
		if (expiresSoon == null)
			parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(if(expiresSoon!!) 1 else 0)
		}
		parcel.writeString(nickName)
		parcel.writeString(securityCode)
	}

	companion object CREATOR : Parcelable.Creator<CreditCardInfo> {
		override fun createFromParcel(parcel: Parcel): CreditCardInfo {
			return CreditCardInfo(parcel)
		}

		override fun newArray(size: Int): Array<CreditCardInfo?> {
			return arrayOfNulls(size)
		}
	}


}
