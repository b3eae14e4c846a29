/*
 * Supplies the display values for a details panel about one code change record, taken from a
 * SysInfoEcInternalCodeData entry. The constructor stores that data and the user's locale. load()
 * blanks every output property to an empty string, and prepare() fills them from entry 0. The
 * values are part number, change number, type and description, then a level, date and time for
 * each of five stages: retrieve, install, activate, accept and remove. Dates and times pass
 * through getFormattedDate and getFormattedTime, which share the stored locale, and every panel
 * action ends by disposing of the panel.
 */
package com.ibm.hwmca.base.sysinfo;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.sysinfo.SysInfoData;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SysInfoEcDetailsBean extends PanelBean implements SysInfoErrorIds, SysInfoConstants {
	/**
	 * Each output field below is a display property read through its getter. It stays null until
	 * load() or prepare() assigns it.
	 */
	private String m_sPartNumberOutput;
	private String m_sChangeNumberOutput;
	private String m_sChangeTypeOutput;
	private String m_sChangeDescriptionOutput;
	private String m_sRetrieveLevelOutput;
	private String m_sRetrieveDateOutput;
	private String m_sRetrieveTimeOutput;
	private String m_sInstallLevelOutput;
	private String m_sInstallDateOutput;
	private String m_sInstallTimeOutput;
	private String m_sActivateLevelOutput;
	private String m_sActivateDateOutput;
	private String m_sActivateTimeOutput;
	private String m_sAcceptLevelOutput;
	private String m_sAcceptDateOutput;
	private String m_sAcceptTimeOutput;
	private String m_sRemoveLevelOutput;
	private String m_sRemoveDateOutput;
	private String m_sRemoveTimeOutput;

	private String action;
	private SysInfoEcInternalCodeData ecInternalCodeData;

	private LocalizableText displayableName;
	/**
	 * Resolved once in the constructor and reused by both formatters, so a later change to the
	 * client's locale is not reflected in this panel.
	 */
	private java.util.Locale locale ;
	/**
	 * The T and F masks trace method entry and exit and the failure in panelAction; the D mask
	 * traces the detailed values read and formatted.
	 */
	private static final String TRACE_MASKT = "HSYIEDBT";
	private static final String TRACE_MASKF =  "HSYIEDBF";
	private static final String TRACE_MASKD =  "HSYIEDBD";
	/**
	 * Log source used for the FrameworkLog written when panelAction fails; the numeric identifiers
	 * here and at that call are taken as given.
	 */
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)203, "SysInfoEcDetailsBean");

	/**
	 * Constructor method
	 */
	public SysInfoEcDetailsBean(LocalizableText displayableName, SysInfoData sysEcInfoData) {
		// If looking up the client's locale throws anything, the JVM default locale is used
		// instead, so the constructor does not fail on that lookup.
		try {
			locale = ClientUserContext.staticGetLocale();
		} catch (Exception e) {
			locale = java.util.Locale.getDefault();
		}
		this.displayableName = displayableName;
		// The data passed in must be a SysInfoEcInternalCodeData, or this cast throws
		// ClassCastException.
		this.ecInternalCodeData = (SysInfoEcInternalCodeData) sysEcInfoData;
	}

	/**
	 * This method is called by the panel to perform any preprocessing that is required before the
	 * panel contents are initialized.
	 */
	public void prepare() {
		Trace.trace(TRACE_MASKF, "SysInfoEcDetailsBean.prepare()-->");
		// All reading and formatting happens in setSysInfoDetails, which overwrites whatever
		// load() set.
		setSysInfoDetails();
		Trace.trace(TRACE_MASKF, "<-- SysInfoEcDetailsBean.prepare()");
	}

	/**
	 * This method is for loading inital data.
	 */
	public void load() {
		 Trace.trace(TRACE_MASKF, "--> SysInfoEcDetailsBean.load()");
		 // Every output becomes the empty string, so the getters return "" instead of null.
		 // Calling load() after prepare() would erase the values prepare() filled in.
		 m_sPartNumberOutput= "";
		 m_sChangeNumberOutput= "";
		 m_sChangeTypeOutput= "";
		 m_sChangeDescriptionOutput= "";
		 m_sRetrieveLevelOutput= "";
		 m_sRetrieveDateOutput= "";
		 m_sRetrieveTimeOutput= "";
		 m_sInstallLevelOutput= "";
		 m_sInstallDateOutput= "";
		 m_sInstallTimeOutput= "";
		 m_sActivateLevelOutput= "";
		 m_sActivateDateOutput= "";
		 m_sActivateTimeOutput= "";
		 m_sAcceptLevelOutput= "";
		 m_sAcceptDateOutput= "";
		 m_sAcceptTimeOutput= "";
		 m_sRemoveLevelOutput= "";
		 m_sRemoveDateOutput= "";
		 m_sRemoveTimeOutput= "";

		 Trace.trace(TRACE_MASKF, "<-- SysInfoEcDetailsBean.load()");
	}


	/**
	 * This method is for performing actions for different controls of this panel.
	 */
	public void panelAction(TaskActionEvent event) {
		String command = event.getActionCommand();
		Trace.trace(TRACE_MASKT, "<- SysInfoEcDetailsBean.panelAction()" + command);

		try {
			PanelTaskletRequest request = new PanelTaskletRequest();
			// The command only decides which trace line is written; both branches go on to build
			// the same request.
			if (command.endsWith("OkButton")) {
				Trace.trace(TRACE_MASKF, "OK  pressed - dispose of modal panel");
			} else {
				Trace.trace(TRACE_MASKT, "other action detected - dispose of modal panel");
			}
			// The request carries the original event and the panel name and is marked disposed, so
			// the same close request is posted whichever control fired.
			request.setData("event", event);
			request.setData("panel", "CodeChangeDetailsPanel");
			request.setDisposed();

			this.postTaskletRequest(request);
		} catch(Exception exc) {
			Trace.trace(TRACE_MASKF, "Exception in action handler = " + exc);
			HException hexc = new HException(exc);
			FrameworkLog log = new FrameworkLog(logInfo,(short) 48, hexc);
			log.log();
			this.dispose();
		}

		Trace.trace(TRACE_MASKT, "<- SysInfoEcDetailsBean.panelAction()");
	}

	/**
	 * This method is for processing capabilities.
	 */
	public Capabilities getCapabilities() {
	  return null;

	}

	/**
	 * This method is for doing validations.
	 */
	public void verifyChanges() throws IllegalUserDataException {

	}

	/**
	 * This method is for performing save operations.
	 */
	public void save() {

	}

	private void setSysInfoDetails() {
		Trace.trace(TRACE_MASKT, "-> SysInfoEcDetailsBean.setSysInfoDetails()");


		// Only entry 0 is read, so when the record holds several entries just the first is shown.
		SysInfoEcData ecData = ecInternalCodeData.getSysInfoEcData(0);
		try {
			ecInternalCodeData.dumpSysInfoEcData(0);
			Trace.trace(TRACE_MASKD, "calling setPartNumberOutput " + "ecData.getPartNumber = " + ecData.getEcPartNumber());
			this.setPartNumberOutput(ecData.getEcPartNumber());
			Trace.trace(TRACE_MASKD, "calling setChangeNumberOutput " + "ecData.getPartNumber = " + ecData.getEcNumber());
			this.setChangeNumberOutput(ecData.getEcNumber());
			Trace.trace(TRACE_MASKD, "calling setChangeTypeOutput " + "ecData.getEcType = " + ecData.getEcType().toString());
			// Type and description are converted with toString() because the setters take strings.
			// The level values are passed straight through.
			this.setChangeTypeOutput(ecData.getEcType().toString());
			Trace.trace(TRACE_MASKD, "calling setChangeDescOutput " + "ecData.getEcDesc = " + ecData.getEcDescription().toString());
			this.setChangeDescriptionOutput(ecData.getEcDescription().toString());
			Trace.trace(TRACE_MASKD, "calling setRetrieveLevel " + "level = " + ecData.getRetrieveMclData().getLevel());
			this.setRetrieveLevelOutput(ecData.getRetrieveMclData().getLevel());
			java.util.Date dateTime = ecData.getRetrieveMclData().getDateTime();
			String dateString;
			String timeString;
			// A null date, or one whose getTime() is exactly 0, counts as having no time stamp.
			// Both the date and the time output then become a single space instead of formatted
			// text.
			if (dateTime != null && dateTime.getTime() != 0) {	// Is this a valid time stamp
				dateString = getFormattedDate(dateTime);
	    		timeString = getFormattedTime(dateTime);
	    	} else {
	    		dateString = " ";
	    		timeString = " ";
	    	}
			Trace.trace(TRACE_MASKD, "calling setRetrieveDate " + "dateString = " + dateString);
			this.setRetrieveDateOutput(dateString);
			Trace.trace(TRACE_MASKD, "calling setRetrieveTime " + "timeString = " + timeString);
			this.setRetrieveTimeOutput(timeString);
			Trace.trace(TRACE_MASKD, "calling setInstallLevel " + "level = " + ecData.getInstallMclData().getLevel());
			this.setInstallLevelOutput(ecData.getInstallMclData().getLevel());
			// dateString and timeString are reused for each stage. Both are reassigned in either
			// branch, so no value carries over from the previous stage.
			dateTime = ecData.getInstallMclData().getDateTime();
			if (dateTime != null && dateTime.getTime() != 0L) {	// Is this a valid time stamp
				dateString = getFormattedDate(dateTime);
	    		timeString = getFormattedTime(dateTime);
	    	} else {
	    		dateString = " ";
	    		timeString = " ";
	    	}
			Trace.trace(TRACE_MASKD, "calling setInstallDate " + "dateString = " + dateString);
			this.setInstallDateOutput(dateString);
			Trace.trace(TRACE_MASKD, "calling setInstallTime " + "timeString = " + timeString);
			this.setInstallTimeOutput(timeString);
			Trace.trace(TRACE_MASKD, "calling setActivateLevel " + "level = " + ecData.getActivatedMclData().getLevel());
			this.setActivateLevelOutput(ecData.getActivatedMclData().getLevel());
			dateTime = ecData.getActivatedMclData().getDateTime();
			if (dateTime != null && dateTime.getTime() != 0L) {	// Is this a valid time stamp
				dateString = getFormattedDate(dateTime);
				timeString = getFormattedTime(dateTime);
			} else {
	    	dateString = " ";
	    		timeString = " ";
			}
			Trace.trace(TRACE_MASKD, "calling setActivateDate " + "dateString = " + dateString);
			this.setActivateDateOutput(dateString);
			Trace.trace(TRACE_MASKD, "calling setActivateTime " + "timeString = " + timeString);
			this.setActivateTimeOutput(timeString);
			Trace.trace(TRACE_MASKD, "calling setAcceptLevel " + "level = " + ecData.getAcceptedMclData().getLevel());
			this.setAcceptLevelOutput(ecData.getAcceptedMclData().getLevel());
			dateTime = ecData.getAcceptedMclData().getDateTime();
			if (dateTime != null && dateTime.getTime() != 0L) {	// Is this a valid time stamp
				dateString = getFormattedDate(dateTime);
	    		timeString = getFormattedTime(dateTime);
	    	} else {
	    		dateString = " ";
	    		timeString = " ";
	    	}
			Trace.trace(TRACE_MASKD, "calling setAcceptDate " + "dateString = " + dateString);
			this.setAcceptDateOutput(dateString);
			Trace.trace(TRACE_MASKD, "calling setAcceptTime " + "timeString = " + timeString);
			this.setAcceptTimeOutput(timeString);
			Trace.trace(TRACE_MASKD, "calling setRemoveLevel " + "level = " + ecData.getRemoveMclData().getLevel());
			this.setRemoveLevelOutput(ecData.getRemoveMclData().getLevel());
			// The remove stage follows the same rule: a null or zero time stamp shows a single
			// space for both the date and the time.
			dateTime = ecData.getRemoveMclData().getDateTime();
			if (dateTime != null && dateTime.getTime() != 0L) {	// Is this a valid time stamp
				dateString = getFormattedDate(dateTime);
	    		timeString = getFormattedTime(dateTime);
	    	} else {
	    		dateString = " ";
	    		timeString = " ";
	    	}
			Trace.trace(TRACE_MASKD, "calling setRemoveDate " + "dateString = " + dateString);
			this.setRemoveDateOutput(dateString);
			Trace.trace(TRACE_MASKD, "calling setRemoveTime " + "timeString = " + timeString);
			this.setRemoveTimeOutput(timeString);
		} catch (IllegalUserDataException iude) {
			;
		}

	 Trace.trace(TRACE_MASKT, "<- SysInfoEcDetailsBean.setSysInfoDetails()");
	}

	/*
	 * Format a date as MM/dd/yyyy in the user's locale
	 */
    public String getFormattedDate(java.util.Date date) {
        // The pattern is fixed, so the order is month/day/year in every locale. For example, the
        // ninth day of the second month gives "02/09/" followed by the four-digit year. The
        // Calendar round trip returns the same instant it was given, and day boundaries follow the
        // formatter's default time zone. Callers must pass a non-null date, as setSysInfoDetails
        // ensures.
        Trace.trace(TRACE_MASKT, "--> SysInfoEcDetailsBean.getFormattedDate(Date)");
    	String dateString = "";
		// format the string
    		Calendar calDate = Calendar.getInstance(locale);
    		calDate.setTime(date);
    		Trace.trace(TRACE_MASKD, "Calendar after setTime = " + calDate);
    		java.text.SimpleDateFormat formatter =
    			new java.text.SimpleDateFormat("MM/dd/yyyy", locale);
    		Trace.trace(TRACE_MASKD, "formatter = " + formatter);
    		dateString = formatter.format(calDate.getTime());
    		Trace.trace(TRACE_MASKD, "dateString after formatting = " + dateString);
    	Trace.trace(TRACE_MASKT, "<-- SysInfoEcDetailsBean.getFormattedDate(Date)");
    	return dateString;
	}

	/*
	 * Format a time stamp as HH:mm:ss with time zone in the user's locale
	 */
	public String getFormattedTime(Date date) {
		// HH gives a 24-hour clock and zz a short zone name, so a time of 2:07:09 in the afternoon
		// becomes "14:07:09" followed by a space and the zone abbreviation. As with the date, the
		// Calendar step leaves the instant unchanged.
		Trace.trace(TRACE_MASKT, "-->SysInfoEcDetailsBean.getFormattedTime(Date)");
		String timeString = "";

		// format the string
		Calendar calTime = Calendar.getInstance(locale);
		calTime.setTime(date);
		Trace.trace(TRACE_MASKD, "Calendar after setTime = " + calTime);
		SimpleDateFormat formatter =
			new SimpleDateFormat("HH:mm:ss zz", locale);
		Trace.trace(TRACE_MASKD, "formatter = " + formatter);
		timeString = formatter.format(calTime.getTime());
		Trace.trace(TRACE_MASKD, "timeString after formatting = " + timeString);

		Trace.trace(TRACE_MASKT, "<-- SysInfoEcDetailsBean.getFormattedTime(Date)");
	  return timeString;
	}

	/**
	 * Each getter returns its field as it stands: null before load() or prepare() has run, and ""
	 * after load() alone.
	 */
	public String getPartNumberOutput() {
        return m_sPartNumberOutput;
    }
    /**
     * The setters assign without any checks, so a null value is stored as null. For example, a
     * null part number in the data reaches this field unchanged.
     */
    public void setPartNumberOutput(String value) throws IllegalUserDataException {
        m_sPartNumberOutput = value;
    }

    public String getChangeNumberOutput() {
            return m_sChangeNumberOutput;
        }
        public void setChangeNumberOutput(String value) throws IllegalUserDataException {
            m_sChangeNumberOutput = value;
        }

    public String getChangeTypeOutput() {
            return m_sChangeTypeOutput;
        }
        public void setChangeTypeOutput(String value) throws IllegalUserDataException {
            m_sChangeTypeOutput = value;
        }

    public String getChangeDescriptionOutput() {
            return m_sChangeDescriptionOutput;
        }
        public void setChangeDescriptionOutput(String value) throws IllegalUserDataException {
            m_sChangeDescriptionOutput = value;
        }

    /**
     * The retrieve level is the raw level from the retrieve stage record. Its date and time are
     * either formatted text or a single space.
     */
    public String getRetrieveLevelOutput() {
            return m_sRetrieveLevelOutput;
        }

        public void setRetrieveLevelOutput(String value) throws IllegalUserDataException {
            m_sRetrieveLevelOutput = value;
        }

    public String getRetrieveDateOutput() {
                return m_sRetrieveDateOutput;
            }
            public void setRetrieveDateOutput(String value) throws IllegalUserDataException {
                m_sRetrieveDateOutput = value;
            }

    public String getRetrieveTimeOutput() {
                return m_sRetrieveTimeOutput;
            }
            public void setRetrieveTimeOutput(String value) throws IllegalUserDataException {
                m_sRetrieveTimeOutput = value;
            }

    /**
     * The install outputs come from getInstallMclData, under the same level, date and time rules
     * as the retrieve stage.
     */
    public String getInstallLevelOutput() {
                return m_sInstallLevelOutput;
            }
            public void setInstallLevelOutput(String value) throws IllegalUserDataException {
                m_sInstallLevelOutput = value;
            }

    public String getInstallDateOutput() {
                    return m_sInstallDateOutput;
                }
                public void setInstallDateOutput(String value) throws IllegalUserDataException {
                    m_sInstallDateOutput = value;
                }

    public String getInstallTimeOutput() {
                    return m_sInstallTimeOutput;
                }
                public void setInstallTimeOutput(String value) throws IllegalUserDataException {
                    m_sInstallTimeOutput = value;
                }

    /**
     * The activate outputs come from getActivatedMclData; a missing or zero time stamp leaves the
     * date and time as a single space.
     */
    public String getActivateLevelOutput() {
                    return m_sActivateLevelOutput;
                }
                public void setActivateLevelOutput(String value) throws IllegalUserDataException {
                    m_sActivateLevelOutput = value;
                }

    public String getActivateDateOutput() {
                        return m_sActivateDateOutput;
                    }
                    public void setActivateDateOutput(String value) throws IllegalUserDataException {
                        m_sActivateDateOutput = value;
                    }

    public String getActivateTimeOutput() {
                        return m_sActivateTimeOutput;
                    }
                    public void setActivateTimeOutput(String value) throws IllegalUserDataException {
                        m_sActivateTimeOutput = value;
                    }

    /**
     * The accept outputs come from getAcceptedMclData, filled in the same order: level first, then
     * date and time.
     */
    public String getAcceptLevelOutput() {
                        return m_sAcceptLevelOutput;
                    }
                    public void setAcceptLevelOutput(String value) throws IllegalUserDataException {
                        m_sAcceptLevelOutput = value;
                    }

    public String getAcceptDateOutput() {
                            return m_sAcceptDateOutput;
                        }
                        public void setAcceptDateOutput(String value) throws IllegalUserDataException {
                            m_sAcceptDateOutput = value;
                        }

    public String getAcceptTimeOutput() {
                            return m_sAcceptTimeOutput;
                        }
                        public void setAcceptTimeOutput(String value) throws IllegalUserDataException {
                            m_sAcceptTimeOutput = value;
                        }

    /**
     * The remove outputs come from getRemoveMclData, the last stage that setSysInfoDetails fills.
     */
    public String getRemoveLevelOutput() {
                            return m_sRemoveLevelOutput;
                        }
                        public void setRemoveLevelOutput(String value) throws IllegalUserDataException {
                            m_sRemoveLevelOutput = value;
                        }

    public String getRemoveDateOutput() {
                                return m_sRemoveDateOutput;
                            }
                            public void setRemoveDateOutput(String value) throws IllegalUserDataException {
                                m_sRemoveDateOutput = value;
                            }

    /**
     * Once prepare() completes, this holds either a formatted time or a single space; only load()
     * sets it to the empty string.
     */
    public String getRemoveTimeOutput() {
                                return m_sRemoveTimeOutput;
                            }
                            public void setRemoveTimeOutput(String value) throws IllegalUserDataException {
                                m_sRemoveTimeOutput = value;
                            }

}
