/*
 * Reads the ZipDir config XML file and builds a ZipDirPartition for one named partition. The
 * String overload of parseXML wraps the name in a File, and the File overload parses the stream
 * through the inherited CommonXMLParser. It then requires exactly one zipdir-partitions element
 * and passes it to parsePartitions. That method finds the partition element whose name attribute
 * matches the key, and parsePartition fills in the partition's settings. Parse and I/O failures
 * reach callers as MalformedXMLException.
 */
package com.ibm.hwmca.base.util.zipdir;

import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/**
 * ZipDirXMLParser is a helper class used to parse the ZipDir config XML file.
 */
public class ZipDirXMLParser extends CommonXMLParser implements ErrorHandler
{
    /** Tracing mask for methods in this class. **/
    private static final String TRACE_MASKT = "XZIPXMLT";

    /** Tracing mask for writing to file. **/
    private static final String TRACE_MASKF = "XZIPXMLF";

    /** Tracing mask. **/
    private static final String TRACE_MASKD = "XZIPXMLD";
    
    
    /**
     * Element names are lowercased before they are compared with these tags, so the constants must
     * stay lowercase for any match to succeed.
     */
    private static final String TAG_PARTITIONS = "zipdir-partitions";
    private static final String TAG_PARTITION = "partition";
    private static final String TAG_ROOT = "partition-root";
    private static final String TAG_DAYS_TO_KEEP = "days-to-keep";
    private static final String TAG_MAX_DIRS = "max-dirs";

    private static final String ATTRIB_NAME = "name";

    /**
     * ctor
     */
    public ZipDirXMLParser()
    throws SAXNotRecognizedException, SAXNotSupportedException
    {
        super();
        Trace.trace(TRACE_MASKD, "<->ctor");
    }

    /**
     * Parses the specified XML config file and returns the partition data.
     *
     * @param fileName the name of the file containing the ZipDir config data
     * @param partitionKey the partition to return data on
     * @return a ZipDirPartition for the specified partition, or null if it is not found
     */
    public static ZipDirPartition parseXML(String fileName, String partitionKey)
    throws MalformedXMLException
    {
        // A missing file shows up later as an IOException when the stream is opened, and the
        // caller receives it as a MalformedXMLException.
        return parseXML(new File(fileName), partitionKey);
    }

    /**
     * Parses the specified XML config file and returns the partition data.
     *
     * @param file the file containing the ZipDir config data
     * @param partitionKey the partition to return data on
     * @return a ZipDirPartition for the specified partition, or null if it is not found
     */
    public static ZipDirPartition parseXML(File file, String partitionKey)
    throws MalformedXMLException
    {
        Trace.trace(TRACE_MASKD, new StringBuffer().append("parseXML(").append(file).append(",").append(partitionKey).append(")").toString());
        try
        {
            ZipDirXMLParser parser = new ZipDirXMLParser();
            FileInputStream in = new FileInputStream(file);
            try
            {
                parser.parse(new InputSource(in));
            }
            finally
            {
                // The stream is closed in finally so the file handle is released even when parse
                // throws.
                in.close();
            }

            Document doc = parser.getDocument();
            NodeList root = doc.getElementsByTagName(TAG_PARTITIONS);

            // Both zero and more than one zipdir-partitions element are rejected, so a file
            // missing the wrapper fails here rather than returning null.
            if (root.getLength() != 1)
            {
                throw new MalformedXMLException("A single <"+TAG_PARTITIONS+"> is expected.");
            }
            return parsePartitions(root.item(0), partitionKey);
        }
        catch (IOException e)
        {
            // The checked failures are rethrown as MalformedXMLException, so callers handle a
            // single exception type.
            throw new MalformedXMLException("IOException reading file");
        }
        catch (ClassNotFoundException e)
        {
            throw new MalformedXMLException("ClassNotFoundException!");
        }
        catch (SAXParseException e)
        {
            throw new MalformedXMLException("SaxParseException! "+where(e));
        }
        catch (SAXException e)
        {
            throw new MalformedXMLException("SaxException! "+e);
        }
    }

    /**
     * Children are scanned in document order and the first partition whose name matches wins. Text
     * and comment nodes are skipped. Element names match case-insensitively, but the name
     * attribute value is compared case-sensitively. An unknown tag or a nameless partition throws
     * only if it appears before the match, because the scan stops at the match.
     */
    private static ZipDirPartition parsePartitions(Node node, String partitionKey)
    throws ClassNotFoundException, MalformedXMLException
    {
        NodeList children = node.getChildNodes();
        for (int i = 0 ; i < children.getLength() ; i++)
        {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE)
            {
                if (child.getNodeName().toLowerCase().equals(TAG_PARTITION))
                {
                    Node name = child.getAttributes().getNamedItem(ATTRIB_NAME);
                    if (name != null && name.getNodeType() == Node.ATTRIBUTE_NODE)
                    {
                        if (name.getNodeValue().equals(partitionKey))
                        {
                            return parsePartition(child, partitionKey);
                        }
                    }
                    else
                    {
                        throw new MalformedXMLException("Unable to locate name attribute on <"+TAG_PARTITION+"> entry");
                    }
                }
                else
                {
                    throw new MalformedXMLException("Unknown tag <"+child.getNodeName().toLowerCase()+">");
                }
            }
        }
        // Null means no partition carried the requested name; callers must check for it.
        return null;
    }

    private static ZipDirPartition parsePartition(Node node, String partitionKey)
    throws ClassNotFoundException, MalformedXMLException
    {
        // The constructor seeds root with the key, so a partition without partition-root keeps the
        // key as its root. Omitted settings keep the defaults of 30 days and 100 dirs. For
        // example, key "logs" with only <days-to-keep>7</days-to-keep> yields root "logs",
        // daysToKeep 7 and maxDirs 100.
        ZipDirPartition zpd = new ZipDirPartition(partitionKey);
        NodeList children = node.getChildNodes();
        for (int i = 0 ; i < children.getLength() ; i++)
        {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE)
            {
                if (child.getNodeName().toLowerCase().equals(TAG_ROOT))
                {
                    zpd.setRoot(CommonXMLParser.gatherTextContents(child));
                }
                else if (child.getNodeName().toLowerCase().equals(TAG_DAYS_TO_KEEP))
                {
                    // Non-numeric text makes Integer.parseInt throw NumberFormatException, which
                    // none of the catch clauses in parseXML handle, so it reaches the caller
                    // unchanged. A repeated tag overwrites the earlier value, so the last one
                    // wins.
                    zpd.setDaysToKeep(Integer.parseInt(CommonXMLParser.gatherTextContents(child)));
                }
                else if (child.getNodeName().toLowerCase().equals(TAG_MAX_DIRS))
                {
                    zpd.setMaxDirs(Integer.parseInt(CommonXMLParser.gatherTextContents(child)));
                }
                else
                {
                    throw new MalformedXMLException("Unknown tag <"+child.getNodeName().toLowerCase()+">");
                }
            }
        }
        // The traced text comes from ZipDirPartition.toString, which lists root, daysToKeep,
        // maxDirs and rootPath.
        Trace.trace(TRACE_MASKD, new StringBuffer().append("parsePartition:").append(zpd).toString());
        return zpd;
    }
}
