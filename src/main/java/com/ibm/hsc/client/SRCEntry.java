package com.ibm.hsc.client;

import java.io.Serializable;

/**
 * One system reference code (SRC) of a managed system or partition. The SRC record reads
 * "sequence|timestamp|text"; a record without separators is the text alone. The second value is
 * the detail the server sends with it (optional data or part number).
 */
public class SRCEntry implements Serializable
{
    public static final String SEPARATOR = "|";

    public String m_lparID;
    public String m_lparName;
    private String m_record;
    private String m_detail;
    private int m_current;

    public SRCEntry()
    {
        this(null, null, 0);
    }

    public SRCEntry(String record, String detail)
    {
        this(record, detail, 0);
    }

    public SRCEntry(String record, String detail, int current)
    {
        m_record = record;
        m_detail = detail;
        m_current = current;
    }

    private String field(int index)
    {
        if (m_record == null)
            return null;
        String[] f = m_record.split("\\" + SEPARATOR, -1);
        if (f.length < 3)
            return index == 2 ? m_record.trim() : null;
        return f[index].trim();
    }

    public String getSrcSeqNum()
    {
        return field(0);
    }

    public String getTimeStamp()
    {
        return field(1);
    }

    /** The SRC text as displayed. */
    public String getDefaultDisplay()
    {
        return field(2);
    }

    public String getDetail()
    {
        return m_detail;
    }

    /** 1 when this entry is the current SRC, else 0. */
    public int getCurrent()
    {
        return m_current;
    }

    /** True when the entry shows no SRC text. */
    public boolean isBlankSRC()
    {
        String text = getDefaultDisplay();
        return text == null || text.length() == 0;
    }

    public String toString()
    {
        return String.valueOf(m_record);
    }
}
