package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashSet;

/**
*******************************************************************************
*** This is the DataBean for the "New Server Certificate Panel" that handles
*** user entry and provides the data for the fields contained on that panel.
***
*** Note: a method for setting a panel's field that validates its data will
***       throw an IllegalUserDataException if the data cannot be properly
***       validated.  So, if debugging such a method, remember that it could
***       throw an IllegalUserDataException.
***
***
*** @see    DataBean
*******************************************************************************
***/
public class NewServerCertBean extends PanelBean implements DataBean, CertMgtConstants, DNSAndIPAddrListBoxesInterface
   {
   //-- Static data members for tracing
   private static final    String      TRACE_MASKD  = "XCRTNEWD";
   /**
    * The F mask is used only for the unknown-event trace, and every other trace uses the T mask.
    */
   private static final    String      TRACE_MASKF  = "XCRTNEWF";
   private static final    String      TRACE_MASKT  = "XCRTNEWT";

   //-- Private data members of this DataBean
   private ServerCert      originalCertificate    = null;    //-- Server certificate being modified (if applicable)
   /**
    * selfSigned matters only when creating, that is, when originalCertificate is null. It picks
    * the intro label and the tasklet name, and it is ignored when an existing certificate is
    * modified.
    */
   private boolean         selfSigned;                       //-- Whether self signed certificate or CA signed certificate

   //-- Fields from panel
   private String          m_sIntroLabel;            //-- Text label indicating purpose of panel
   private String          m_sOrganization;          //-- Organization of subject of the host
   private String          m_sOrganizationUnit;      //-- Organizational unit of subject
   private String          m_sCountry;               //-- Country of subject
   private String          m_sState;                 //-- State or province of the subject
   private String          m_sLocality;              //-- Locality of the subject
   private String          m_sNumberOfDaysValid;     //-- Number of days the certificate is valid
   private String          m_sEMailAddr;             //-- E-mail address of host
   private String          m_sDNSEntry;              //-- Contents of text entry field for adding Alternate DNS names
   /**
    * The selection text is set by the panel without checks and may be null.
    */
   private String          m_sDNSListBox;            //-- Contents of list box for displaying Alternate DNS names
   /**
    * This list is read on OK, and only when creating, to build the subject alternative names. It
    * may be null.
    */
   private ValueDescriptor[]m_vdDNSListBox;          //-- List to file list box for displaying Alternate DNS names

   /**
    * Values set through the checked setters are normalized decimal text, such as "10" for an input
    * of "010". The WithoutChecks setters store any string unchanged.
    */
   private String          m_sIPAddrNetworkByte0;    //-- Contents of the
   private String          m_sIPAddrNetworkByte1;    //-- IP Address entry fields for entering Alternate
   private String          m_sIPAddrNetworkByte2;    //-- IP Addresses
   private String          m_sIPAddrNetworkByte3;    //--

   private String          m_sIPAddrListBox;         //-- Contents of list box for displaying Alternate IP Addresses
   private ValueDescriptor[]m_vdIPAddrListBox;       //-- List to file list box for displaying Alternate IP Addresses

   /**
   **********************************************************************
   *** This constructor is used to construct this Bean with the specified
   *** bean name.  The 'cert' parameter is the server certificate to
   *** modify.  It will be 'null' if we are creating a new server
   *** certificate.
   ***
   *** @param newBeanName  the name of this Bean
   **********************************************************************
   ***/
   public NewServerCertBean(ServerCert cert, String newBeanName, boolean isSelfSigned)
      {
      // A null cert means a new certificate is being created, and any other value puts the panel
      // in modify mode.
      originalCertificate = cert;

      selfSigned = isSelfSigned;
      setBeanName(newBeanName);
      Trace.trace(TRACE_MASKT, "<->NewServerCertBean(" + cert +
                                                    ", " + newBeanName +
                                                    ", " + isSelfSigned+
                                                    ")");
      }

   /**
   **************************************************************************
   *** Called to set the contents for the intro label that represents the
   *** purpose of this panel.<p>
   ***
   *** Note: the specified string should not be null.<p>
   ***
   *** @param  sIntroLabel  a String representing introductory text.
   **************************************************************************
   ***/
   public void setIntroLabel(String sIntroLabel) throws IllegalUserDataException
      {
      // There is no validation, and this setter never throws the declared exception.
      Trace.trace(TRACE_MASKT, "<->setIntroLabel(" + sIntroLabel + ")");
      m_sIntroLabel = sIntroLabel;
      }

   /**
   **************************************************************************
   *** This method returns the contents for the Intro label that represents the
   *** purpose of this panel.<p>
   ***
   *** @return a String representing introductory text.
   **************************************************************************
   ***/
   public String getIntroLabel()
      {
      Trace.trace(TRACE_MASKT, "<->getIntrolLabel() returning " + m_sIntroLabel);
      return m_sIntroLabel;
      }

   /**
   ****************************************************************************************
   *** This method is called everytime the user has changed the organization name.<p>
   ***
   *** Note: the specified string should not be null.<p>
   ***
   *** @param  value  a String representing the organization name for the certificate's subject.
   ****************************************************************************************
   ***/
    public void setOrganization(String value) throws IllegalUserDataException
       {
       // The value is stored untrimmed and unchecked. A blank value is only rejected when OK is
       // pressed, after trimEntryField.
       Trace.trace(TRACE_MASKT, "<->setOrganization(" + value + ")");
       m_sOrganization = value;
       }

    /**
    ****************************************************************************************
    *** This method returns the organization name that is in the textfield control of this
    *** panel.<p>
    ***
    *** @return         the organization name that is in the textfield control of this panel
    ****************************************************************************************
    ***/
    public String getOrganization()
       {
       Trace.trace(TRACE_MASKT, "<->getOrganization() returning " + m_sOrganization);
       return m_sOrganization;
       }

    /**
    ****************************************************************************************
    *** This method should be called everytime the user has changed the organizational
    *** unit for the certificate's subject.<p>
    ***
    *** Note: the specified string should not be null.<p>
    ***
    *** @param  value  a String representing the organizational unit for certificate's subject.
    ****************************************************************************************
    ***/
    public void setOrganizationUnit(String value) throws IllegalUserDataException
       {
       Trace.trace(TRACE_MASKT, "<->setOrganizationUnit(" + value + ")");
       m_sOrganizationUnit = value;
       }

    /**
    ****************************************************************************************
    *** This method returns the organization unit that is in the textfield control of this
    *** panel.<p>
    ***
    *** @return         the organization unit that is in the textfield control of this panel
    ****************************************************************************************
    ***/
    public String getOrganizationUnit()
       {
       Trace.trace(TRACE_MASKT, "<->getOrganizationUnit() returning " + m_sOrganizationUnit);
       return m_sOrganizationUnit;
       }

   /**
   ***************************************************************************************
   *** This method should be called everytime the user has changed the country code.
   ***
   *** If the specified string is not exactly two characters long
   *** an IllegalUserDataException will be thrown.<p>
   ***
   *** Note: the specified string should not be null.<p>
   ***
   *** @param  value  a String representing the country code for the certificate's subject.
   ***************************************************************************************
   ***/
   public void setCountry(String value) throws IllegalUserDataException
      {
      Trace.trace(TRACE_MASKT, "<->setCountry(" + value + ")");

      // The length is taken before trimming, so " US" with a leading blank is rejected here. A
      // null value throws NullPointerException here rather than IllegalUserDataException.
      if (value.length() != 2)
         throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0060").toString());

      // The value is stored untrimmed, and the OK handler trims it again before use.
      m_sCountry = value;
      }

   /**
   ****************************************************************************************
   *** This method returns the country code that is in the textfield control of this
   *** panel.<p>
   ***
   *** @return         the country code that is in the textfield control of this panel
   ****************************************************************************************
   ***/
   public String getCountry()
      {
      Trace.trace(TRACE_MASKT, "<->getCountry() returning " + m_sCountry);
      return m_sCountry;
      }

   /**
   ****************************************************************************************
   *** This method should be called everytime the user has changed the State or Province
   *** for the certificate's subject.<p>
   ***
   *** Note: the specified string should not be null.<p>
   ***
   *** @param  value  a String representing the state or province for certificate's subject.
   ****************************************************************************************
   ***/
   public void setState(String value) throws IllegalUserDataException
      {
      Trace.trace(TRACE_MASKT, "<->setState(" + value + ")");
      m_sState = value;
      }

   /**
   ****************************************************************************************
   *** This method returns the state or province that is in the textfield control of this
   *** panel.<p>
   ***
   *** @return         the state or province that is in the textfield control of this panel
   ****************************************************************************************
   ***/
   public String getState()
      {
      Trace.trace(TRACE_MASKT, "<->getState() returning " + m_sState);
      return m_sState;
      }

   /**
   ****************************************************************************************
   *** This method should be called everytime the user has changed the locality
   *** for the certificate's subject.<p>
   ***
   *** Note: the specified string should not be null.<p>
   ***
   *** @param  value  a String representing the locality for certificate's subject.
   ****************************************************************************************
   ***/
    public void setLocality(String value) throws IllegalUserDataException
       {
       Trace.trace(TRACE_MASKT, "<->setLocality(" + value + ")");
       m_sLocality = value;
       }

    /**
    ****************************************************************************************
    *** This method returns the locality that is in the textfield control of this
    *** panel.<p>
    ***
    *** @return         the locality that is in the textfield control of this panel
    ****************************************************************************************
    ***/
    public String getLocality()
       {
       Trace.trace(TRACE_MASKT, "<->getLocality() returning " + m_sLocality);
       return m_sLocality;
       }

   /**
   ***************************************************************************
   *** This method corresponds to the contents of the Number Of Days field
   *** on this panel that the user will enter via the textfield control.<p>
   ***
   *** @param  value    a String representing the number of days the certificate
   ***                  is valid.
   *** @exception  IllegalUserDataException if the specified value is not a number
   ***                                      or is less than 1
   ***                                      (thereby forcing the user to correct)
   ***************************************************************************
   ***/
    public void setNumberOfDaysValid(String value) throws IllegalUserDataException
       {
       int temp = 0;

       Trace.trace(TRACE_MASKT, "<->setNumberOfDaysValid(" + value + ")");

       try
          {
          // new Integer rejects null, blanks around the digits and values beyond the int range,
          // such as "2147483648", with NumberFormatException. That case is reported with message
          // 0058.
          temp = new Integer(value).intValue();
          // Zero and negative numbers parse but get their own message, 0059. This exception is not
          // a NumberFormatException, so the catch below lets it pass.
          if (temp < 1)
             throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0059").toString());
          }
       catch (NumberFormatException nfe)
          {
          throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0058").toString());
          }
       // The value is stored as entered, so "030" stays "030". The field only changes when the
       // value is accepted.
       m_sNumberOfDaysValid = value;
       }

    /**
    ***************************************************************************
    *** This method corresponds to the contents of the Number Of Days field
    *** on this panel that the user will enter via the textfield control.<p>
    ***
    *** @return         a String representing the number of days the certificate
    ***                 is valid.
    ***************************************************************************
    ***/
    public String getNumberOfDaysValid()
       {
       Trace.trace(TRACE_MASKT, "<->getNumberOfDaysValid() returning " + m_sNumberOfDaysValid);
       return m_sNumberOfDaysValid;
       }

    /**
    ****************************************************************************************
    *** This method is called everytime the user has changed the e-mail address for the
    *** certificate's subject.<p>
    ***
    *** Note: the specified string should not be null.<p>
    ***
    *** @param  value  a String representing the e-mail address of the subject.
    ****************************************************************************************
    ***/
    public void setEMailAddr(String value) throws IllegalUserDataException
       {
       Trace.trace(TRACE_MASKT, "<->setEMailAddr(" + value + ")");
       m_sEMailAddr = value;
       }

    /**
    ****************************************************************************************
    *** This method returns the e-mail address for the certificate's subject (Server).<p>
    ***
    *** @return         the e-mail address for the certificate's subject.
    ****************************************************************************************
    ***/
    public String getEMailAddr()
       {
       Trace.trace(TRACE_MASKT, "<->getEMailAddr() returning " + m_sEMailAddr);
       return m_sEMailAddr;
       }

    /**
    ********************************************************************************************
    *** This method is called everytime the user has changed the contents of the DNS
    *** address text entry field that corresponds to an alternate DNS address.<p>
    ***
    *** @param  sValue  a String representing the DNS address of the subject.
    *** @exception IllegalUserDataException If the specified string is null or blank
    ********************************************************************************************
    ***/
    public void setDNSEntry(String sValue) throws IllegalUserDataException
       {
       String sTrimmedValue = null;

       Trace.trace(TRACE_MASKT, "<->setDNSEntry(" + sValue + ")");

       // Null, "" and all-blank input all reach the throw below with message 0009, and the
       // previous entry stays in place.
       if (sValue != null)
          {
          sTrimmedValue = sValue.trim();

          //-- Check to see that the specified value is not an empty String
          if (sTrimmedValue.length() > 0)
             {
             // The trimmed text is stored, so " h1 " becomes "h1".
             m_sDNSEntry = sTrimmedValue;
             return;
             }
          }

       throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0009").toString());
       }

    /**
    ****************************************************************************************
    *** This method sets the contents of the DNS address text entry field that
    *** corresponds to an alternate DNS address without any validation.<p>
    ***
    *** @param  sValue  a String representing the DNS address of the subject.
    ****************************************************************************************
    ***/
    public void setDNSEntryWithoutChecks(String sValue)
       {
       Trace.trace(TRACE_MASKT, "<->setDNSEntry(" + sValue + ")");
       // This setter accepts null and blank values, which setDNSEntry rejects.
       m_sDNSEntry = sValue;
       }

    /**
    ****************************************************************************************
    *** This method returns the contents of the DNS address that is entered into the
    *** text entry field of this panel that corresponds to an alternate DNS address.<p>
    ***
    *** @return         the contents of the DNS entry field on this panel
    ****************************************************************************************
    ***/
    public String getDNSEntry()
       {
       Trace.trace(TRACE_MASKT, "<->getDNSEntry() returning " + m_sDNSEntry);
       return m_sDNSEntry;
       }

    /**
    *******************************************************************************************
    *** This method is should be called after the list of DNS addresses have
    *** been set for the appropriate list box control.  In most cases,
    *** this value should never be null, unless one has either removed
    *** all items from the list.<p>
    ***
    *** Note: the specified string should always be the latest list everytime the panel is
    *** updated, whether that value is null or not.<p>
    ***
    *** @param  list  a list of DNS names associated with alternate DNS names
    *******************************************************************************************
    ***/
    public void setDNSListBoxList(ValueDescriptor[] list)
       {
       Trace.trace(TRACE_MASKT, "<->setDNSListBoxList(" + list + ")");
       // The caller's array is kept by reference, not copied, and null is accepted.
       m_vdDNSListBox = list;
       }

    /**
    ****************************************************************************************
    *** This method returns the list of DNS names associated with alternate addresses
    *** for the certificate's subject.<p>
    ***
    *** @return         the list of DNS names associated with alternate addresses
    ****************************************************************************************
    ***/
    public ValueDescriptor[] getDNSListBoxList()
       {
       Trace.trace(TRACE_MASKT, "<->getDNSListBoxList() returning " + m_vdDNSListBox);
       return m_vdDNSListBox;
       }

    /**
    *****************************************************************************************
    *** This method is used by the Panel handler to indicate which DNS addresses have been
    *** selected from the list box of defined DNS addresses that are to become alternate DNS
    *** names.<p>
    ***
    *** @param  value  a String representing the selected DNS name(s).
    *****************************************************************************************
    ***/
    public void setDNSListBox(String value) throws IllegalUserDataException
       {
       Trace.trace(TRACE_MASKT, "<->setDNSListBox(" + value + ")");
       // The selection string is stored without any check.
       m_sDNSListBox = value;
       }

    /**
    ****************************************************************************************
    *** This method is used by interested clients to retrieve the names that have been
    *** selected from the list box of defined names (to become alternate DNS names).
    *** A null value can be set by the Panel.
    ***
    *** @return   a String representing the selected name(s).
    ****************************************************************************************
    ***/
    public String getDNSListBox()
       {
       Trace.trace(TRACE_MASKT, "<->getDNSListBox() returning " + m_sDNSListBox);
       return m_sDNSListBox;
       }

    /**
    ******************************************************************************************
    *** This method sets the first of the four portions of the IP address that is
    *** filled in by the user as one of the IP addresses that is an alternate IP
    *** address for the certificate's subject.
    ***
    *** Note: the field is checked to ensure that the value is between 0 and 255.<p>
    ***
    *** @param  sValue   an integer between 0 and 255, representing the first portion
    ***                  of a set of four that comprises the IP address for the certificate's
    ***                  subject.
    *** @exception IllegalUserDataException If IP Address is not valid
    ******************************************************************************************
    ***/
    public void setIPAddrNetworkByte0(String sValue) throws IllegalUserDataException
       {
       int temp = 0;

       Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte0(" + sValue + ")");

       // A null value skips the parse and goes straight to the throw below.
       if (sValue != null)
          try
             {
             //-- Check to see if the specified value is a valid number
             temp = Integer.parseInt(sValue);

             //-- Check to see if the specified values is within bounds
             if (temp >= 0 && temp <= 255)
                {
                // The parsed number is stored rather than the raw text, so "007" becomes "7" and
                // "-0" becomes "0".
                m_sIPAddrNetworkByte0 = String.valueOf(temp);
                return;
                }
             }
          catch (NumberFormatException nfe) {}

       // One message, 0010, covers null, non-numeric, negative and above-255 input such as "256".
       // The byte keeps its previous value.
       throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0010").toString());
       }

    /**
    ******************************************************************************************
    *** This method sets the first of the four portions of the IP address that is
    *** filled in by the user as one of the IP addresses that is an alternate IP
    *** address for the certificate's subject.
    ***
    *** Note: No validation is occuring.<p>
    ***
    *** @param  sValue   the first portion of a set of four that comprises the IP address
    ***                  for the certificate's subject.
    ******************************************************************************************
    ***/
    public void setIPAddrNetworkByte0WithoutChecks(String sValue)
       {
       Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte0WithoutChecks(" + sValue + ")");
       // This setter stores anything, including null, "" or "256", and the getter then returns it
       // unchanged.
       m_sIPAddrNetworkByte0 = sValue;
       }

    /**
    ****************************************************************************************
    *** Returns the first of the four portions of the IP address that was entered by the
    *** user as one of the IP addresses that is an alternate IP address for the
    *** certificate's subject.<p>
    ***
    *** @return  the contents of the textfield control of the first portion
    ***          of the set of four that makes up the IP address
    ****************************************************************************************
    ***/
    public String getIPAddrNetworkByte0()
       {
       Trace.trace(TRACE_MASKT, "<->getIPAddrNetworkByte0() returning " + m_sIPAddrNetworkByte0);
       return m_sIPAddrNetworkByte0;
       }

    /**
    ******************************************************************************************
    *** This method sets the second of the four portions of the IP address that is
    *** filled in by the user as one of the IP addresses that is an alternate IP
    *** address for the certificate's subject.
    ***
    *** Note: the field is checked to ensure that the value is between 0 and 255.<p>
    ***
    *** @param  sValue   an integer between 0 and 255, representing the second portion
    ***                  of a set of four that comprises the IP address for the certificate's
    ***                  subject.
    *** @exception IllegalUserDataException If IP Address is not valid
    ******************************************************************************************
    ***/
    public void setIPAddrNetworkByte1(String sValue) throws IllegalUserDataException
       {
       int temp = 0;

       Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte1(" + sValue + ")");

       // The rules are the same as for byte 0. Null, non-numeric or out-of-range input ends in
       // message 0010.
       if (sValue != null)
          try
             {
             //-- Check to see if the specified value is a valid number
             temp = Integer.parseInt(sValue);

             //-- Check to see if the specified values is within bounds
             if (temp >= 0 && temp <= 255)
                {
                // The value is stored normalized, so "08" becomes "8".
                m_sIPAddrNetworkByte1 = String.valueOf(temp);
                return;
                }
             }
          catch (NumberFormatException nfe) {}

       throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0010").toString());
       }

    /**
    ******************************************************************************************
    *** This method sets the second of the four portions of the IP address that is
    *** filled in by the user as one of the IP addresses that is an alternate IP
    *** address for the certificate's subject.
    ***
    *** Note: No validation is performed<p>
    ***
    *** @param  sValue   the second portion of a set of four that comprises the IP address
    ***                  for the certificate's subject.
    ******************************************************************************************
    ***/
    public void setIPAddrNetworkByte1WithoutChecks(String sValue)
       {
       Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte1WithoutChecks(" + sValue + ")");
       // No range check is done, so values outside 0..255 are kept as given.
       m_sIPAddrNetworkByte1 = sValue;
       }

    /**
    ****************************************************************************************
    *** Returns the second of the four portions of the IP address that was entered by the
    *** user as one of the IP addresses that is an alternate IP address for the
    *** certificate's subject.<p>
    ***
    *** @return  the contents of the textfield control of the second portion
    ***          of the set of four that makes up the IP address
    ****************************************************************************************
    ***/
    public String getIPAddrNetworkByte1()
       {
       Trace.trace(TRACE_MASKT, "<->getIPAddrNetworkByte1() returning " + m_sIPAddrNetworkByte1);
       return m_sIPAddrNetworkByte1;
       }

    /**
    ******************************************************************************************
    *** This method sets the third of the four portions of the IP address that is
    *** filled in by the user as one of the IP addresses that is an alternate IP
    *** address for the certificate's subject.
    ***
    *** Note: the field is checked to ensure that the value is between 0 and 255.<p>
    ***
    *** @param  sValue   an integer between 0 and 255, representing the third portion
    ***                  of a set of four that comprises the IP address for the certificate's
    ***                  subject.
    *** @exception IllegalUserDataException If IP Address is not valid
    ******************************************************************************************
    ***/
    public void setIPAddrNetworkByte2(String sValue) throws IllegalUserDataException
       {
       int temp = 0;

       Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte2(" + sValue + ")");

       // The rules are the same as for byte 0. Null, non-numeric or out-of-range input ends in
       // message 0010.
       if (sValue != null)
          try
             {
             //-- Check to see that the specified value is a valid number
             temp = Integer.parseInt(sValue);

             //-- Check to see if the specified values is within bounds
             if (temp >= 0 && temp <= 255)
                {
                // The value is stored normalized, so "010" becomes "10".
                m_sIPAddrNetworkByte2 = String.valueOf(temp);
                return;
                }
             }
          catch (NumberFormatException nfe) {}

       throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0010").toString());
       }

    /**
    ******************************************************************************************
    *** This method sets the third of the four portions of the IP address that is
    *** filled in by the user as one of the IP addresses that is an alternate IP
    *** address for the certificate's subject.
    ***
    *** Note: No validation of the value set is performed.<p>
    ***
    *** @param  sValue   the third portion of a set of four that comprises the IP address
    ***                  for the certificate's subject.
    ******************************************************************************************
    ***/
    public void setIPAddrNetworkByte2WithoutChecks(String sValue)
       {
       Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte2WithoutChecks(" + sValue + ")");
       // No range check is done, so values outside 0..255 are kept as given.
       m_sIPAddrNetworkByte2 = sValue;
       }

    /**
    ****************************************************************************************
    *** Returns the third of the four portions of the IP address that was entered by the
    *** user as one of the IP addresses that is an alternate IP address for the
    *** certificate's subject.<p>
    ***
    *** @return  the contents of the textfield control of the third portion
    ***          of the set of four that makes up the IP address
    ****************************************************************************************
    ***/
    public String getIPAddrNetworkByte2()
       {
       Trace.trace(TRACE_MASKT, "<->getIPAddrNetworkByte2() returning " + m_sIPAddrNetworkByte2);
       return m_sIPAddrNetworkByte2;
       }

    /**
    ******************************************************************************************
    *** This method sets the fourth of the four portions of the IP address that is
    *** filled in by the user as one of the IP addresses that is an alternate IP
    *** address for the certificate's subject.
    ***
    *** Note: the field is checked to ensure that the value is between 0 and 255.<p>
    ***
    *** @param  sValue   an integer between 0 and 255, representing the fourth portion
    ***                  of a set of four that comprises the IP address for the certificate's
    ***                  subject.
    *** @exception IllegalUserDataException If IP Address is not valid
    ******************************************************************************************
    ***/
    public void setIPAddrNetworkByte3(String sValue) throws IllegalUserDataException
       {
       int temp = 0;

       Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte3(" + sValue + ")");

       // The rules are the same as for byte 0. Null, non-numeric or out-of-range input ends in
       // message 0010.
       if (sValue != null)
          try
             {
             //-- Check to see that the specified values is a valid number
             temp = Integer.parseInt(sValue);

             //-- Check to see that the specified value is within bounds
             if (temp >= 0 && temp <= 255)
                {
                // The value is stored normalized, so "001" becomes "1".
                m_sIPAddrNetworkByte3 = String.valueOf(temp);
                return;
                }
             }
          catch (NumberFormatException nfe) {}

       throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0010").toString());
       }

    /**
    ******************************************************************************************
    *** This method sets the fourth of the four portions of the IP address that is
    *** filled in by the user as one of the IP addresses that is an alternate IP
    *** address for the certificate's subject.
    ***
    *** Note: The value is set without performing any validation.<p>
    ***
    *** @param  sValue   the fourth portion of a set of four that comprises the IP address
    ***                  for the certificate's subject.
    ******************************************************************************************
    ***/
    public void setIPAddrNetworkByte3WithoutChecks(String sValue)
       {
       Trace.trace(TRACE_MASKT, "<->setIPAddrNetworkByte3WithoutChecks(" + sValue + ")");
       // No range check is done, so values outside 0..255 are kept as given.
       m_sIPAddrNetworkByte3 = sValue;
       }

    /**
    ****************************************************************************************
    *** Returns the fourth of the four portions of the IP address that was entered by the
    *** user as one of the IP addresses that is an alternate IP address for the
    *** certificate's subject.<p>
    ***
    *** @return  the contents of the textfield control of the fourth portion
    ***          of the set of four that makes up the IP address
    ****************************************************************************************
    ***/
    public String getIPAddrNetworkByte3()
       {
       Trace.trace(TRACE_MASKT, "<->getIPAddrNetworkByte3() returning " + m_sIPAddrNetworkByte3);
       return m_sIPAddrNetworkByte3;
       }

    /**
    *******************************************************************************************
    *** This method is should be called after the list of IP addresses have been set
    *** from the appropriate list box control.  In most cases,
    *** IPAddr value should never be null, unless one has either removed
    *** all IP Addrs from the list.<p>
    ***
    *** Note: the specified string should always be the latest list everytime the panel is
    *** updated, whether that value is null or not.<p>
    ***
    *** @param  list  a list of IP Address associated with alternate IP Addresses
    *******************************************************************************************
    ***/
    public void setIPAddrListBoxList(ValueDescriptor[] list)
       {
       Trace.trace(TRACE_MASKT, "<->setIPAddrListBoxList(" + list + ")");
       // The caller's array is kept by reference, not copied, and null is accepted.
       m_vdIPAddrListBox = list;
       }

    /**
    ****************************************************************************************
    *** This method returns the list of IP addresses associated with alternate IP addresses
    *** for the certificate's subject.<p>
    ***
    *** @return         the list of IP addresses associated with alternate IP addresses
    ****************************************************************************************
    ***/
    public ValueDescriptor[] getIPAddrListBoxList()
       {
       Trace.trace(TRACE_MASKT, "<->getIPAddrListBoxList() returning " + m_vdIPAddrListBox);
       return m_vdIPAddrListBox;
       }

    /**
    *****************************************************************************************
    *** This method is used by the Panel handler to indicate which IP addresses have been
    *** selected from the list box of defined IP addresses that are to become alternate IP
    *** addresses.  This value should never be null, unless one has removed all
    *** IP Addrs from the list.<p>
    ***
    *** @param  value  a String representing the selected  IP Address(s).
    *****************************************************************************************
    ***/
    public void setIPAddrListBox(String value) throws IllegalUserDataException
       {
       Trace.trace(TRACE_MASKT, "<->setIPAddrListBox(" + value + ")");
       // The selection string is stored without any check.
       m_sIPAddrListBox = value;
       }

    /**
    ****************************************************************************************
    *** This method is used by interested clients to retrieve the IP address that has
    *** been selected  from the list box of defined IP addresses (to become alternate IP addresses).
    *** A null value can be set by the Panel.
    ***
    *** @return   a String representing the selected IP address(s).
    ****************************************************************************************
    ***/
    public String getIPAddrListBox()
       {
       Trace.trace(TRACE_MASKT, "<->getIPAddrListBox() returning " + m_sIPAddrListBox);
       return m_sIPAddrListBox;
       }

   //-------------------------- Methods that follow are inherited from DataBean
   public Capabilities getCapabilities()
      {
      return null;
      }

   /**
    * No cross-field check is done here, since the OK handler itself checks for blank fields and
    * the country length.
    */
   public void verifyChanges () throws IllegalUserDataException
      {
      }

   /**
   **************************************************************************
   *** This method sets the intro label for the purpose of this panel and
   *** initializes each entry field that is on this panel.<p>
   **************************************************************************
   ***/
   public void load()
      {
      //-- Set the intro title
      if (originalCertificate == null)
         {
         // In modify mode the intro label is always modifyCertIntroLabel. When creating,
         // selfSigned picks the self-signed or the CA-signed label.
         if (selfSigned)
            m_sIntroLabel = new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "newSelfSignedCertIntroLabel").toString();
         else
            m_sIntroLabel = new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "newCASignedCertIntroLabel").toString();
         }
      else
         m_sIntroLabel = new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "modifyCertIntroLabel").toString();

      //-- Initialize our subject-related entry fields
      m_sOrganization     = "";
      // All subject fields start empty, even in modify mode, so nothing is prefilled from the
      // original certificate. Pressing OK without filling them in gives the missing-fields
      // message.
      m_sOrganizationUnit = "";
      m_sCountry          = "";
      m_sState            = "";
      m_sLocality         = "";

      //-- Initialize our validity period and e-mail address entry fields
      m_sNumberOfDaysValid   = "";
      // load leaves the DNS and IP entry fields and both lists as they were.
      m_sEMailAddr           = "";
      }

   /**
    * Nothing is saved here. Results leave only through the tasklet requests sent from panelAction.
    */
   public void save()
      {
      }

   /**
   ***************************************************************************************
   *** The panelAction() method should be called if the underlying UI Framework panel
   *** has discovered some action to be associated with the panel.  It will get the action
   *** command and the name of the source component that generated this event and act on
   *** them.<p>
   ***
   *** @param  te  a TaskActionEvent
   ***************************************************************************************
   ***/
   public void panelAction(TaskActionEvent te)
      {
      String                     sSrcComponentName  = null;
      String                     sActionCommand     = null;
      UserTaskManager            utm                = null;
      String                     newCertOrganization     = null;
      String                     newCertOrgnizationUnit  = null;
      String                     newCertCountry          = null;
      String                     newCertState            = null;
      String                     newCertLocality         = null;
      String                     newCertNumberOfDays     = null;
      String                     newCertEMAILAddr        = null;

      SelfSignedServerCert       ssscPartialServerCert   = null;
      SubjectAltNames            subjectAltNames         = null;
      HashSet                    dnsAltNames             = null;
      HashSet                    ipAltNames              = null;
      String                     sTasklet                = null;
      CertPrincipal              modifiedSubject         = null;

      Trace.trace(TRACE_MASKT, "->panelAction() : " +
                                            "\n\tBean Name     : " + getBeanName() +
                                            "\n\tCurrentElement: " + te.getCurrentElement() +
                                            "\n\tElementName   : " + te.getElementName() +
                                            "\n\tActionCommand : " + te.getActionCommand());

      //-- Make sure that a valid TaskActionEvent was provided before proceeding
      if (te != null)
         {
         sSrcComponentName = te.getElementName();
         sActionCommand    = te.getActionCommand();
         // List buttons and OK are matched on the action command, while Cancel is matched on the
         // element name. utm may be null, in which case validation messages are not shown.
         utm               = getUserTaskManager();

         //-- DNS/IP Address buttons being handled
         if (sActionCommand.equals("AddDNSButton")     || sActionCommand.equals("AddIPAddrButton")    ||
             sActionCommand.equals("RemoveDNSButton")  || sActionCommand.equals("RemoveIPAddrButton"))
             {
             // All four list buttons go to one shared handler. It receives this bean, the mount
             // prefix and the certificate being modified.
             CertMgtPanelUtils.handleDNSAndIPAddrListBoxes(sActionCommand, sSrcComponentName, utm, this, getMountPrefix(), originalCertificate);
             }
         //-- Action Command: NewServerCertOKButton
         else if (sActionCommand.equals("NewServerCertOKButton"))
            {
            //-- Trim our fields that identify the subject fields of the certificate
            newCertOrganization     = trimEntryField(getOrganization());
            // trimEntryField turns blank or whitespace-only values into null for the missing-field
            // check below.
            newCertOrgnizationUnit  = trimEntryField(getOrganizationUnit());
            newCertCountry          = trimEntryField(getCountry());
            newCertState            = trimEntryField(getState());
            newCertLocality         = trimEntryField(getLocality());

            //-- Trim our fields that identify various entry points in the certificate
            newCertNumberOfDays     = trimEntryField(getNumberOfDaysValid());
            // The days value is required in both modes, though only the create path sends it.
            // setNumberOfDaysValid rejects surrounding blanks, so trimming leaves an accepted
            // value unchanged, and the "" set by load becomes null here. Once the blank check
            // passes, the Integer conversion on the create path therefore succeeds.
            newCertEMAILAddr        = trimEntryField(getEMailAddr());

            //-- Make sure that each field has some data in it and yell
            //-- out if their isn't.
            if (newCertOrganization == null || newCertOrgnizationUnit == null || newCertCountry == null ||
                newCertState == null        || newCertLocality == null        || newCertNumberOfDays == null ||
                newCertEMAILAddr == null)
               {
               // Without a UserTaskManager the missing-field case ends silently. On this path
               // nothing is ever sent to a tasklet.
               if (utm != null)
                  {
                  try
                     {
                     //-- Yell if there arent't values in all of the fields specified
                     CommonMsgApp.showMessageBox(utm, new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0007"),
                             new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0017"), MsgType.ERROR_MESSAGE);
                     }
                  catch (HException he)
                     {
                     // An HException from showing the box is logged, not rethrown.
                     new FrameworkLog(CertMgtConstants.LOG_INFO, CertMgtConstants.ERRID_0004, he).log();
                     }
                  }
               }
            //-- Make sure that the country code field has exactly two
            //-- characters in them
            else if (newCertCountry.length() != 2)
               {
               // The country is checked again on the trimmed value because setCountry measured the
               // raw text. "U " passes setCountry with two characters but trims to "U" and is
               // rejected here.
               if (utm != null)
                  {
                  try
                     {
                     //-- Yell if the country code is not exactly two characters
                     CommonMsgApp.showMessageBox(utm, new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0007"),
                             new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0018"), MsgType.ERROR_MESSAGE);
                     }
                  catch (HException he)
                     {
                     new FrameworkLog(CertMgtConstants.LOG_INFO, CertMgtConstants.ERRID_0004, he).log();
                     }
                  }
               }
            else
               {
               //-- The tasklet code that is sent depends on the kind of certificate
               //-- that is being modified.  If not null (i.e. a modify), then
               //-- just send the data of the fields that are on the panel.
               if (originalCertificate == null)
                  {
                  //-- Check to see if the user specified any values for either the
                  //-- DNS or IP address listboxes
                  subjectAltNames = CertMgtPanelUtils.getSubjectAltNames(getDNSListBoxList(), getIPAddrListBoxList());

                  //-- If they specified some alternate names, then add them to the certificate
                  if (subjectAltNames != null)
                     {
                     // When subjectAltNames is null, both sets stay null and are passed to the
                     // certificate constructor as null.
                     dnsAltNames = subjectAltNames.getDNSNames();
                     ipAltNames  = subjectAltNames.getIPAddrNames();
                     }

                  //-- Create a Partially Initialized Server Certificate
                  ssscPartialServerCert = new SelfSignedServerCert(new Integer(newCertNumberOfDays).intValue(),
                          newCertCountry, newCertState, newCertLocality, newCertOrganization,
                          newCertOrgnizationUnit, null, newCertEMAILAddr, dnsAltNames, ipAltNames);

                  //-- Send the tasklet the partial certificate
                  try
                     {
                     //-- Send a different tasklet based on whether we are doing
                     //-- a self-signed certificate or not
                     if (selfSigned)
                        sTasklet = "finishSelfSignedServerCert";
                     else
                        sTasklet = "finishCASignedServerCert";

                     // Self-signed and CA-signed creation both send a SelfSignedServerCert, and
                     // only the tasklet name differs. In modify mode a CertPrincipal goes to
                     // finishSubject instead. It keeps the host name of the original subject
                     // because this panel has no host name field.
                     CertMgtPanelUtils.sendTaskletRequest(sTasklet, ssscPartialServerCert, null, null, this);
                     }
                  catch(NumberFormatException nfe)
                     {
                     // Without a UserTaskManager this failure is neither shown nor logged.
                     if (utm != null)
                        {
                        try
                           {
                           //-- Yell if a number could not be handled
                           CommonMsgApp.showMessageBox(utm, new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0007"),
                                   new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0019"), MsgType.ERROR_MESSAGE);
                           }
                        catch (HException he)
                           {
                           new FrameworkLog(CertMgtConstants.LOG_INFO, CertMgtConstants.ERRID_0004, he).log();
                           }
                        }
                     }
                  }
               else
                  {
                  //-- Modify an existing certificate.

                  //-- Create a Partially Initialized Principal
                  modifiedSubject = new CertPrincipal(newCertCountry, newCertState,
                          newCertLocality, newCertOrganization, newCertOrgnizationUnit,
                          originalCertificate.getSubject().getHostName() , newCertEMAILAddr);

                  //-- Setup the call to the tasklet
                  CertMgtPanelUtils.sendTaskletRequest("finishSubject", modifiedSubject, null, originalCertificate, this);
                  }
               }
            }
         //-- Source Component: CancelButton
         else if (sSrcComponentName.equals("CancelButton"))
            CertMgtPanelUtils.sendCancelRequest(this);
         //-- Not an action processed by this DataBean that we recognize, so log an error
         else
            {
            // Any other element is traced on the F mask and logged. No request is sent and the
            // fields are left unchanged.
            Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
            new FrameworkLog(CertMgtConstants.LOG_INFO, CertMgtConstants.ERRID_0007).log();
            }
         }

      Trace.trace(TRACE_MASKT, "<-panelAction(...)");
      }

   /**
   **************************************************************************************************
   *** This method trims the String, and also verifies that there is text in the String beyond
   *** whitespace.  If the String parameter is empty, or contains only whitespace, then a null is
   *** returned.  Otherwise the trimmed string is returned.
   ***
   *** @param s String to trim
   *** @return trimmed String, or null if the String is only whitespace
   **************************************************************************************************
   ***/
   private String trimEntryField(String s)
      {
      String result     = null;

      // A null input stays null, and anything else is trimmed, so "  Sales " gives "Sales".
      if (s != null)
         {
         result = s.trim();

         // An empty or all-whitespace string becomes null, so callers need only one check for "no
         // data".
         if (result.length() == 0)
            result = null;
         }

      return result;
      }

   public PanelBean getPanelBean()
      {
      // The bean returns itself as its PanelBean.
      return this;
      }
   }
