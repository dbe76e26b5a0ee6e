/*
 * Pins down how Fungsi.getFileSize rounds and picks a unit, using a helper that joins size, unit
 * and alias.
 */
package com.example.sepran.internetmonitor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FungsiTest {

    private static String format(long bytes) {
        Filesize f = new Fungsi().getFileSize(bytes);
        return f.size + " " + f.satuan + " " + f.satuan_alias;
    }

    @Test
    public void formatsBytesAsKbMbOrGb() {
        assertEquals("0.5 KB k", format(512));
        assertEquals("1 KB k", format(1024));
        // 1536 bytes reads as 1 KB, not 1.5, while 1572864 below keeps 1.5 MB.
        assertEquals("1 KB k", format(1536));
        assertEquals("999 KB k", format(999 * 1024));
        // MB starts at 1000 KB, not 1024.
        assertEquals("1 MB m", format(1000 * 1024));
        assertEquals("1.5 MB m", format(1572864));
        // GB has no alias, so null is printed.
        assertEquals("2 GB null", format(2L * 1024 * 1024 * 1024));
    }
}
