/*
 * Holds texts to translate into a target language; source defaults to "zh".
 */
package com.github.kr328.clash.v2board.data.api

data class TranslateRequest(
    val texts: List<String>,
    val target: String,
    val source: String = "zh"
)
