package com.qihoo.messenger;

import android.os.Parcel;

import com.qihoo.messenger.annotation.Keep;

import java.lang.reflect.Type;

/**
 * Writes one value of a declared type to a Parcel and reads it back.
 */
@Keep
public interface MessengerCodec {

    /**
     * Writes the value, declared as type, at the parcel's position.
     */
    void encode(Parcel parcel, Object value, Type type);

    /**
     * Reads a value written by encode for the same type.
     */
    Object decode(Parcel parcel, Type type);
}
