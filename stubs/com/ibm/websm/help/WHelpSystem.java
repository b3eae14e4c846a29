// Stand-in for the WebSM console's help system settings.
package com.ibm.websm.help;

public class WHelpSystem
{
  protected String _docServerName;
  protected String _helpDir;
  protected String _absoluteHelpDir;
  protected String _helpSearchFileName;
  protected String _helpOnHelpFileName;

  public void setDocumentServerName(String name)
  {
    _docServerName = name;
  }

  public void setHelpDir(String dir)
  {
    _helpDir = dir;
  }

  public void setAbsoluteHelpDir(String dir)
  {
    _absoluteHelpDir = dir;
  }

  public void setHelpSearchFileName(String name)
  {
    _helpSearchFileName = name;
  }

  public void setHelpOnHelpFileName(String name)
  {
    _helpOnHelpFileName = name;
  }

  public String getAbsoluteHelpDir()
  {
    return _absoluteHelpDir;
  }

  public void displayExtendedHelp(WHelpKey key)
  {
    System.out.println("Help: " + key.getHelpID());
  }
}
