package com.github.kr328.clash

/** The launcher alias that the panel relabels with its display name. */
const val mainActivityAlias = "com.github.kr328.clash.MainActivityAlias"
