/*
 * Formatted size text with its unit name and one-letter unit alias.
 */
package com.example.sepran.internetmonitor;

public class Filesize {
    public String size;
    public String satuan;
    public String satuan_alias;
}
