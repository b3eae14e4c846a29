package com.ibm.hsc.websm.updates;

/**
 * Shared file names, paths and limits for update handling. Classes implement this interface to use
 * the names unqualified.
 */
public interface PIUpdateDefines {

    /** The file extension for the cover letter FIPS XML format file */
    public static final String COVER_LETTER_EXTENSION = "xml";
    /** The data area used for certain updates */
  public static final String DATA_AREA = "iqzmsupd.dat";
   /** Data area used for downloads */
  public static final String DOWNLOAD_DATA_AREA = "iqzmsupd.dat";
  /**
   * Starts and ends with a slash, so a file name can be appended directly.
   */
  public static final String MEDIA_REPOSITORY = "/fixpacks/";

  /** The discovery CD path */
  public static final String DISCOVERY_CD_PATH = "/microcode/SqnP5/";

  /**
   * The name of the file used to store the fix pack info obtained from the ftp
   */
  public static final String FTP_FIXPACK_LIST = "ftp.fixpack.lst";
  /**
   * The name of the file used to store the fix pack survey
   */
  public static final String SURVEYED_FIXPACK_LIST = "surveyed.fixpack.lst";  

  // ///////////////////////////////////////////////////
  // ///////////////////////////////////////////////////
  // Testing directories and files
  // ///////////////////////////////////////////////////
  // ///////////////////////////////////////////////////

  /** The test lid directory name */
  public static final String TEST_LID_DIRECTORY = "testlid.tst";

  /**
   * Absolute path, so running it does not depend on the search path.
   */
  public static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";

  /**
   *  An emergency fix pack level.
   */
  public static final int EMERGENCY_FIXPACK_LEVEL = 900;

  /**
   * The correct length of a fix pack name.
   */
  public static final int LENGTH_OF_FIXPACK_NAME = 19;

}//public interface PIUpdateDefines
