package com.ibm.hwmca.fw.rcs;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The configuration values the remote connection control program (rcsControl.pl) reads.
 * Paths set the values for the connection they are about to open; storeConfig writes
 * them all, one "key=value" line each, to rcs.cfg in the rcsconfig directory.
 */
public class RcsConfig
{
  private static final String TRACE_MASKT = "XRCSCFGT";
  private static final String TRACE_MASKF = "XRCSCFGF";

  public static final String CONFIG_FILE = "rcs.cfg";

  private static RcsConfig rcsConfig;

  private Map values = new TreeMap();

  private RcsConfig()
  {
  }

  public static synchronized RcsConfig getRcsConfig()
  {
    if (rcsConfig == null) {
      rcsConfig = new RcsConfig();
    }
    return rcsConfig;
  }

  /**
   * Sets a value for the next connection; it is written by the next storeConfig.
   */
  public synchronized void setTemporaryConfigValue(String key, String value)
  {
    Trace.trace(TRACE_MASKT, "setTemporaryConfigValue(" + key + ")");
    values.put(key, (value == null) ? "" : value);
  }

  /**
   * Writes all values to the rcsconfig directory.
   */
  public synchronized void storeConfig() throws IOException
  {
    File dir = new File(RcsControl.configPath);
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Cannot create " + dir);
    }
    StringBuffer sb = new StringBuffer();
    for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
    }
    OutputStream os = new FileOutputStream(new File(dir, CONFIG_FILE));
    try {
      os.write(sb.toString().getBytes("UTF-8"));
    }
    finally {
      os.close();
    }
    Trace.trace(TRACE_MASKF, "storeConfig: " + values.size() + " values written to " + dir);
  }
}
