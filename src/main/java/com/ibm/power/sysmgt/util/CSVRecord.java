package com.ibm.power.sysmgt.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One line of the comma-separated output of the IVM commands: fields separated by commas, a field
 * holding a comma or a double quote written in double quotes (a quote in it doubled).
 */
public class CSVRecord
{
    private final List fields = new ArrayList();

    public CSVRecord()
    {
    }

    /** The fields of a line. */
    public CSVRecord(String line)
    {
        StringBuffer field = new StringBuffer();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        if (line.length() > 0)
            fields.add(field.toString());
    }

    public void add(Object field)
    {
        fields.add(field);
    }

    public int size()
    {
        return fields.size();
    }

    public Iterator iterator()
    {
        return fields.iterator();
    }

    /** The fields, in order. */
    public List getContainer()
    {
        return fields;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < fields.size(); i++) {
            String f = String.valueOf(fields.get(i));
            if (i > 0)
                sb.append(',');
            if (f.indexOf(',') >= 0 || f.indexOf('"') >= 0)
                sb.append('"').append(f.replace("\"", "\"\"")).append('"');
            else
                sb.append(f);
        }
        return sb.toString();
    }
}
