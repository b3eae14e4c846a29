/*
 * Restores customer account settings during an upgrade from a fixed-layout record; saving writes
 * nothing, so this class only consumes data. restoreUpgradeData reads the whole stream into one
 * buffer and slices fourteen text fields at fixed offsets. It copies them into the AccountInfo
 * held by the BaseTower, then hands that object back through setAccountSettings. The version
 * argument is only traced, and any failure, including a record that is too short, surfaces as a
 * critical UpgradeDataException.
 */
package com.ibm.hwmca.base.saverestore;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.base.settings.acctinfo.AccountInfo;
import com.ibm.hwmca.fw.upgrddat.UpgradeData;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.InputStream;
import java.io.OutputStream;

/**
 *  This class handles the Account Info file and restores the data.
 */

public class UpgradeAccountInfo implements UpgradeData {
     
    private static final String TRACE_MASKT = "XSETUNST";
    private static final String TRACE_MASKF = "XSETUNSF";
    private static final String TRACE_MASKD = "XSETUNSD";

    /**
     * Field widths in bytes. Every field in the record is followed by one terminator byte, so each
     * next offset is the previous offset plus the width plus one.
     */
    private static final int NUMBER_LEN = 3;
    private static final int CUSTOMER_NUMBER_LEN = 7;
    private static final int COMPANY_NAME_ADDR_LEN = 35;
    private static final int CUSTOMER_CONTACT_LEN = 30;
    private static final int PHONE_NUMBER_LEN = 34;

    public static final short HMC_UPGRADE_ACCTINFO_RESTORE_ERROR = -28672;

    /**
     * Assigned from the BaseTower at the start of each restore, before any field is set, so no
     * earlier value is ever read.
     */
    private AccountInfo accountInfo;
     
    /**
     * Retrieves the migration version 
     * This is the version number of the migration data format.
     * Not the version number of the data within the format.
     * 
     * @return A string object that contains the migration version information
     * 
     * @throws com.ibm.hwmca.fw.upgrddat.UpgradeDataException
     */
      public String getUpgradeDataVersion() throws UpgradeDataException
      {
         // Fixed format version; restoreUpgradeData accepts any version string without comparing
         // it to this one.
         return("1.0");
      }
     
     /**
     * Saves the account info data. No data is saved by this class.
     * 
     * @param   streamNameOut  The output stream to write the data to 
     * 
     * @throws  com.ibm.hwmca.fw.upgrddat.UpgradeDataException
     * 
     */
    public void saveUpgradeData(OutputStream streamNameOut) throws UpgradeDataException {
       //Nothing to do.
     }
     
      /**
     * Restoring the account info data
     * This method provides the mechanism for restoring data, only invoked during restore.
     * 
     * @param  streamNameIn  The input stream to read the data from
     * @param  version       The migration version of the data
     * 
     * @throws com.ibm.hwmca.fw.upgrddat.UpgradeDataException
     * 
     */
      public void restoreUpgradeData(InputStream streamNameIn, String version ) throws UpgradeDataException
      {
         Trace.trace(TRACE_MASKT, "-> UpgradeAccountInfo.restoreUpgradeData(" + version + ")");

         int bytesRead = 0;
         int size;
         
         try
         {
            //Read the data from the stream
            size = streamNameIn.available();
            // The buffer is sized from available() and filled by one read call. If that call
            // returns fewer bytes than available() reported, the restore fails just below.
            byte buf[] = new byte[size];
                     
            bytesRead = streamNameIn.read(buf);
            Trace.trace(TRACE_MASKF, "Bytes read = " + bytesRead);
            if (bytesRead != size)
            {
               Trace.trace( TRACE_MASKF, "Exception, Bytes read mismatch");
               UpgradeDataException exc = new UpgradeDataException("Bytes read exception, mismatch from inputstream.");
               exc.setCriticalDataError();
               // This exception is caught by the catch-all below and wrapped again as a critical
               // UpgradeDataException.
               throw exc;
            }
            
            Trace.trace(TRACE_MASKT, "-> Process iqyvpdpDat");
            // The existing settings object is updated in place, so any AccountInfo field not set
            // below keeps its current value.
            accountInfo = BaseTower.getBaseTower().getAccountSettings();

               //Each field is followed by a one byte terminator
               int indexBranchNumber = 0;
               // Offsets are: branch 0, service branch 4, region 8, country 12. Each three-byte
               // field is decoded with the platform default charset and is not trimmed.
               String branchNumber = new String (buf, indexBranchNumber, NUMBER_LEN);
               Trace.trace( TRACE_MASKT, "branchNumber = [" + branchNumber + "]");
               
               int indexServiceBranch = indexBranchNumber + NUMBER_LEN + 1;
               String serviceBranch = new String (buf, indexServiceBranch, NUMBER_LEN);
               Trace.trace( TRACE_MASKT, "serviceBranch = [" +serviceBranch + "]");
               
               int indexRegionNumber = indexServiceBranch + NUMBER_LEN + 1;
               String regionNumber = new String (buf, indexRegionNumber, NUMBER_LEN);
               Trace.trace( TRACE_MASKT, "regionNumber = [" + regionNumber + "]");
               
               int indexCountryNumber = indexRegionNumber + NUMBER_LEN + 1;
               String countryNumber = new String(buf, indexCountryNumber, NUMBER_LEN);
               Trace.trace( TRACE_MASKT, "countryNumber = [" + countryNumber + "]");
               
               //Skip 12 reserved bytes
               int indexCustomerNumber = indexCountryNumber + 12 + NUMBER_LEN + 1;
               // Customer number starts at 12 + 3 + 1 + 12 = 28. After the country field and its
               // terminator come twelve reserved bytes, with no separate terminator counted for
               // them.
               String customerNumber = new String(buf, indexCustomerNumber , CUSTOMER_NUMBER_LEN);
               Trace.trace( TRACE_MASKT, "customerNumber = [" + customerNumber + "]");
               
               int indexCompanyName = indexCustomerNumber + CUSTOMER_NUMBER_LEN + 1;
               // From here on, text fields are trimmed of padding. Company name starts at 28 + 7 +
               // 1 = 36, and each 35-byte name, address or location line adds 36, giving 72, 108,
               // 144, 180 and 216.
               String companyName = new String (buf, indexCompanyName, COMPANY_NAME_ADDR_LEN).trim();
               Trace.trace( TRACE_MASKT, "companyName = [" + companyName + "]");
               
               int indexCompanyAddress1 =indexCompanyName + COMPANY_NAME_ADDR_LEN + 1;
               String companyAddress1 = new String (buf, indexCompanyAddress1, COMPANY_NAME_ADDR_LEN).trim();
               Trace.trace( TRACE_MASKT, "companyAddress1 = [" + companyAddress1 + "]");
               
               int indexCompanyAddress2 = indexCompanyAddress1 + COMPANY_NAME_ADDR_LEN + 1;
               String companyAddress2 = new String (buf, indexCompanyAddress2, COMPANY_NAME_ADDR_LEN).trim();
               Trace.trace( TRACE_MASKT, "companyAddress2 = [" + companyAddress2 + "]");
               
               int indexCompanyAddress3 =indexCompanyAddress2 + COMPANY_NAME_ADDR_LEN + 1;
               String companyAddress3 = new String (buf, indexCompanyAddress3, COMPANY_NAME_ADDR_LEN).trim();
               Trace.trace( TRACE_MASKT, "companyAddress3 = [" + companyAddress3 + "]");
               
               int indexSystemLocation1 = indexCompanyAddress3 + COMPANY_NAME_ADDR_LEN + 1;
               String systemLocation1 = new String (buf, indexSystemLocation1, COMPANY_NAME_ADDR_LEN).trim();
               Trace.trace( TRACE_MASKT, "systemLocation1 = [" + systemLocation1 + "]");
               
               int indexSystemLocation2 = indexSystemLocation1 + COMPANY_NAME_ADDR_LEN + 1;
               String systemLocation2 = new String (buf, indexSystemLocation2, COMPANY_NAME_ADDR_LEN).trim();
               Trace.trace( TRACE_MASKT, "systemLocation2 = [" + systemLocation2 + "]");
               
               int indexSystemContact = indexSystemLocation2 + COMPANY_NAME_ADDR_LEN + 1;
               String systemContact = new String (buf, indexSystemContact, CUSTOMER_CONTACT_LEN).trim();
               Trace.trace( TRACE_MASKT, "systemContact = [" + systemContact + "]");
               // Contact at 252 is 30 bytes wide, so voice starts at 252 + 31 = 283 and modem at
               // 283 + 35 = 318. The record must therefore hold at least 318 + 34 = 352 bytes, or
               // the String constructor throws IndexOutOfBoundsException, which becomes a critical
               // UpgradeDataException.
               int indexVoiceNumber = indexSystemContact + CUSTOMER_CONTACT_LEN + 1;
               String voiceNumber = new String (buf, indexVoiceNumber, PHONE_NUMBER_LEN).trim();
               Trace.trace( TRACE_MASKT, "voiceNumber = [" + voiceNumber + "]");
                
               int indexModemNumber = indexVoiceNumber + PHONE_NUMBER_LEN + 1;
               String modemNumber = new String (buf, indexModemNumber, PHONE_NUMBER_LEN).trim();
               Trace.trace( TRACE_MASKT, "modemNumber = [" + modemNumber + "]");
               
               //Set all account fields   
               accountInfo.setBranchNumber( branchNumber );
               accountInfo.setServiceBranch( serviceBranch );
               accountInfo.setRegionNumber( regionNumber );
               accountInfo.setCountryNumber( countryNumber );
               accountInfo.setCustomerNumber( customerNumber );
               accountInfo.setCompanyName( companyName );
               accountInfo.setCompanyAddress1( companyAddress1 );
               accountInfo.setCompanyAddress2( companyAddress2 );
               accountInfo.setCompanyAddress3( companyAddress3 );
               accountInfo.setSystemLocation1( systemLocation1 );
               accountInfo.setSystemLocation2( systemLocation2 );
               accountInfo.setContact( systemContact );
               accountInfo.setVoiceNumber( voiceNumber);
               accountInfo.setModemNumber( modemNumber);
               accountInfo.setCompanyName( companyName );
               
               // Every field is parsed before any setter runs, so a short buffer fails before the
               // settings object is touched. The updated object is then stored back through the
               // BaseTower.
               BaseTower.getBaseTower().setAccountSettings(accountInfo);
          }
          catch (Exception exc)
          {
             Trace.trace( TRACE_MASKF, "Exception, UpgradeAccountInfo.restoreUpgradeData() = " + exc);
               // Every failure, including the byte-count mismatch raised above, is wrapped and
               // marked critical, so the caller always sees an UpgradeDataException.
               UpgradeDataException udexc = new UpgradeDataException (exc);           
               udexc.setCriticalDataError();
               throw udexc;
          }
        Trace.trace(TRACE_MASKT, "<- UpgradeAccountInfo.restoreUpgradeData");
    }
}
