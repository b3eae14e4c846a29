package com.ibm.hsc.common.util;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Comparator;

/**
 * Orders version texts ("5.2.10") part by part as numbers of any size; a missing part counts as 0,
 * a part that is no number is compared as text.
 */
public class BigNumberComparator implements Comparator, Serializable
{
    public int compare(Object a, Object b)
    {
        String[] x = a.toString().trim().split("\\.");
        String[] y = b.toString().trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c;
            try {
                c = new BigInteger(p).compareTo(new BigInteger(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0)
                return c;
        }
        return 0;
    }
}
