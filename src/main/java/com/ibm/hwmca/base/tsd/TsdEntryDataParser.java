package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is responsible for parsing XML files describing the data to be
 * transmitted to the RSF.  It uses the Apache XML parser (Xerces), along
 * with a static inner SAX derived class to interpret the data elements.
 * At the conclusion of the parsing, a Vector of TsdEntryData objects is
 * returned.
 *
 */
public class TsdEntryDataParser implements TsdErrorIds {
    
    /**
     * Name of the configuration file, used to locate the directory of the
     * files through the file control facility.
     */
    public static final String XML_FILENAME = "acustsd.xml";
    
    /**
     * This is used to read all files that conform to the filename style.  The
     * task, along with this parser, is designed to handle multiple files.
     */
    public static final String XML_FILE_PATTERN = "acustsd*.xml";

    private static final String TRACEMASK_T      = "XTSDPSRT";
    private static final String TRACEMASK_F      = "XTSDPSRF";
    private static final String TRACEMASK_D      = "XTSDPSRD";
    
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
        (byte) -44,
        "TsdXmlParser");
        
    /**
     * The list comes from parseTsdData. Every parser built there appends to the same list, so
     * entries from all files accumulate in file-list order.
     */
    private List dataList;
    private String xml_filename, source_filename;
    /**
     * These are filled from the ClassDef section of the current file and applied to every TSD
     * entry that follows in that file.
     */
    private String resFileName, utilClassName;
    /**
     * This is per instance, so each file resolves its util class once, at its first closing TSD
     * tag, and reuses that object for the rest of its entries.
     */
    private boolean utilClassSet = false;
    private TransmitSvcDataUtils utils = null;
    private Class className;
    /**
     * Must be set before any constructor runs; parseTsdData sets it before building parsers, and
     * every parser built afterwards uses the same value.
     */
    private static String file_path;

    /**
     * Constructor which also sets data members.
     * 
     * @param xml_filename the file name ends up being derived from a directory
     *   listing.
     * @param list the vector to contain the TsdEntryData objects created.
     *
     */
     public TsdEntryDataParser(String xml_filename, List list) 
       throws HException {
       
        Trace.trace(TRACEMASK_T, "<--> TsdEntryDataParser("
            + xml_filename + ")");
        
        dataList = list;
        source_filename = xml_filename;
        
        // The directory is prepended with no separator added, so file_path must already end with
        // one for the name to resolve.
        this.xml_filename = file_path + xml_filename;
    }
    
    /**
     * This is a static method that returns a Vector of the TsdEntryData objects
     * generated from reading one or more XML files.  If an error occurs, the
     * entries collected so far are returned.
     * 
     * @return List is the vector of data.
     *
     */
    public static List parseTsdData() {
        Trace.trace(TRACEMASK_T,"--> parseTsdData()");
        // One list is shared across all files, so a failure in a later file still returns the
        // entries from earlier ones.
        List entryList = new Vector();
        try {

            // All matching files are read from the directory that holds acustsd.xml.
            file_path = BaseFileControl.getFilePath(XML_FILENAME);
            List fileList = FileUtilities.getFileList(
                                file_path,
                                XML_FILE_PATTERN,
                                true);

            Iterator iter = fileList.iterator();
            while (iter.hasNext()) {
                TsdEntryDataParser parser = new TsdEntryDataParser(
                    (String) iter.next(),
                    entryList);
                // doParse catches and logs every Exception itself, so one bad file does not stop
                // the loop over the remaining files.
                parser.doParse();
            }

            Trace.trace(TRACEMASK_T,
                "<-- parseTsdData()");
            return entryList;
        
        }
        catch (HException hEx) {
            Trace.trace(TRACEMASK_T,
                "HException caught!  Error logged and returning NULL!");
            new FrameworkLog(logInfo, PARSER_IO_ERROR, hEx).log();         
        }   // end try-catch
        // This is reached only after an HException from the path lookup, the listing or
        // construction; entries parsed before it are kept.
        return entryList;
    }

    /**
     * This method does the actual parsing of documents, using the SAX parser
     * and the handler below.  Errors are logged rather than thrown.
     * 
     */    
    public void doParse() {
        SAXParser         meParser      = null;
        TsdEntryDataParserHandler handler = null;

        try {
            handler           = new TsdEntryDataParserHandler(this);
            meParser          = new SAXParser();

            // do not resolve external entities
            meParser.setFeature(
                "http://xml.org/sax/features/external-general-entities", false);
            meParser.setFeature(
                "http://xml.org/sax/features/external-parameter-entities", false);

            meParser.setContentHandler(handler);
            meParser.setErrorHandler(handler);

            // Entries are built in the handler callbacks during this call. Each closed TSD element
            // is appended to dataList at once, so a later failure leaves the earlier entries of
            // this file in the list.
            meParser.parse(new InputSource(new FileReader(xml_filename)));
            return;
        }   // end try

        catch (SAXException saxEx) {
            Trace.trace(TRACEMASK_T,
                "SAXException caught!  Error logged and returning NULL!");
            new FrameworkLog(logInfo, PARSER_GENERAL_ERROR, saxEx).log();
            return;
        }   // end SAXException catch
        catch (FileNotFoundException fnfEx) {
            Trace.trace(TRACEMASK_T,
                "FileNotFoundException caught!  Error logged and returning NULL!");
            new FrameworkLog(logInfo, PARSER_IO_ERROR, fnfEx).log();
            return;
        }   // end FileNotFoundException catch
        catch (IOException ioEx) {
            Trace.trace(TRACEMASK_T,
                "IOException caught!  Error logged and returning NULL!");
            new FrameworkLog(logInfo, PARSER_IO_ERROR, ioEx).log();
            return;
        }   // end IOException catch
        catch (Exception ex) {
            Trace.trace(TRACEMASK_T,
                "Exception caught!  Error logged and returning NULL!");
            new FrameworkLog(logInfo, PARSER_GENERAL_ERROR, ex).log();
            return;
        }   // end catch
    }   // end doParse method

    /**
     * This is the default handler for parsing the document.  It contains logic
     * to interpret the data as well as error handlers for parser exceptions.
     *
     */
    private static class TsdEntryDataParserHandler       
    extends DefaultHandler {
 
 
        /**
         * The end-tag constants carry a leading slash so they match the names endElement builds.
         */
        static final String CLASSDEF_TAG          = "ClassDef";
        static final String CLASSDEF_ETAG          =
            "/" + CLASSDEF_TAG;
        static final String UTILCLASS_TAG          = "util_class";
        static final String UTILCLASS_ETAG          = "/" 
            + UTILCLASS_TAG;
        static final String LISTELEMENTS_TAG          = "ListElements";
        static final String LISTELEMENTS_ETAG          = "/" 
            + LISTELEMENTS_TAG;
        static final String RESFILE_TAG          = "res_file";
        static final String RESFILE_ETAG          = "/" 
            + RESFILE_TAG;
        static final String TSDLIST_TAG          = "TSDList";
        static final String TSDLIST_ETAG         = "/" + TSDLIST_TAG;
        static final String TSD_TAG         = "TSD";
        static final String TSD_ETAG        = "/" + TSD_TAG;
        static final String RETAIN_TAG      = "retain_flag";
        static final String RETAIN_ETAG     = "/" + RETAIN_TAG;
        static final String DISK_TAG        = "diskette_flag";
        static final String DISK_ETAG       = "/" + DISK_TAG;
        static final String DVD_TAG         = "dvd_flag";
        static final String DVD_ETAG        = "/" + DVD_TAG;
        static final String DTYPE_TAG       = "data_type";
        static final String DTYPE_ETAG      = "/" + DTYPE_TAG;
        static final String FNAME_TAG       = "file_name";
        static final String FNAME_ETAG      = "/" + FNAME_TAG;
        static final String MSGNUM_TAG      = "message_number";
        static final String MSGNUM_ETAG     = "/" + MSGNUM_TAG;
        static final String PNAME_TAG       = "program_name";
        static final String PNAME_ETAG      = "/" + PNAME_TAG;
        static final String FILEAV_TAG      = "file_availability";
        static final String FILEAV_ETAG     = "/" + FILEAV_TAG;

        private FiniteStateMachine       fsm;
        /**
         * Availability results are keyed by pattern text and kept for one file, so a pattern
         * repeated across entries is checked against the directory only once.
         */
        private Hashtable filesChecked;
        private TsdEntryData data;
        private StringBuffer pnameText = new StringBuffer();
        final private TsdEntryDataParser parser;

        TsdEntryDataParserHandler(TsdEntryDataParser parser)
            throws IOException {
            this.parser = parser;
            Trace.trace(TRACEMASK_T, "<-> TsdEntryDataParserHandler()");
            filesChecked = new Hashtable();         
        } // end contructor


        public void startElement(
            String uri,
            String name,
            String qName,
            Attributes atts) { 
            // TSDList must be the root element. The state machine exists only after it opens, so
            // an earlier element would reach fsm while it is still null.
            if (qName.equals(TSDLIST_TAG)) {
                fsm = new FiniteStateMachine();
            } else {
                if (qName.equals(TSD_TAG)) {
                    // A fresh entry is made for each TSD element; the text callbacks write into it
                    // until its end tag.
                    data = new TsdEntryData();
                    pnameText.setLength(0);
                }
                fsm.advanceState(qName);
            }
        }   // end startElement method


        public void endElement(
            String uri,
            String name,
            String qName) {                 
            // Prefixing a slash lets end tags go through the same advanceState as start tags.
            qName = "/" + qName;
            // The state moves before the TSD check, so the entry is finished with the machine
            // already at _TSD.
            fsm.advanceState(qName);
            if (qName.equals(TSD_ETAG)) {
                // Only the first entry of a file builds the util object; later entries share it.
                if (!parser.utilClassSet) {
                    try {
                        data.setTsdUtilObject(parser.utilClassName);
                    } catch (Exception e) {
                        Trace.trace(TRACEMASK_F,
                           "TsdEntryDataParser: unable to make " +
                           "TransmitSvcDataUtils object for" + parser.utilClassName);
                        Trace.trace(TRACEMASK_F, e);
                        FrameworkLog log = new FrameworkLog(logInfo,PARSER_UTILCLASS_ERROR ,e);
                        log.add("Invalid TransmitSvcDataUtils object: " + parser.utilClassName);
                        log.log();
                    }
                    parser.utils = data.getTsdUtilObject();
                    // This is set even when creation failed, so a bad class name is logged once
                    // per file and not retried.
                    parser.utilClassSet = true;
                } else {
                    data.setTsdUtilObject(parser.utils);
                }
                // Every entry gets the res_file value read from the ClassDef section.
                data.setResPath(parser.resFileName);
                Trace.trace(TRACEMASK_F,
                   "TsdEntryDataParser element:" + data.toString());
                parser.dataList.add(data);
                data  = null;
            }   // end this element is closing
        }   // end endElement method

        public void characters(
            char[] pcdata,
            int    start,
            int    length)
            throws SAXException {
            // Text is acted on only in the states between an open tag and its close tag.
            // Whitespace between elements falls in the after-close states and hits the default
            // case.
            byte dataType = 0;
            String str = null;
            str = new String(pcdata, start, length);
            try {
                switch (fsm.getState()) {
                    case (FiniteStateMachine.RETAIN) :
                        // Only the value 1 sets a flag, and any other integer clears it. The text
                        // is not trimmed, so " 1" or other non-numeric text throws and ends the
                        // parse of this file.
                        data.setRetainFlag(Integer.parseInt(str) == 1);
                        break;
                    case (FiniteStateMachine.DISK) :
                        data.setDisketteFlag(Integer.parseInt(str) == 1);
                        break;
                    case (FiniteStateMachine.DVD) :
                        data.setDvdFlag(Integer.parseInt(str) == 1);
                        break;
                    case (FiniteStateMachine.DTYPE) :
                        // The value must fit in a byte, -128 to 127.
                        dataType = Byte.parseByte(str);
                        data.setDataType(dataType);
                        // data types 2 and 3 are always flagged as available
                        if ((dataType == 2 || 
                            dataType == 3)) {
                            // file_availability comes later in the TSD order, so if it is present
                            // it overwrites this flag.
                            data.setFileAvailFlag(true);
                        }
                        break;
                    case (FiniteStateMachine.FNAME) :
                        // The name is stored as a full path: the directory BaseFileControl gives
                        // for this name, followed by the name itself.
                        data.setFileName(
                            BaseFileControl.getFilePath(str) + str);
                        break;
                    case (FiniteStateMachine.MSGNUM) :
                        // The value must fit in a short, -32768 to 32767.
                        data.setMessageNumber(Short.parseShort(str));
                        break;
                    case (FiniteStateMachine.PNAME) :
                        pnameText.append(str);
                        data.setProgramName(pnameText.toString());
                        break;
                    case (FiniteStateMachine.FILEAV) :
                        // The cache lives for this handler only, so each file checks the directory
                        // afresh.
                        if (filesChecked.containsKey(str)) {
                            data.setFileAvailFlag(
                                ((Boolean) filesChecked.get(str)).booleanValue());
                        } else {
                            Boolean fileAv = new Boolean(isFileAvailable(str));
                            filesChecked.put(str, fileAv);
                            data.setFileAvailFlag(fileAv.booleanValue());
                        }
                        break;
                    case (FiniteStateMachine.UTILCLASS):
                        // This is stored on the parser, not the entry, because ClassDef precedes
                        // ListElements and applies to all entries of the file.
                        parser.utilClassName = str;
                        break;
                    case (FiniteStateMachine.RESFILE):
                        parser.resFileName = str;
                        break;
                    default : 
                        break;
                }   // end switch
            } catch (HException hEx) {
                // HException is checked and not allowed by the SAX callback signature, so it is
                // wrapped; doParse then logs it under its SAXException clause.
                throw new SAXException(hEx);
            }
            return;
        }   // end characters method
        
        /**
         * Warnings and recoverable errors are logged and parsing continues; only fatalError stops
         * it.
         */
        public void warning(SAXParseException saxpEx) {
            Trace.trace(TRACEMASK_T,
                "Parser warning found and logged!  Parsing will continue.");
            new FrameworkLog(logInfo, PARSER_GENERAL_ERROR, saxpEx).log();
        }   // end warning method

        public void error(SAXParseException saxpEx) {
            Trace.trace(TRACEMASK_T,
                "Parser error found and logged!  Parsing will continue.");
            new FrameworkLog(logInfo, PARSER_GENERAL_ERROR, saxpEx).log();
        }   // end error method

        public void fatalError(SAXParseException saxpEx) 
            throws SAXException {
            Trace.trace(TRACEMASK_T, 
                "Parser error found!  Parsing can not continue!  "
                + "SAXException being thrown...");
            // This is rethrown so that parse() ends; doParse catches it and logs
            // PARSER_GENERAL_ERROR.
            throw (new SAXException(saxpEx));
        }   // end fatalError method

        /**
         * The directory comes from BaseFileControl for the pattern text. The names in it are
         * compared with * and ? as wildcards, and the method returns true on the first match.
         */
        private boolean isFileAvailable(String fileName)
            throws HException {
            // Stars are collapsed first because the '*' branch of isMatch uses the next pattern
            // char as its anchor; with "**" that anchor would be a literal star.
            char[] filechars = eliminateRedundantStars(fileName.toCharArray());
            String[] filenames = new File(
                BaseFileControl.getFilePath(fileName)).list();
            for (int i = 0; i < filenames.length; i++) {
                if (isMatch(filechars, 0, filenames[i].toCharArray(), 0)) {
                    return true;
                }   // file does match found
            }   // filenames loop
            return false;
        }

        /**
        * determines if two patterns (where * is a wild card matching
        * any string, and ? is a wild card character matching any single
        * character) match
        */
        private boolean isMatch(
            char[] file1,
            int start1,
            char[] file2,
            int start2) {
            // The trailing-star check below must stay ahead of the '*' branch, which reads the
            // pattern char after the star and would run past the end if the star were last.
            boolean noCharsLeft1 = (file1.length - start1 == 0);
            boolean noCharsLeft2 = (file2.length - start2 == 0);

            // treat file1 as the search pattern
            // First check for a lone remaining "*", which matches anything
            if (file1.length - start1 == 1 && file1[start1] == '*') {
                return true;   
            }           
            
            // if we're out of characters on both strings, then it matches
            if (noCharsLeft1 && noCharsLeft2) {
                return true;
            }

            // if only one string is out of characters, then it cant match
            if (noCharsLeft1 || noCharsLeft2) {
                return false;
            }

            // are we looking for wildcard matches?
            if (file1[start1] == '*') {
                // This tries every position in file2 that holds the char after the star, earliest
                // first, and resumes matching at that char, so the star covers the skipped text.
                // Example: "a*c" against "abbc" anchors at index 3, with the star taking "bb";
                // "a*b" against "ab" anchors at index 1, with the star empty.
                int[] indices = getAllIndices(file2, start2, file1[start1 + 1]);
                boolean foundMatch = false;
                for (int i = 0; i < indices.length && !foundMatch; i++) {
                    foundMatch = isMatch(file1, start1 + 1, file2, indices[i]);
                }   // end indices looop
                return foundMatch;
            } else {
                // advance by one char each time, checking char matches
                if (file1[start1] == '?' || file1[start1] == file2[start2]) {
                    // '?' consumes exactly one char; a literal must be equal, case included.
                    return isMatch(file1, start1 + 1, file2, start2 + 1);
                } else {
                    return false;
                }   // file1's current char matches file2
            }   // asterick does not exist in file1
        }   // end isMatch method

        /**
        * collapses any ** in pattern and returns unique pattern
        *
        * @param chars - char array representing pattern
        * @return new char array representing pattern without duplicate stars
        */
        private char[] eliminateRedundantStars(char[] chars) {
            boolean lastCharWasStar = false;
            // Example: "a**b*" becomes "a*b*".
            StringBuffer newChars = new StringBuffer();
            for (int i = 0; i < chars.length; i++) {
                if (!lastCharWasStar || chars[i] != '*') {
                    newChars.append(chars[i]);
                    lastCharWasStar = (chars[i] == '*');
                }   // current char is not a repeated '*'
            }   // chars loop
            return newChars.toString().toCharArray();
        }   // end eliminateRedundantStars method

        /**
        * retrieves a int array containing all indices of char ch in chars 
        * starting at start ('?' matches every char)
        */
        private int[] getAllIndices(char[] chars, int start, char ch) {
            int[] indices = null;
            Vector vIndices = new Vector();
            for (int i = start; i < chars.length; i++) {
                // A '?' anchor accepts every position, so "*?" tries each remaining char. Indices
                // come out in ascending order.
                if (ch == '?' || chars[i] == ch) {
                    vIndices.add(new Integer(i));
                }   // char matches
            }   // loop through all chars
            indices = new int[vIndices.size()];
            for (int i = 0; i < indices.length; i++) {
                indices[i] = ((Integer) vIndices.get(i)).intValue();
            }   // indices loop
            return indices;
         }   // end getAllIndices method

        /**
        *
        * This is an inner class used to simplify working with the elements in
        * our XML file.
        *
        */
        private class FiniteStateMachine {
            /**
             * Each element has an open state (even) and an after-close state (odd); text is read
             * only in the open states of the fields.
             */
            static final byte TSDLIST        = 0, _TSDLIST      = 1;
            static final byte TSD            = 2, _TSD          = 3;
            static final byte RETAIN         = 4, _RETAIN       = 5;
            static final byte DISK           = 6, _DISK         = 7;
            static final byte DVD            = 8, _DVD          = 9;
            static final byte DTYPE          = 10, _DTYPE       = 11;
            static final byte FNAME          = 12, _FNAME       = 13;
            static final byte MSGNUM         = 14, _MSGNUM      = 15;
            static final byte PNAME          = 16, _PNAME       = 17;
            static final byte FILEAV         = 18, _FILEAV      = 19;
            static final byte CLASSDEF       = 20, _CLASSDEF    = 21;
            static final byte UTILCLASS      = 22, _UTILCLASS   = 23;
            static final byte RESFILE        = 24, _RESFILE     = 25;
            static final byte LISTELEMENTS   = 26, _LISTELEMENTS = 27;
            
            private int state;

            FiniteStateMachine() {
                state = FiniteStateMachine.TSDLIST;
            }   // end default constructor

            /**
             * Only the next expected tag in the fixed order moves the state; any other tag is
             * ignored. The order is ClassDef (util_class, res_file), then ListElements of TSD
             * entries with retain_flag, diskette_flag, dvd_flag, data_type, file_name and
             * message_number, then optional program_name and file_availability. A missing or
             * misplaced field stalls the machine, and the later fields of that entry are not read,
             * though its end tag still adds it.
             */
            void advanceState(String tagName) {
                switch (state) {
                    case (FiniteStateMachine.TSDLIST) :
                        if (tagName.equals(CLASSDEF_TAG)) {
                            state = FiniteStateMachine.CLASSDEF;
                        }   // advance to classdef
                        break;
                    case (FiniteStateMachine.TSD) :
                        if (tagName.equals(RETAIN_TAG)) {
                            state = FiniteStateMachine.RETAIN;
                        }   // advance to retain
                        break;
                    // After one TSD closes, either the next TSD or the end of ListElements may
                    // follow.
                    case (FiniteStateMachine._TSD) :
                    case (FiniteStateMachine.LISTELEMENTS) :
                        if (tagName.equals(TSD_TAG)) {
                            state = FiniteStateMachine.TSD;
                        } else if (tagName.equals(LISTELEMENTS_ETAG)) {
                            state = FiniteStateMachine._LISTELEMENTS;
                        }
                        break;
                    case (FiniteStateMachine.RETAIN) :
                        if (tagName.equals(RETAIN_ETAG)) {
                            state = FiniteStateMachine._RETAIN;
                        }   // advance to _retain
                        break;
                    case (FiniteStateMachine._RETAIN) :
                        if (tagName.equals(DISK_TAG)) {
                            state = FiniteStateMachine.DISK;
                        }   // advance to disk
                        break;
                    case (FiniteStateMachine.DISK) :
                        if (tagName.equals(DISK_ETAG)) {
                            state = FiniteStateMachine._DISK;
                        }   // advance to _disk
                        break;
                    case (FiniteStateMachine._DISK) :
                        if (tagName.equals(DVD_TAG)) {
                            state = FiniteStateMachine.DVD;
                        }   // advance to dvd
                        break;
                    case (FiniteStateMachine.DVD) :
                        if (tagName.equals(DVD_ETAG)) {
                            state = FiniteStateMachine._DVD;
                        }   // advance to _dvd
                        break;
                    case (FiniteStateMachine._DVD) :
                        if (tagName.equals(DTYPE_TAG)) {
                            state = FiniteStateMachine.DTYPE;
                        }   // advance to data type
                        break;
                    case (FiniteStateMachine.DTYPE) :
                        if (tagName.equals(DTYPE_ETAG)) {
                            state = FiniteStateMachine._DTYPE;
                        }   // advance to _data type
                        break;
                    case (FiniteStateMachine._DTYPE) :
                        if (tagName.equals(FNAME_TAG)) {
                            state = FiniteStateMachine.FNAME;
                        }   // advance to file name
                        break;
                    case (FiniteStateMachine.FNAME) :
                        if (tagName.equals(FNAME_ETAG)) {
                            state = FiniteStateMachine._FNAME;
                        }   // advance to _file name
                        break;
                    case (FiniteStateMachine._FNAME) :
                        if (tagName.equals(MSGNUM_TAG)) {
                            state = FiniteStateMachine.MSGNUM;
                        }   // advance to message number
                        break;
                    case (FiniteStateMachine.MSGNUM) :
                        if (tagName.equals(MSGNUM_ETAG)) {
                            state = FiniteStateMachine._MSGNUM;
                        }   // advance to _message number
                        break;
                    // program_name and file_availability are optional; either may be left out
                    // before the TSD closes.
                    case (FiniteStateMachine._MSGNUM) :
                        if (tagName.equals(PNAME_TAG)) {
                            state = FiniteStateMachine.PNAME;
                        } else if (tagName.equals(FILEAV_TAG)) {
                            state = FiniteStateMachine.FILEAV;
                        } else if (tagName.equals(TSD_ETAG)) {
                            state = FiniteStateMachine._TSD;
                        }   // advance to _tsd
                        break;
                    case (FiniteStateMachine.PNAME) :
                        if (tagName.equals(PNAME_ETAG)) {
                            state = FiniteStateMachine._PNAME;
                        }   // advance to _program name
                        break;
                    case (FiniteStateMachine._PNAME) :
                        if (tagName.equals(FILEAV_TAG)) {
                            state = FiniteStateMachine.FILEAV;
                        } else if (tagName.equals(TSD_ETAG)) {
                            state = FiniteStateMachine._TSD;
                        }   // advance to _tsd
                        break;
                    case (FiniteStateMachine.FILEAV) :
                        if (tagName.equals(FILEAV_ETAG)) {
                            state = FiniteStateMachine._FILEAV;
                        }   // advance to _file availability
                        break;
                    case (FiniteStateMachine._FILEAV) :
                        if (tagName.equals(TSD_ETAG)) {
                            state = FiniteStateMachine._TSD;
                        }   // advance to _tsd
                        break;
                    case (FiniteStateMachine.CLASSDEF) :
                        if (tagName.equals(UTILCLASS_TAG)) {
                            state = FiniteStateMachine.UTILCLASS;
                        }   // advance to util_class
                        break;
                    case (FiniteStateMachine.UTILCLASS) :
                        if (tagName.equals(UTILCLASS_ETAG)) {
                            state = FiniteStateMachine._UTILCLASS;
                        }
                        break;
                    case (FiniteStateMachine._UTILCLASS) :
                        if (tagName.equals(RESFILE_TAG)) {
                            state = FiniteStateMachine.RESFILE;
                        }
                        break;
                    case (FiniteStateMachine.RESFILE) :
                        if (tagName.equals(RESFILE_ETAG)) {
                            state = FiniteStateMachine._RESFILE;
                        }
                        break;
                    case (FiniteStateMachine._RESFILE) :
                        if (tagName.equals(CLASSDEF_ETAG)) {
                            state = FiniteStateMachine._CLASSDEF;
                        }
                        break;
                    case (FiniteStateMachine._CLASSDEF) :
                        if (tagName.equals(LISTELEMENTS_TAG)) {
                            state = FiniteStateMachine.LISTELEMENTS;
                        }
                        break;
                    case (FiniteStateMachine._LISTELEMENTS) :
                        if (tagName.equals(TSDLIST_ETAG)) {
                            state = FiniteStateMachine._TSDLIST;
                        }   // advance to _tsdlist (final)
                        break;
                    default :
                        break;
                }   // end switch
            }   // end advanceState method

            int getState() {
                return state;
            }   // end getState method
        }   // end FiniteStateMachine inner class
    }   // end TsdEntryDataParserHandler inner class
}   // end TsdEntryDataParser class
