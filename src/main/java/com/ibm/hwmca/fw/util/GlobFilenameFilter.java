package com.ibm.hwmca.fw.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * This class implements java.io.File's FilenameFilter
 * interface and will be used to search through files in
 * the filesystem.
 */
public class GlobFilenameFilter implements FilenameFilter {

  private final static String TRACE_MASKT = "XUTLGLBT";
  private final static String TRACE_MASKF = "XUTLGLBF";
  private final static String TRACE_MASKD = "XUTLGLBD";

  private String glob = "";
  private String regex = "";
  private boolean wholeMatch = false;

  /**
   * Constructor:
   * @param _glob pattern to match (* and ? for glob)
   * @param _wholeMatch FALSE indicates to use PatternMatch
   * #match, TRUE indicates to use precise regex matching
   * via Pattern.matches
   */
  public GlobFilenameFilter(String _glob, boolean _wholeMatch) {
    glob = _glob;
    // The glob is converted once here, and accept() reuses the same regex for every name in the
    // listing.
    regex = PatternMatch.globToRE(_glob);
    wholeMatch = _wholeMatch;
  }

  /**
   * accept(): when someone calls File#listFiles(GlobFilenameFilter),
   * File will call this method for every file it finds and the file
   * must "accept" by returning TRUE for each file name it wants returned.
   * File will append the accepted names to a list which will finally be
   * returned to the caller.
   */
  public boolean accept(File dir, String name) {
    boolean isMatch;
    // With wholeMatch set, Pattern.matches requires the regex to cover the entire name; otherwise
    // PatternMatch.match decides. The dir argument is not consulted.
    if (wholeMatch) {
      isMatch = Pattern.matches(regex, name);
    } else {
      isMatch = PatternMatch.match(regex, name);
    }
    return isMatch;
  }

}
