package com.github.kr328.clash.design.ui

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.github.kr328.clash.design.BR

/** Window insets of a design's surface; bindings observe [insets] (BR.insets) to pad their views. */
class Surface : BaseObservable() {
    @get:Bindable
    var insets: Insets = Insets(0, 0, 0, 0)
        set(value) {
            field = value
            notifyPropertyChanged(BR.insets)
        }
}
