/*
 * Checks that Version reports 14 and that compare returns 0, 1 or -1 as its argument equals,
 * exceeds or falls below that number.
 */
package com.dradano;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionTest {

    @Test
    public void numberAndCompare() {
        assertEquals(14, Version.getNumber());
        assertEquals(0, Version.compare(14));
        assertEquals(1, Version.compare(15));
        assertEquals(-1, Version.compare(13));
    }
}
