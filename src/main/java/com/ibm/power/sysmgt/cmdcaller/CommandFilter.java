package com.ibm.power.sysmgt.cmdcaller;

import com.ibm.power.sysmgt.util.CSVRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter of an IVM list command (--filter): an attribute name and the values to keep, written
 * "name=value" or, for several values, "\"name=value1,value2\"".
 */
public class CommandFilter
{
    private final String mName;
    private final List mValues = new ArrayList();

    public CommandFilter(String name)
    {
        mName = name;
    }

    public void addFilterValue(String value)
    {
        mValues.add(value);
    }

    public String getName()
    {
        return mName;
    }

    public List getFilterValues()
    {
        return mValues;
    }

    /** The filter as one field of the --filter list. */
    public String toString()
    {
        CSVRecord values = new CSVRecord();
        for (int i = 0; i < mValues.size(); i++)
            values.add(mValues.get(i));
        return mName + "=" + values;
    }
}
