package quabera;

import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;
import com.qihoo.messenger.MessengerCodec;

import java.lang.reflect.Type;

/**
 * Sends values as JSON; a Bundle, which Gson cannot write, goes through the Parcel itself behind
 * a leading 1 (JSON values get a leading 0).
 */
public class GsonCodec implements MessengerCodec {

    private final Gson gson;

    public GsonCodec(Gson gson) {
        this.gson = gson;
    }

    @Override
    public void encode(Parcel parcel, Object value, Type type) {
        if (value instanceof Bundle) {
            parcel.writeInt(1);
            parcel.writeBundle((Bundle) value);
        } else {
            parcel.writeInt(0);
            parcel.writeString(gson.toJson(value));
        }
    }

    @Override
    public Object decode(Parcel parcel, Type type) {
        if (parcel.readInt() == 1) {
            return parcel.readBundle(GsonCodec.class.getClassLoader());
        }
        return gson.fromJson(parcel.readString(), type);
    }
}
