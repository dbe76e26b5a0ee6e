package com.example.sepran.internetmonitor;

import java.text.DecimalFormat;

public class Fungsi {
    /**
     * Formats a byte count as KB, MB or GB.
     *
     * @param byn size in bytes
     * @return the formatted size with its unit
     */
    public Filesize getFileSize (long byn) {
        Filesize f = new Filesize();
        if (byn <= 1024) {
            f.satuan = "KB";
            f.satuan_alias = "k";
            f.size = new DecimalFormat("###0.#").format(((double)byn/1024));
            return f;
        }

        long kb = byn/1024;
        if (kb <= 999) {
            f.satuan = "KB";
            f.satuan_alias = "k";
            f.size = new DecimalFormat("###0").format(kb);
            return f;
        }
        // Up to 1024 MB shows one decimal, e.g. 1572864 bytes gives "1.5" MB; above that GB uses
        // two decimals, and satuan_alias stays null.
        double mbTmp = (double)kb/1024;

        if (mbTmp < 1024) {
            f.satuan = "MB";
            f.satuan_alias = "m";
            f.size = new DecimalFormat("###0.#").format(mbTmp);
            return f;
        }

        f.satuan = "GB";
        f.size = new DecimalFormat("###0.##").format(mbTmp/1024);
        return f;
    }
}
