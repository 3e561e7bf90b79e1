/*
 * Builds the profiles screen from the design_profiles binding and turns button presses into
 * requests on the design's channel. The constructor gives itself to the binding as self and
 * connects the included list's RecyclerView to a ProfileAdapter. Callers then push each new
 * profile list through patchProfiles.
 */
package com.github.kr328.clash.design

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.kr328.clash.design.adapter.ProfileAdapter
import com.github.kr328.clash.design.databinding.DesignProfilesBinding
import com.github.kr328.clash.design.util.root
import com.github.kr328.clash.service.model.Profile

/** The profiles screen: the list of profiles under the bar, whose add and update buttons send [Request]s. */
class ProfilesDesign(context: Context) : Design<ProfilesDesign.Request>(context) {
    sealed class Request {
        object Create : Request()
        object UpdateAll : Request()
    }

    @JvmField
    val binding = DesignProfilesBinding.inflate(LayoutInflater.from(context), context.root, false)

    /** One turn of the update button while an update is requested. */
    @JvmField
    val rotateAnimation: Animation = RotateAnimation(
        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    ).apply { duration = 1000 }

    private val adapter = ProfileAdapter()

    override val root: View
        get() = binding.root

    init {
        binding.self = this
        (binding.mainList.root as RecyclerView).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
    }

    fun patchProfiles(profiles: List<Profile>) {
        // The whole list is swapped and every row rebound, since the adapter is told of no finer
        // change.
        adapter.profiles = profiles
        adapter.notifyDataSetChanged()
    }

    fun request(request: Request) {
        // The channel is unlimited, so trySend succeeds without suspending unless the channel is
        // closed; its result is ignored.
        requests.trySend(request)
    }
}
