package com.github.kr328.clash.design

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.github.kr328.clash.design.databinding.DesignProfilesBinding
import com.github.kr328.clash.design.util.root

/** The profiles screen: the bar's add and update buttons send [Request]s. */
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

    override val root: View
        get() = binding.root

    init {
        binding.self = this
    }

    fun request(request: Request) {
        requests.trySend(request)
    }
}
