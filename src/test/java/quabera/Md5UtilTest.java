/*
 * Checks that Md5Util gives the MD5 digest as 32 lowercase hex digits, and null for null.
 */
package quabera;

import static org.junit.Assert.*;

import org.junit.Test;

public class Md5UtilTest {

    @Test
    public void lowercaseHexDigests() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
        assertEquals("9e107d9d372bb6826bd81d3542a419d6",
                Md5Util.md5("The quick brown fox jumps over the lazy dog"));
        assertNull(Md5Util.md5(null));
    }
}
