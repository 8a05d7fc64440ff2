package com.example.kssdkkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.kssdkkit.tools.Encryption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {

    /** Both key lengths the callers derive round-trip, in text a URL query keeps as it is. */
    @Test
    public void roundTripsWithBothKeyLengthsAndStaysUrlSafe() {
        String text = "{\"account\":\"a1234567890b\",\"名\":\"+/=&?\"}";
        for (String key : new String[]{"0123456789abcdef", "0123456789abcdef0123456789abcdef"}) {
            String enc = Encryption.encrypt(text, key);
            assertTrue(enc.matches("[A-Za-z0-9_-]+"));
            assertEquals(text, Encryption.decrypt(enc, key));
        }
    }

    /** A wrong key or a damaged text gives "", never a wrong plain text. */
    @Test
    public void wrongKeyOrDamagedTextGivesEmpty() {
        String enc = Encryption.encrypt("{\"a\":1}", "0123456789abcdef");
        assertEquals("", Encryption.decrypt(enc, "fedcba9876543210"));
        assertEquals("", Encryption.decrypt("not*base64", "0123456789abcdef"));
    }
}
