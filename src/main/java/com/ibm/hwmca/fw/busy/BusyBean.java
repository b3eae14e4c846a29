package com.ibm.hwmca.fw.busy;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;

/**
 * Data bean behind the busy panel. It holds only the message text and has nothing to verify or
 * save.
 */
public class BusyBean implements DataBean
  {
    private String m_sBusyMsgOutput;

    //----- Methods to set attributes of this Bean

    // set the outputfield BusyMsgOutput
    void setBusyMsgOutput (String sBusyMsgOutput)
      {
	m_sBusyMsgOutput = sBusyMsgOutput;
      }

    //----- DataBean interface methods

    // get the outputfield BusyMsgOutput
    public String getBusyMsgOutput()
      {
	return m_sBusyMsgOutput;
      }

    public Capabilities getCapabilities()
      {
	return null;
      }

    public void verifyChanges()
      {
      }

    public void save()
      {
      }

    public void load()
      {
	// Each load clears the message. The text that is shown is set later through setCaptionText in
	// BusyDialog.
	m_sBusyMsgOutput = "";
      }
  }
