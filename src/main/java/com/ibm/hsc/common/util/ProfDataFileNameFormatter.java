package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.DataFormatter;
import com.ibm.ui.framework.swing.IllegalUserDataException;

/**
 * Field formatter of the name of a profile data file: the name (trimmed) must have from the
 * minimum to the maximum number of characters and be a plain file name (no '/', no blanks).
 */
public class ProfDataFileNameFormatter extends DataFormatter
{
    private int m_min;
    private int m_max;
    private String m_fieldName;

    public ProfDataFileNameFormatter(int min, int max, String fieldName)
    {
        m_min = min;
        m_max = max;
        m_fieldName = fieldName;
    }

    public Object parse(String text) throws IllegalUserDataException
    {
        String name = text == null ? "" : text.trim();
        boolean ok = name.length() >= m_min && name.length() <= m_max;
        for (int i = 0; ok && i < name.length(); i++) {
            char c = name.charAt(i);
            ok = c != '/' && !Character.isWhitespace(c);
        }
        if (!ok) {
            throw new IllegalUserDataException(HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                "INVALID_FILE_NAME", "{0}: enter a file name of {1} to {2} characters, without blanks or \"/\".",
                new Object[] { m_fieldName, String.valueOf(m_min), String.valueOf(m_max) }), m_fieldName);
        }
        return name;
    }

    public String format(Object value)
    {
        return value == null ? "" : value.toString();
    }
}
