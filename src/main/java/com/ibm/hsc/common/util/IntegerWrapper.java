package com.ibm.hsc.common.util;

/** A number a method can change for its caller. */
public class IntegerWrapper
{
    private int value;

    public IntegerWrapper(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public String toString()
    {
        return String.valueOf(value);
    }
}
