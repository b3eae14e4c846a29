package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.util.RemoveableMediaType;

import java.io.Serializable;
import java.util.Vector;

/**
 * Position of a save to removable media: the file piece (outer and inner index), the diskette
 * number out of the total, and the phase. Total diskettes, file pieces, original files, media type
 * and the delete flag have no setters, so they are fixed at construction.
 */
public class SFPServiceableEventSaveEEInfoState
implements Serializable {

  /** Indicates that removeable media is currently being formatted. */
  public static final int STATE_FORMAT = 0;

  /** Indicates that files are currently in the process of copying onto a format of removeable media. */
  public static final int STATE_SAVE = 1;

  /** Indicates that files are currently in the process of deleting after being copied onto diskettes. */
  public static final int STATE_DELETE_FILES = 2;

  // Pieces of saved state as described in the Constructor JavaDoc
  private Vector filePiecesOuter = null;
  private int outerIndex = 0;
  private int innerIndex = 0;
  private int currentDisketteNum = 0;
  private int totalDiskettes = 0;
  private Vector originalFiles = null;
  /**
   * These defaults are always overwritten, because the only constructor sets every field.
   */
  private boolean deleteOriginalFiles = true;
  private int state = STATE_FORMAT;
  private RemoveableMediaType mediaType = null;
  private String originalUserMsg = null;
  private String originalUserMsgKey = null;

  /**
   * <p>Creates a new <tt>SFPServiceableEventSaveEEInfoState</tt> given the various indexes
   * and snapshots of associated pieces of data.</p>
   *
   * @param filePiecesOuter provides original list of pieces of available data for file copy operations
   * @param outerIndex index of the piece of data on which the file copy operation should commence
   * @param innerIndex index of the innermost data piece being processed
   * @param currentDisketteNum the diskette number being processed
   * @param totalDiskettes the total number of diskettes that will eventually be used to completely copy the
   *                       serviceable data
   * @param originalFiles list of files originally in place before this user initially requested the service
   * @param deleteOriginalFiles determines if the originally contributed files for this serviceable event should now
   *                            be deleted
   * @param state the associated state of a job responsible for processing this data
   * @param mediaType the type of media such as floppy or DVD being targeted for file copying
   * @param originalUserMsg the user message as it existed when this operation was initially created
   * @param originalUserMsgKey the user message key (from the bundle) as it existed when this operation was initially created
   */
  public SFPServiceableEventSaveEEInfoState( Vector filePiecesOuter, int outerIndex, int innerIndex, int currentDisketteNum, int totalDiskettes, Vector originalFiles, boolean deleteOriginalFiles, int state, RemoveableMediaType mediaType,  String originalUserMsg, String originalUserMsgKey ) {
    // The Vectors are stored as the references passed in. Later changes to them by the caller show
    // through the getters.
    this.filePiecesOuter = filePiecesOuter;
    this.outerIndex = outerIndex;
    this.innerIndex = innerIndex;
    this.currentDisketteNum = currentDisketteNum;
    this.totalDiskettes = totalDiskettes;
    this.originalFiles = originalFiles;
    this.deleteOriginalFiles = deleteOriginalFiles;
    this.state = state;
    this.mediaType = mediaType;
    this.originalUserMsg = originalUserMsg;
    this.originalUserMsgKey = originalUserMsgKey;
  }

  /**
   * <p>Empty main method for <tt>SFPServiceableEventSaveEEInfoState</tt>.
   * @param args command line arguments in for this method, although none are currently expected
   */
  public static void main(String[] args) {

  }

  /**
   * <p>Utility to generate a string representation of the content of this state.</p>
   *
   */
  public String toString( ) {

    Object o = null;

    // Build string with all of the statically known pieces of the state data
    String s = String.valueOf(outerIndex) + ", "
               + String.valueOf(innerIndex) + ", "
               + String.valueOf(currentDisketteNum) + ", "
               + String.valueOf(totalDiskettes) + ", "
               + originalFiles + ", "
               + deleteOriginalFiles + ", "
               + state + ", "
               + mediaType + ", "
               + originalUserMsg + ", "
               + originalUserMsgKey;

    // The file pieces come first in the output, e.g. "null, 0, 0, 1, 3, ..." when there are none,
    // followed by the other fields in constructor order after the file pieces.
    if ( filePiecesOuter == null ) {
      return "null, " + s;
    }
    else {
      return filePiecesOuter.toString() + ", " + s;
    }

  }

  /**
  * <p>Fetches the original file pieces found for the problem
  * (that is, for the current problem being processed).</p>
  * @return original copy of the file pieces for the current problem
  */
  Vector getFilePiecesOuter( ) {
    // Returns the stored Vector itself. Changes made through it also change this state.
    return filePiecesOuter;
  }

  /**
  * <p>Fetches the outer index of the current location within
  * {@link #getFilePiecesOuter} where available data pieces
  * were located.</p>
  * @return outer index of the current location within {@code filePiecesOuter} where
  * available data pieces were located
  */
  int getOuterIndex( ) {
    return outerIndex;
  }

  /**
  * <p>Fetches the inner index of the data piece on which the file copy
  * operation is positioned.</p>
  * @return inner index of the data piece on which the file copy operation is positioned
  */
  int getInnerIndex( ) {
    return innerIndex;
  }

  /**
  * Fetches the diskette number currently being processed.
  * @return the diskette number currently being processed
  */
  int getCurrentDisketteNum( ) {
    return currentDisketteNum;
  }

  /**
  * Fetches the total number of diskettes required to capture all associated file data.
  * @return the total number of diskettes required to capture all associated file data
  */
  int getTotalDiskettes( ) {
    return totalDiskettes;
  }

  /**
  * Fetches the files that were originally present before this user originated the request
  * for service data.
  * @return the files that were originally present before this user originated the request
  *         for service data
  */
  Vector getOriginalFiles( ) {
    return originalFiles;
  }

  /**
  * Determines if the originally contributed files for this serviceable event should now be deleted.
  */
  boolean getDeleteOriginalFiles( ) {
    return deleteOriginalFiles;  
  }
  
  /**
  * Fetches the progress state of the file copy operation (such as {@code STATE_FORMAT} or other).
  * @return the progress state of the file copy operation
  */
  int getState( ) {
    return state;
  }

  /**
  * Fetches the type of media targeted (such as DVD or floppy).
  * @return type of media targeted
  */
  RemoveableMediaType getMediaType( ) {
    return mediaType;
  }

  /**
  * Fetches the original user message as it appeared prior to any feature modifications
  * @return the user message as it appeared prior to any feature modifications
  */
  String getOriginalUserMsg( ) {
    return originalUserMsg;
  }

  /**
  * Fetches the original user message key as it appeared prior to any feature modifications
  * @return the user message key as it appeared prior to any feature modifications
  */
  String getOriginalUserMsgKey( ) {
    return originalUserMsgKey;
  }

  /**
  * Sets outer index to the index where data was located.
  */
  void setOuterIndex( int outerIndex ) {
    this.outerIndex = outerIndex;
  }

  /**
  * Sets the inner index of the data piece being processed.
  */
  void setInnerIndex( int innerIndex ) {
    this.innerIndex = innerIndex;
  }

  /**
  * Sets diskette number to most recent value.
  */
  void setCurrentDisketteNum( int currentDisketteNum ) {
    // No check against getTotalDiskettes() is made.
    this.currentDisketteNum = currentDisketteNum;
  }

  /**
  * Sets the current state (format, save or delete files)
  */
  void setState( int state ) {
    // Any int is accepted. Only STATE_FORMAT, STATE_SAVE and STATE_DELETE_FILES are defined here.
    this.state = state;
  }

  /**
  * Sets the original user message
  */
  void setOriginalUserMsg( String originalUserMsg ) {
    this.originalUserMsg = originalUserMsg;
  }

  /**
  * Sets the original user message key
  */
  void setOriginalUserMsgKey( String originalUserMsgKey ) {
    this.originalUserMsgKey = originalUserMsgKey;
  }

}
