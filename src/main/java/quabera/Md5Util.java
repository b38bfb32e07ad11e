/*
 * MD5 of the string's bytes in the default charset, hex-encoded by HexEncoder; any exception, a
 * null source included, gives null.
 */
package quabera;

import java.security.MessageDigest;

public final class Md5Util {

    public static String md5(String source) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(source.getBytes());
            return HexEncoder.encode(messageDigest.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
