package com.ibm.hwmca.fw.service.config;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.XMLParsingException;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** <p>Utility class for dealing with multiple input dirs and applying the results in the correct order</p> */
public class DirParseUtils
{
    
    private static final String TRACE_MASKT = "XRVFxxxT";
    private static final String TRACE_MASKF = "XRVFxxxF";
    private static final String TRACE_MASKD = "XRVFxxxD";

    /** An XMLMapParser completely overrides any existing data in the map,
    * so we want to generate a set of data that contains the main stuff as well as
    * anything in the override template.
    * @param parser used to parse the files.
    * @param topLevelDirName is the top level template dir
    * @param subDirName optional override subdir, if no subdir is to be used, pass null
    * @return the merged data, or null if the top level dir is not a directory.
    * @throws XMLParsingException
    */
    public static Map parseSubDirOverride( XMLMapParser parser,
                                           String topLevelDirName,
                                           String subDirName )
    throws XMLParsingException
    {
        // A null subdirectory name becomes a null File, meaning no override is applied.
        return parseSubDirOverride( parser, new File(topLevelDirName),
                                    subDirName == null ? null : new File(subDirName) );
    }
    /** An XMLMapParser completely overrides any existing data in the map,
    * so we want to generate a set of data that contains the main stuff as well as
    * anything in the override template.
    * @param parser used to parse the files.
    * @param topLevelDir is the top level template dir
    * @param subDir optional override subdir, if no subdir is to be used, pass null
    * @return the merged data, or null if the top level dir is not a directory.
    * @throws XMLParsingException
    */
    public static Map parseSubDirOverride( XMLMapParser parser,
                                           File topLevelDir,
                                           File subDir )
    throws XMLParsingException
    {
        Map returnMap = null;
        // If the top-level directory is missing, null is returned even when the override
        // subdirectory exists.
        if( !topLevelDir.isDirectory() )
        {
            Trace.trace( TRACE_MASKF, topLevelDir + " is not a directory" );
            return null;
        }
        // parse the top level dir
        returnMap = parseDir( parser, topLevelDir );

        // now check for the subdir, if they want to use it
        if( subDir != null && subDir.isDirectory() )
        {
            // now parse the subdir for any entries in that to override, they don't have to be there
            Map overrideMap = parseDir( parser, subDir );
            if( overrideMap != null )
            {
                if( returnMap == null )
                {
                    // The top level had no XML files, so the override data is used on its own.
                    returnMap = overrideMap;
                }
                else
                {
                    // Keys from the subdirectory replace whole top-level values. For example, top
                    // {a=1,b=2} with override {b=3} gives {a=1,b=3}.
                    returnMap.putAll(overrideMap);
                }
            }
        }
        else if( subDir != null )
        {
            // A missing override directory is only traced, not treated as an error.
            Trace.trace( TRACE_MASKF, subDir + " is not a directory" );
        }
        
        return returnMap;
    }
    
    /** Parse every XML file in the dir and put the resulting maps into a new map.
    * @param parser used to parse the files.
    * @param dir with XML data
    * @return the combined data, or null if the dir contains no XML files.
    * @throws XMLParsingException
    */
    public static Map parseDir( XMLMapParser parser, File dir )
    throws XMLParsingException
    {
        File[] files = dir.listFiles( new FileFilter()
        {
            /** Only files that end in .xml */
            public boolean accept( File pathName )
            {
                // The extension is matched case-insensitively, so ".XML" is accepted.
                if( pathName.getName().toLowerCase().endsWith(".xml") )
                {
                    return true;
                }
                return false;
            }
        } );
        if( files.length == 0 )
        {
            Trace.trace( TRACE_MASKF, dir + " doesn't contain any XML files" );
            // Returns null rather than an empty map, so callers must check for null.
            return null;
        }
        
        Map returnMap = new HashMap();
        for( int i=0 ; i<files.length ; i++ )
        {
            // A key defined in two files keeps the value from the file parsed later. listFiles
            // guarantees no order, so which file wins is not fixed.
            returnMap.putAll( parser.parseXML( files[i] ) );
        }
        
        return returnMap;
    }
    
    /** Parse every XML file in the dir and put the resulting lists into a new list.
    * @param parser used to parse the files.
    * @param dir with XML data
    * @return the combined data, or null if the dir contains no XML files.
    * @throws XMLParsingException
    */
    public static List parseDir( XMLListParser parser, File dir )
    throws XMLParsingException
    {
        File[] files = dir.listFiles( new FileFilter()
        {
            /** Only files that end in .xml */
            public boolean accept( File pathName )
            {
                if( pathName.getName().toLowerCase().endsWith(".xml") )
                {
                    return true;
                }
                return false;
            }
        } );
        if( files.length == 0 )
        {
            Trace.trace( TRACE_MASKF, dir + " doesn't contain any XML files" );
            // Returns null rather than an empty list when no XML files are found.
            return null;
        }
        
        List returnList = new LinkedList();
        for( int i=0 ; i<files.length ; i++ )
        {
            // Lists are concatenated, so duplicates across files are kept.
            returnList.addAll( parser.parseXML( files[i] ) );
        }
        
        return returnList;
    }    
}
