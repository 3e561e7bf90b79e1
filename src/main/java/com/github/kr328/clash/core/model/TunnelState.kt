/*
 * Holds the core's tunnel mode and converts it to and from a JSON object with a single lowercase
 * mode field. It works only with JSON decoders and encoders.
 */
package com.github.kr328.clash.core.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** The core's tunnel state, read from JSON such as {"mode":"rule"}. */
data class TunnelState(val mode: Mode) {
    enum class Mode { Direct, Global, Rule, Script }

    // Written by hand: the build has no serialization compiler plugin.
    companion object : KSerializer<TunnelState> {
        /**
         * Lets callers that ask TunnelState for its serializer get this companion.
         */
        fun serializer(): KSerializer<TunnelState> = this

        override val descriptor = buildClassSerialDescriptor("TunnelState") { element<String>("mode") }

        override fun deserialize(decoder: Decoder): TunnelState {
            // Throws a ClassCastException for a non-JSON decoder, and throws when "mode" is
            // missing.
            val mode = (decoder as JsonDecoder).decodeJsonElement().jsonObject.getValue("mode").jsonPrimitive.content
            // The match ignores case, so "RULE" and "rule" both give Rule; an unknown name throws
            // NoSuchElementException.
            return TunnelState(Mode.entries.first { it.name.equals(mode, ignoreCase = true) })
        }

        /**
         * For example, Global is written as {"mode":"global"}, which deserialize reads back.
         */
        override fun serialize(encoder: Encoder, value: TunnelState) =
            (encoder as JsonEncoder).encodeJsonElement(buildJsonObject { put("mode", value.mode.name.lowercase()) })
    }
}
