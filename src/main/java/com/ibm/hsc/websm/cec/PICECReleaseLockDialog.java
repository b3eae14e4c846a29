package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.PICECReleaseLockBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class PICECReleaseLockDialog {
    PICECReleaseLockBean b = null;
    UserTaskManager pm = null;

    public PICECReleaseLockDialog() {
    }

    /**
     * Builds the release-lock table with one row per HMC that holds a lock on this object, then
     * opens the panel. Host name and IP come from the HMC info where it can be matched by name.
     */
    public void showDialog(MOXContainerObj moxObject) {
        
       String hmcip;
       String hmcname;
       MOClass theClass = null;
       String na = HSCResourceBundleUtil.getMessage("CECBundle", "DISCONNECT_HMC_NA", "Not Available", null);
       boolean populateHash = false;
       
       try {
           theClass = moxObject.getMOClass();
        }catch (Throwable e) {
           e.printStackTrace();
       }
      
      
        b = new PICECReleaseLockBean();
        b.setMoxObj(moxObject);
        Object[] argsArr = new Object[1];
        Vector allhmcsWithLock = new Vector();
        argsArr[0] = moxObject;
        
        try{
            
           // If theClass is null or the call throws, allhmcsWithLock keeps the empty Vector
           // created above, so the panel opens with no rows. A null return is caught by the check
           // below.
           allhmcsWithLock = (Vector)theClass.invokeStaticMethod("getHMCsWithLock",argsArr);
         }catch (Throwable e){
                e.printStackTrace();
         }
       
         int rowCount = 0;
         if (allhmcsWithLock != null) {
             rowCount = allhmcsWithLock.size();
         }
        // The total comes from the raw list size. Duplicate names later collapse into one
        // Hashtable entry, so fewer rows than this may be filled.
        b.setTotalRow(rowCount);
        b.load();
        if (rowCount > 0) {
            //store all hmcs information in to a hashtable
            //format of the hashtable is
            // <Key: hmcName,  Value: List of strings> where List is
            // {host name, IP address}, both "not available" until found
            Hashtable allhmcsHash = new Hashtable();
            for (int h=0; h<allhmcsWithLock.size();h++){
                hmcname = (String)allhmcsWithLock.get(h);
                List lst = new ArrayList(2);
                // Index 0 is the host name and index 1 the IP address. Both start as the localized
                // not-available text and are kept for HMCs with no matching info.
                lst.add(0,na);
                lst.add(1,na);
                allhmcsHash.put(hmcname,lst);
            }
            
            //get some hmc related information to display in the table
            Hashtable allhmcsInfo = new Hashtable();
            try{               
                allhmcsInfo = (Hashtable)theClass.invokeStaticMethod("getAllPHYPHmcInfo",argsArr);
            }catch(Throwable e){
                 e.printStackTrace();
                }
            
            //to get the hmcName correctly
            if (allhmcsInfo !=null){
                if (allhmcsInfo.size()>0){
                    Enumeration elements = allhmcsInfo.elements();
                    Hashtable finalHash = new Hashtable();
                    while (elements.hasMoreElements()){
                        // Each element is a ';'-separated list of key=value pairs. For example,
                        // "HscName=A;HscHostName=B;HscIPAddr=C" gives {HscName=A, HscHostName=B,
                        // HscIPAddr=C}, filed under A.
                        String element = (String)elements.nextElement();
                        StringTokenizer st = new StringTokenizer(element,";");
                        Hashtable hash = new Hashtable();
                        String finalHashKey="empty";
                        while (st.hasMoreTokens()){//get keyword followed by an '=' sign from theString
                            String ele = st.nextToken();
                            StringTokenizer st1 = new StringTokenizer(ele,"=");
                            String key = st1.nextToken();
                            // A pair with nothing after '=' or with no '=' at all is stored with
                            // the value "EMPTY".
                            String value = "EMPTY";
                            if (st1.hasMoreTokens()){
                                value = st1.nextToken();
                            }//end of if
                            hash.put(key,value);
                            if (key.equals("HscName")) {
                                finalHashKey = value;
                            } //end of if
                        }//end of inner while
                        // Elements without an HscName pair are dropped. A repeated HscName
                        // replaces the earlier entry.
                        if (!finalHashKey.equals("empty")) {
                            finalHash.put(finalHashKey,hash);
                        } //end of if
                    }//end of outer while
                    Enumeration elements1 = finalHash.keys();
                    while (elements1.hasMoreElements()){
                            String hscname = (String)elements1.nextElement();
                        if (allhmcsHash.containsKey(hscname)) { //if the hash has key = hscname then retrieve the hashValue for IPAddr and hostname.
                            Hashtable hashval = (Hashtable)finalHash.get(hscname);
                           // A missing HscIPAddr or HscHostName pair yields null here, and that
                           // null replaces the not-available text in the row.
                           String hmcip1 = (String) hashval.get("HscIPAddr");
                           String hmcname1 = (String) hashval.get("HscHostName");
                            List lst = new ArrayList(2);
                            lst.add(0,hmcname1);
                            lst.add(1,hmcip1);
                            allhmcsHash.put(hscname,lst);
                        } // end of if for hashContainsKey()
                    }// end of while of elements1.hasMoreElements()
            } //end of hscInfoelements size>0 ->if
          } //end of if for hscInfo!=null
         System.out.println ("\n\n the finalHash is: " +allhmcsHash);
         // rowCount is reused as the row index. Hashtable key order is not insertion order, so
         // rows appear in no fixed order.
         rowCount = 0;
         String arr = "name";
         String hostName=null;
         Enumeration elementsAllHmcs = allhmcsHash.keys();
         String hscName =null;
         Object value = null;
        //This while loop sets the hashTable Info into the table rows for the Release Lock Panel
        //the while loop is to get the hmcname , hmcHostname, hmcIp properly
         while (elementsAllHmcs.hasMoreElements()){
               hscName = (String)elementsAllHmcs.nextElement();
               value = allhmcsHash.get(hscName);
               List val1 = (List)value;
               hostName = (String)val1.get(0);
               hmcip = (String)val1.get(1);
               
              //there is no column header used for the IP items, so the item name is built from the row counter
               arr  = arr + rowCount;    
               ItemDescriptor rowArr [] = new ItemDescriptor[3];
               rowArr[0] = new ItemDescriptor(hscName, hscName);
               rowArr[1] = new ItemDescriptor(hostName, hostName);
               rowArr[2] = new ItemDescriptor(arr,hmcip);
               b.setHMCTableRowAt(rowCount, rowArr);
               rowCount++;
         } //end of while
         
         if (rowCount > 0) {
            // The first row is preselected and populateHash is set only when at least one row was
            // written.
            int [] selection = {0};
            b.setHMCTableSelection(selection);
            populateHash = true;
         } //end of if
      }//end of if for rowCount >0 for allhmcsWithLock vctor
      DataBean[] dbeans = {b};
      String titleHelpId = "1";
      try
      {
            pm = new AuimlAdapter("com.ibm.hsc.auiml.databeans.cec.ReleaseLockPanel",
                                  "ReleaseLockPanel",
                                   dbeans, null); 
             // OK is disabled before invoke() so the panel never opens with OK active when there
             // is no HMC row.
             if (!populateHash) {
                pm.setEnabled("OKButton", false);
            } //end of if
            
            pm.invoke();       
       
      }//end of try       
      catch (Exception e) 
      {
            e.printStackTrace();
      } // end of catch
  
    }  //end of ShowDialog()
	

} //end of class
