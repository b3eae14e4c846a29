/*
 * Builds the SNMP trap map from a properties file found through BaseFileControl, mapping each key
 * to a LocalizableText of its value. A missing or unreadable file, a failure to find its location,
 * or a read error is traced and yields an empty map instead of an exception.
 */
package com.ibm.hwmca.base.settings.snmp;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.snmp.SnmpTrapInterface;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class BaseSnmpTrapImpl implements SnmpTrapInterface
{
  private static final String TRAPS_CONFIG_FILE = "snmp.trapsconfig.properties";
  private static final String TRACE_MASKT = "XSNMPTIT";
  private static final String TRACE_MASKD = "XSNMPTID";
  private static final String TRACE_MASKF = "XSNMPTIF";  
  
  public Map getSnmpTraps()
  {
    Trace.trace(TRACE_MASKT, "-> BaseSnmpTrapImpl.getSnmpTraps()");

    HashMap trapsHash = new HashMap();

    try
    {
      // The file name is appended straight to the returned path, so that path must end in a
      // separator for the file to sit in that directory.
      File configFile = new File( BaseFileControl.getFilePath(TRAPS_CONFIG_FILE) + TRAPS_CONFIG_FILE );

      if( configFile.exists() && configFile.canRead() )
      {
        Properties configProps = new Properties();
        FileInputStream propFile = new FileInputStream(configFile);

        try
        {
          configProps.load(propFile);
        }
        finally
        {
          // Closed in finally so the stream is released even when load throws.
          propFile.close();
        }
        
        Iterator propIter = configProps.entrySet().iterator();
        
        while( propIter.hasNext() )
        {
          Map.Entry property = (Map.Entry) propIter.next();
          String propKey = (String) property.getKey();
          String propValue = (String) property.getValue();

          Trace.trace(TRACE_MASKF, "BaseSnmpTrapImpl: adding " + propKey + " = " + propValue );

          // For a line trap1=Disk failed, the key trap1 maps to a LocalizableText built from Disk
          // failed.
          trapsHash.put(propKey,new LocalizableText(propValue));
        }
      }
      else
      {
        Trace.trace(TRACE_MASKF, "BaseSnmpTrapImpl: traps config file didn't exist or couldn't read" );
      }
    }
    catch(HException e)
    {
      Trace.trace(TRACE_MASKF, "BaseSnmpTrapImpl: Error finding location of traps config file" );
      Trace.trace(TRACE_MASKF, e);
    }
    catch(IOException e)
    {
      Trace.trace(TRACE_MASKF, "BaseSnmpTrapImpl: Error reading traps config file" );
      Trace.trace(TRACE_MASKF, e);
    }
    
    Trace.trace(TRACE_MASKT, "<- BaseSnmpTrapImpl.getSnmpTraps()");

    return trapsHash;
  }
}
