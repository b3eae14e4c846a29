/*
 * Holds, without setters, one diskette piece planned by splitFile: the name and path to write it
 * under, the byte offset and size of its slice within the zip, and its 1-based disk number.
 */
package com.ibm.hwmca.base.cplgtodk;

class DiskFile {
  private String fileName;
  private String filePath;
  private long offSet;
  private int fileSize;
  private int diskNumber;

  public DiskFile(String fileName,
                  String filePath,
                  long offSet,
                  int fileSize,
                  int diskNumber){
    this.fileName = fileName;
    this.filePath = filePath;
    this.offSet = offSet;
    this.fileSize = fileSize;
    this.diskNumber = diskNumber;
  }

  public String getFileName(){
    return fileName;
  }

  public String getFilePath(){
    return filePath;
  }

  public long getOffSet(){
    return offSet;
  }

  public int getFileSize(){
    return fileSize;
  }

  public int getDiskNumber(){
    return diskNumber;
  }
}
