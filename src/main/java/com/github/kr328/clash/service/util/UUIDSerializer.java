/*
 * Lets kotlinx.serialization store a UUID as its canonical string and read it back. The descriptor
 * declares a primitive string kind named UUID, serialize calls toString, and deserialize parses
 * the string with UUID.fromString.
 */
package com.github.kr328.clash.service.util;

import java.util.UUID;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UUIDSerializer implements KSerializer{
    public final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(
            "UUID",
            PrimitiveKind.STRING.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // A string that is not in UUID form makes fromString throw IllegalArgumentException, which
        // propagates out of decoding.
        return UUID.fromString(decoder.decodeString());
    }

    @Override
    public void serialize(Encoder encoder, Object object) {
        final UUID uuid = (UUID) object;

        encoder.encodeString(uuid.toString());
    }
}
