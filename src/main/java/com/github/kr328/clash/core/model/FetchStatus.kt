/*
 * Carries a profile fetch's progress across processes. The parcel holds the action's ordinal, the
 * args, the progress and the max in that order, and createFromParcel reads them back in the same
 * order.
 */
package com.github.kr328.clash.core.model

import android.os.Parcel
import android.os.Parcelable

/** Progress of a profile fetch, reported to an IFetchObserver. */
data class FetchStatus(val action: Action, val args: List<String>, val progress: Int, val max: Int) : Parcelable {
    enum class Action { FetchConfiguration, FetchProviders, Verifying }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as an ordinal, so both processes need the same Action order.
        dest.writeInt(action.ordinal)
        dest.writeStringList(args)
        dest.writeInt(progress)
        dest.writeInt(max)
    }

    companion object CREATOR : Parcelable.Creator<FetchStatus> {
        /**
         * Throws if the args list was written as null.
         */
        override fun createFromParcel(parcel: Parcel) =
            FetchStatus(Action.entries[parcel.readInt()], parcel.createStringArrayList()!!, parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<FetchStatus>(size)
    }
}
