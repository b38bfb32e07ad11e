package quabera;

import android.util.Base64;

/**
 * Decodes the Base64 values the host keeps for its channel demands.
 */
public final class Decoder {

    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }
}
