package com.ibm.hsc.websm.launch.hscmgt;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/**
* Restores preserved upgrade data from an archive file.
*/
public class GenericRestoreUpgradeData {

  /**
  * Constructor - simple constructor to kick off the restore operation
  *
  * @param theFile the archive file to restore
  */
  public GenericRestoreUpgradeData(String theFile)
  {

    // All failures are contained in the constructor; the caller is never told that the restore
    // failed.
    try {
      // open the archive and restore it
      HSCTarFile s = new HSCTarFile(theFile);
      s.restoreArchive();

    }
    catch (Exception exception) {
      // finish by indicating a restore error
      try {
        // Each failure overwrites the previous log. The log holds a serialized String, not plain
        // text, and errors while writing it are ignored.
        ObjectOutputStream log =
          new ObjectOutputStream(
              new FileOutputStream("/tmp/GenericRestoreUpgradeData.errlog"));
        log.writeObject( "Exception " + exception + " caught in " +
                         "GenericRestoreUpgradeData, file processed is <" +
                         theFile + ">\n");
        log.close();
      }
      catch (Exception exception2) {}
    }

  }

}
