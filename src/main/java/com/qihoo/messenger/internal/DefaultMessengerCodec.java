package com.qihoo.messenger.internal;

import android.os.Parcel;

import com.qihoo.messenger.MessengerCodec;

import java.lang.reflect.Type;

/**
 * Writes values with Parcel.writeValue, so only types a Parcel knows can be sent.
 */
public class DefaultMessengerCodec implements MessengerCodec {

    @Override
    public void encode(Parcel parcel, Object value, Type type) {
        parcel.writeValue(value);
    }

    @Override
    public Object decode(Parcel parcel, Type type) {
        return parcel.readValue(DefaultMessengerCodec.class.getClassLoader());
    }
}
