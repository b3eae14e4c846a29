package com.ibm.hsc.common.util;

/**
 * One output record of the command line: fields ("name=value", or the value alone) joined by a
 * separator.
 */
public class CSVRecord
{
    private final boolean withNames;
    private final String separator;
    private final StringBuffer buffer = new StringBuffer();
    private int fields;

    public CSVRecord(boolean withNames, String separator)
    {
        this.withNames = withNames;
        this.separator = separator == null ? "," : separator;
    }

    /** Adds a field; with quote the value is put in double quotes. */
    public static void append(CSVRecord record, String name, String value, boolean quote)
    {
        if (record.fields++ > 0)
            record.buffer.append(record.separator);
        if (record.withNames)
            record.buffer.append(name).append('=');
        record.buffer.append(quote ? "\"" + value + "\"" : value);
    }

    public String toString()
    {
        return buffer.toString();
    }
}
