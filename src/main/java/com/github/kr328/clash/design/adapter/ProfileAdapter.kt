/*
 * Shows profiles as rows, one adapter_profile view per entry, and fills each row's name and active
 * marker when it is bound.
 */
package com.github.kr328.clash.design.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.kr328.clash.service.model.Profile
import com.overseaview.meta.R

/** The profiles list: one adapter_profile row per profile, its name and whether it is the active one. */
class ProfileAdapter : RecyclerView.Adapter<ProfileAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A plain property, so assigning it does not redraw; patchProfiles follows each assignment
     * with notifyDataSetChanged.
     */
    var profiles: List<Profile> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_profile, parent, false))

    override fun getItemCount() = profiles.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val profile = profiles[position]
        holder.itemView.findViewById<TextView>(R.id.name_view)!!.text = profile.name
        // Inactive rows use GONE, so the marker takes no space instead of leaving a gap.
        holder.itemView.findViewById<View>(R.id.active_view)!!.visibility = if (profile.active) View.VISIBLE else View.GONE
    }
}
