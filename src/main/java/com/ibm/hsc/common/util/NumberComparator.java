package com.ibm.hsc.common.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;

/** Orders numbers, or texts holding numbers, by their numeric value. */
public class NumberComparator implements Comparator, Serializable
{
    public int compare(Object a, Object b)
    {
        return new BigDecimal(a.toString().trim()).compareTo(new BigDecimal(b.toString().trim()));
    }
}
