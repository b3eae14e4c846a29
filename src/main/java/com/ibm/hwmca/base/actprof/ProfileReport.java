package com.ibm.hwmca.base.actprof;

import com.ibm.hwmca.fw.report.CompletionReport;

/**
 * A <code>ProfileReport</code> extends the <code>CompletionReport</code> in
 * that it has an <code>ActivationProfile[]</code> property instead of an
 * <code>Object</code>.  The list of activation profiles returned by the 
 * implementors does not know anything about the objects they were 
 * asked about. The <code>ObjectId</code> for the <code>HwmcaObject</code>they 
 * are associated with is held elewhere in the superclass of the 
 * <code>CompletionReport</code>.
 */
public class ProfileReport extends CompletionReport {
   /**
    * The activtion profiles returned for a this object.
    */
   private ActivationProfile[]                profiles;

   /**
    * The empty constructor
    */
   public ProfileReport() {
      super();
   }
   
   /**
    * The results property accessors
    */
   public void setProfiles(ActivationProfile[] profiles) {
      // This keeps the caller's array itself. deleteProfile relies on this setter to make a
      // removal visible in the cached report.
      this.profiles = profiles;
   }

   public ActivationProfile[] getProfiles() {
      // This returns the stored array itself. buildBeans writes object ids into its elements.
      return profiles;
   }
}
