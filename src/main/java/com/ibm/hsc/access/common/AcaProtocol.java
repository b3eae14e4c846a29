package com.ibm.hsc.access.common;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Data of one access control request and its reply, shared by the client and server ends.
 * A package is one line: "&lt;type&gt; &lt;request&gt;  ;;DATA== " followed by tagged items
 * (" ;;TAG== value"); lists are values separated by blanks (or commas).
 */
public class AcaProtocol
{
    /** Start of every item tag. */
    public static final String TAG_START = " ;;";

    protected String m_inpStr01;
    protected String m_inpStr02;
    protected String m_inpStr03;
    protected String m_inpStr04;
    protected int m_inpInt01;
    protected Vector m_inpLst01;
    protected Vector m_inpLst02;
    protected String[] m_inpArr01;
    protected String[] m_inpArr02;

    protected int m_outRC;
    protected String m_outStr01;
    protected String m_outStr02;
    protected String m_outStr03;
    protected Vector m_outLst01;
    protected Vector m_outLst02;
    protected Vector m_outRoleLst;

    protected int m_opCode;
    protected int m_protoNum;
    protected int m_uID;
    protected int m_eventMasks;
    protected String m_pkgRequest;
    protected String m_pkgReply;
    protected String m_pkgEvent;
    protected Vector m_userLst;
    protected Vector m_groupLst;
    protected Vector m_rsrcLst;

    // ---- item parsing ----

    /** The value after tag in data, up to the next tag; null if the tag is absent. */
    public String parseTokenStr(String tag, String data)
    {
        if (data == null || tag == null)
            return null;
        int i = data.indexOf(tag);
        if (i < 0)
            return null;
        int start = i + tag.length();
        int end = data.indexOf(TAG_START, start);
        return (end < 0 ? data.substring(start) : data.substring(start, end)).trim();
    }

    /** The value after tag, up to the end marker: it may hold tag-like text itself. */
    public String parseTokenLongStr(String tag, String data)
    {
        if (data == null || tag == null)
            return null;
        int i = data.indexOf(tag);
        if (i < 0)
            return null;
        int start = i + tag.length();
        int end = data.lastIndexOf(" ;;END_PKG== ");
        return (end < start ? data.substring(start) : data.substring(start, end)).trim();
    }

    /** The number after tag; 0 if the tag is absent or empty. */
    public int parseTokenInt(String tag, String data)
    {
        String s = parseTokenStr(tag, data);
        return s == null || s.length() == 0 ? 0 : Integer.parseInt(s);
    }

    /** The list after tag; an empty list if the tag is absent. */
    public Vector parseTokenVector(String tag, String data)
    {
        return parseTokenVector(parseTokenStr(tag, data));
    }

    /** The blank- or comma-separated values of a list. */
    public Vector parseTokenVector(String list)
    {
        Vector v = new Vector();
        if (list == null)
            return v;
        StringTokenizer st = new StringTokenizer(list, " ,");
        while (st.hasMoreTokens())
            v.addElement(st.nextToken());
        return v;
    }

    /** tag followed by the values of the list, blank-separated. */
    public String addTokenVector(String tag, Vector list)
    {
        StringBuffer sb = new StringBuffer(tag);
        for (int i = 0; list != null && i < list.size(); i++)
            sb.append(list.elementAt(i)).append(' ');
        return sb.toString();
    }

    public String arrayToString(String[] values)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; values != null && i < values.length; i++)
            sb.append(values[i]).append(' ');
        return sb.toString();
    }

    public Vector arrayToVector(String[] values)
    {
        Vector v = new Vector();
        for (int i = 0; values != null && i < values.length; i++)
            v.addElement(values[i]);
        return v;
    }

    public String[] vectorToStringArr(Vector values)
    {
        String[] a = new String[values == null ? 0 : values.size()];
        for (int i = 0; i < a.length; i++)
            a[i] = (String) values.elementAt(i);
        return a;
    }

    /** Clears the reply values before the next request is processed. */
    public void resetReply()
    {
        m_outRC = 0;
        m_outStr01 = null;
        m_outStr02 = null;
        m_outStr03 = null;
        m_outLst01 = null;
        m_outLst02 = null;
        m_outRoleLst = null;
        m_userLst = null;
        m_pkgReply = null;
    }

    // ---- accessors ----

    public String getInpStr01() { return m_inpStr01; }
    public void setInpStr01(String s) { m_inpStr01 = s; }
    public String getInpStr02() { return m_inpStr02; }
    public void setInpStr02(String s) { m_inpStr02 = s; }
    public String getInpStr03() { return m_inpStr03; }
    public void setInpStr03(String s) { m_inpStr03 = s; }
    public String getInpStr04() { return m_inpStr04; }
    public void setInpStr04(String s) { m_inpStr04 = s; }
    public int getInpInt01() { return m_inpInt01; }
    public void setInpInt01(int i) { m_inpInt01 = i; }
    public Vector getInpLst01() { return m_inpLst01; }
    public void setInpLst01(Vector v) { m_inpLst01 = v; }
    public Vector getInpLst02() { return m_inpLst02; }
    public void setInpLst02(Vector v) { m_inpLst02 = v; }
    public String[] getInpArr01() { return m_inpArr01; }
    public void setInpArr01(String[] a) { m_inpArr01 = a; }
    public String[] getInpArr02() { return m_inpArr02; }
    public void setInpArr02(String[] a) { m_inpArr02 = a; }

    public int getReturnCode() { return m_outRC; }
    public void setReturnCode(int rc) { m_outRC = rc; }
    public String getOutStr01() { return m_outStr01; }
    public void setOutStr01(String s) { m_outStr01 = s; }
    public String getOutStr02() { return m_outStr02; }
    public void setOutStr02(String s) { m_outStr02 = s; }
    public String getOutStr03() { return m_outStr03; }
    public void setOutStr03(String s) { m_outStr03 = s; }
    public Vector getOutLst01() { return m_outLst01; }
    public void setOutLst01(Vector v) { m_outLst01 = v; }
    public Vector getOutLst02() { return m_outLst02; }
    public void setOutLst02(Vector v) { m_outLst02 = v; }
    public Vector getOutRoleLst() { return m_outRoleLst; }
    public void setOutRoleLst(Vector v) { m_outRoleLst = v; }

    public int getOpCode() { return m_opCode; }
    public void setOpCode(int op) { m_opCode = op; }
    public int getProtoNum() { return m_protoNum; }
    public void setUID(int uid) { m_uID = uid; }
    public Vector getUserList() { return m_userLst; }
    public void setUserList(Vector v) { m_userLst = v; }
    public Vector getGroupList() { return m_groupLst; }
    public void setGroupList(Vector v) { m_groupLst = v; }
    public Vector getRsrcList() { return m_rsrcLst; }
    public void setRsrcList(Vector v) { m_rsrcLst = v; }
    public String getRequestPkg() { return m_pkgRequest; }
    public String getReplyPkg() { return m_pkgReply; }
    public String getEventPkg() { return m_pkgEvent; }
}
