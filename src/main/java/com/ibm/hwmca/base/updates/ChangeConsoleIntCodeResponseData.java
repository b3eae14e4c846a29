package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
 * This class facilitates the mapping of certain data from the tasklet
 * to the <code>ChgIntCodePanel</code> when the tasklet finishes execution.
 *
 */
public class ChangeConsoleIntCodeResponseData implements Serializable {

   // This is the text to be used in the ChgIntCodePanel text field
   private LocalizableText changeManagementStatus;

   // Store a boolean representing if
   // the system is enabled for change management operations.
   private boolean changeManagementFlag;

   // Store a boolean representing if the commit operation is
   // allowed from the ChgIntCodePanel.
   private boolean commitFlag = false;

   // Store a boolean representing if the apply operation is
   // allowed from the ChgIntCodePanel.
   private boolean applyFlag = false;

   // Store a boolean representing if the reject operation is
   // allowed from the ChgIntCodePanel.
   private boolean rejectFlag = false;

   // Store a boolean representing if the select configuration-specific
   // changes operation is allowed from the ChgIntCodePanel.
   private boolean selectConfigSpecificFlag = false;

   // Store a boolean representing if the delete operation is allowed
   // from the ChgIntCodePanel.
   private boolean deleteFlag = false;

   /*------------------------------------------------------------------*/
   /*------------- Constructor for ChangeConsoleIntCodeResponseData ---*/
   /*------------------------------------------------------------------*/
   // default constructor
   public ChangeConsoleIntCodeResponseData() {}

   /*---------------------------------------------------------*/
   // Set/Get CHANGE MANAGEMENT STATUS attribute.
   /*---------------------------------------------------------*/
   public void setChangeManagementStatus(LocalizableText s) {
      // Stored as given with no null check, so the panel receives null if this is never called.
      this.changeManagementStatus = s;
   }
   public LocalizableText getChangeManagementStatus() {
      return this.changeManagementStatus;
   }
   /*---------------------------------------------------------*/


   /*---------------------------------------------------------*/
   // Set/Get CHANGE MANAGEMENT attribute.
   /*---------------------------------------------------------*/
   public void setChangeManagementFlag(boolean flag) {
      this.changeManagementFlag = flag;
   }
   /**
    * Read side of setChangeManagementFlag(). Unlike the operation flags this field has no
    * initializer, and it is false by the Java default until set.
    */
   public boolean isChangeManagementEnabled() {
      return this.changeManagementFlag;
   }
   /*---------------------------------------------------------*/


   /*---------------------------------------------------------*/
   // Set/Get COMMIT attribute.
   /*---------------------------------------------------------*/
   public void setCommitFlag(boolean flag) {
      // All operation flags start false, so an operation the tasklet never enables stays
      // disallowed on the panel.
      this.commitFlag = flag;
   }
   public boolean isCommitAllowed() {
      return this.commitFlag;
   }
   /*---------------------------------------------------------*/


   /*---------------------------------------------------------*/
   // Set/Get APPLY attribute.
   /*---------------------------------------------------------*/
   public void setApplyFlag(boolean flag) {
      this.applyFlag= flag;
   }
   /**
    * The getter names differ from the setters: setApplyFlag() writes what isApplyAllowed() reads,
    * and the same holds for the other flags.
    */
   public boolean isApplyAllowed() {
    return this.applyFlag;
   }
   /*---------------------------------------------------------*/


   /*---------------------------------------------------------*/
   // Set/Get REJECT attribute.
   /*---------------------------------------------------------*/
   public void setRejectFlag(boolean flag) {
      this.rejectFlag = flag;
   }
   public boolean isRejectAllowed() {
    return this.rejectFlag;
   }
   /*---------------------------------------------------------*/


   /*---------------------------------------------------------*/
   // Set/Get SELECT CONFIGURATION-SPECIFIC CHANGES attribute.
   /*---------------------------------------------------------*/
   public void setSelectConfigSpecificFlag(boolean flag) {
      this.selectConfigSpecificFlag = flag;
   }
   public boolean isSelectConfigSpecificAllowed() {
    return this.selectConfigSpecificFlag;
   }
   /*---------------------------------------------------------*/


   /*---------------------------------------------------------*/
   // Set/Get DELETE attribute.
   /*---------------------------------------------------------*/
   public void setDeleteFlag(boolean flag) {
      this.deleteFlag = flag;
   }
   public boolean isDeleteAllowed() {
    return this.deleteFlag;
   }
   /*---------------------------------------------------------*/

} // end ChangeConsoleIntCodeResponseData class
