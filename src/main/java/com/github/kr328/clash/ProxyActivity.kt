package com.github.kr328.clash

import com.github.kr328.clash.design.ProxyDesign

/** The proxy screen: its bar's menu button shows the design's menu. */
class ProxyActivity : BaseActivity() {
    override suspend fun main() {
        val design = ProxyDesign(this)
        design.menuView.setOnClickListener(MainActivityClickListener(2, design))
        setContentDesign(design)
    }
}
