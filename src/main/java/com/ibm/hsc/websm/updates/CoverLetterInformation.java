package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The fix information of one level of a stagable cover letter. A cover letter
 * (&lt;EC number&gt;_FFF_DDD.xml in the updates data area) holds one element per
 * level, for example:
 * <pre>
 * &lt;coverletter&gt;
 *   &lt;fix level="46"&gt;Corrects the fan speed after a power on.&lt;/fix&gt;
 *   &lt;fix level="47"&gt;...&lt;/fix&gt;
 * &lt;/coverletter&gt;
 * </pre>
 * A level the cover letter does not list has no fix information (an empty text).
 */
public class CoverLetterInformation
{
    private static final String TRACE_MASKT = "XUPDCLIT";
    private static final String TRACE_MASKF = "XUPDCLIF";

    private int level;
    private StringBuffer fixInformation = new StringBuffer();

    /**
     * @param coverLetter the cover letter file
     * @param level the level whose fix information is read
     * @param appliedLevel the level applied on the component (the text of a level does not depend on it)
     */
    public CoverLetterInformation(File coverLetter, int level, int appliedLevel) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> CoverLetterInformation(" + coverLetter + ", " + level + ")");
        this.level = level;
        try
        {
            NodeList fixes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(coverLetter).getElementsByTagName("fix");
            for (int i = 0; i < fixes.getLength(); i++)
            {
                Element fix = (Element) fixes.item(i);
                if (Integer.toString(level).equals(fix.getAttribute("level").trim()))
                {
                    fixInformation.append(fix.getTextContent().trim()).append('\n');
                }
            }
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKF, "Cover letter " + coverLetter + " could not be read: " + e);
            throw new PIUpdateException((short) -2010, e);
        }
        Trace.trace(TRACE_MASKT, "<- CoverLetterInformation()");
    }

    /** The level this information describes */
    public int getLevel()
    {
        return level;
    }

    /** The fix text of the level, one line per fix */
    public StringBuffer getFixInformation()
    {
        return fixInformation;
    }
}
