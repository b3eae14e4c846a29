package com.ibm.hwmca.base.rsf;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 *  This class is used by the RsfRequestsBean
 *  class.  It acts as a simpler object for transferring Information
 *  about requests between the Bean class and the complex XRSF Request
 *  object.
 */
public class RsfRequestInfo implements Serializable
{
   /**
    * Shared display texts for the state codes that getState() recognizes.
    */
   private static final LocalizableText HANDLING =
      new LocalizableText(BaseTextBundle.getBundleName(), "rsf.state.handling");
   private static final LocalizableText CANCELING =
      new LocalizableText(BaseTextBundle.getBundleName(), "rsf.state.canceling");
   private static final LocalizableText REPORTING =
      new LocalizableText(BaseTextBundle.getBundleName(), "rsf.state.reporting");


   
   /**
    *  The RsfRequestInfo() method creates an instance of 
    *  RsfRequestInfo to contain the specified parameters.
    *  This object reduces the complexity of an XRSF request
    *  for client manipulation.
    * 
    */
   public RsfRequestInfo(
                       String id,
                       int state,
                       String callHomeServer,
                       Date date,
                       LocalizableText description)
   {
      this.id = id;
      this.state = state;
      this.callHomeServer = callHomeServer;
      this.date = date;
      // The description is held as a plain String, and a null description stays null.
      this.description = description == null ? null : description.toString();
   }
   
   
   /**
    *  The RsfRequestInfo() method creates an instance of 
    *  RsfRequestInfo to contain the specified parameters.
    *  This object reduces the complexity of an XRSF request
    *  for client manipulation.
    * 
    */
   public RsfRequestInfo(
                       String id,
                       Date date,
                       LocalizableText description)
   {
      // A state of -1 matches no case in getState(), so the state reads as null.
      this(id, -1, null, date, description);
   }
   
   /**
    *  The RsfRequestInfo() method creates an instance of 
    *  RsfRequestInfo to contain the specified parameters.
    *  This object reduces the complexity of an XRSF request
    *  for client manipulation.
    * 
    */
   public RsfRequestInfo(RsfRequest rsfRequest)
   {
      this(
         rsfRequest.getId(),
         rsfRequest.getState(),
         rsfRequest.getCallHomeServerName(),
         rsfRequest.getSubmitDate(),
         rsfRequest.getDescription());
   }
   /**
    * The RsfRequestInfo method creates an instance of 
    * RsfRequestInfo to contain no information initially.
    * For use in a Map before updates are received.
    * 
    * @see Map
    */
   public RsfRequestInfo()
   {
      // Everything starts empty. Because date is null, getDate() throws until
      // setInfo() or setDate() supplies one.
      this(null, -1, null, null, null);
   }

   /**
    * The setInfo method sets an object of type RsfRequestInfo
    * from the RsfRequest object passed into it.
    * 
    * @param rsfRequest -- The request object containing the 
    * updated information.
    * 
    * @see RsfRequest
    * @see Map
    */
   public void setInfo(RsfRequest rsfRequest)
   {
      this.id = rsfRequest.getId();
      this.state = rsfRequest.getState();
      this.callHomeServer = rsfRequest.getCallHomeServerName();
      this.date = rsfRequest.getSubmitDate();
      // Unlike the constructor, this does not check for null. The request's description must be
      // non-null here, or a NullPointerException is thrown.
      this.description = rsfRequest.getDescription().toString();
   }
   /**
    *  The getId() method returns the RSF Request's
    *  ID.
    */
   public String getId()
   {
      return id;
   }

   /**
    *  The setId() method sets the RSF Request's
    *  ID.
    */
   public void setId(String id)
   {
      this.id = id;
   }
   
   /**
    *  The getState() method returns the RSF Request's
    *  State.  Must be converted to a string from constant value.
    */
   public String getState()
   {
      // Only codes 2, 3 and 4 have texts. Any other code, including -1 from the shorter
      // constructors, returns null.
      switch (state)
      {
         case RsfRequest.STATE_HANDLING:
            return HANDLING.toString();
         case RsfRequest.STATE_CANCELING:
            return CANCELING.toString();
         case RsfRequest.STATE_RESULT_REPORTING:
            return REPORTING.toString();
      }
      return null;
   }

   /**
    *  The setState() method sets the RSF Request's
    *  State.  Should come from RsfRequest constants.
    */
   public void setState(int state)
   {
      this.state = state;
   }
   
   /**
    *  The getCallHomeServer() method returns the RSF Request's
    *  call home server name.
    */
   public String getCallHomeServer()
   {
      return callHomeServer;
   }

   /**
    *  The setCallHomeServer() method sets the RSF Request's
    *  call home server name.
    */
   public void setCallHomeServer(String callHomeServer)
   {
      this.callHomeServer = callHomeServer;
   }

   /**
    *  The getDate() method returns the RSF Request's
    *  submit date.
    */
   public Calendar getDate()
   {
      // Builds a new Calendar in the default time zone on each call, so changing it does not touch
      // the stored date. A null date makes setTime throw.
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      return cal;
   }

   /**
    *  The setDate() method sets the RSF Request's
    *  submit date.
    */
   public void setDate(Date date)
   {
      this.date = date;
   }
   
   /**
    *  The getDescription() method returns the RSF Request's
    *  description.
    */
   public String getDescription()
   {
      return description;
   }

   /**
    *  The setDescription() method sets the RSF Request's
    *  description.
    */
   public void setDescription(LocalizableText description)
   {
      // The description must be non-null here, since it is converted at once.
      this.description = description.toString();
   }
   /**
    * The toString method converts the Request info object into 
    * a String with the syntax of the constructor to re-create it.
    * 
    * @return  String object containing the readable request object.
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("com.ibm.hwmca.base.rsf.RsfRequestInfo( ");
      sb.append("ID=" + getId() + " , ");
      sb.append("State=" + getState() + " , ");
      sb.append("CallHomeServer=" + getCallHomeServer() + " , ");
      // getDate() throws when the date is null, so a null date is shown as "null" instead.
      sb.append("Date=" + (date == null ? "null" : getDate().toString()) + " , ");
      sb.append("Description=" + getDescription() + " )");
      return sb.toString();
   }

   /**
    *  The id is the Request ID.
    */
   private String id;
   /**
    *  The state is the Request State.
    */
   private int state;
   /**
    *  The callHomeServer is the ID of the Request's
    *  Call Home Server.
    */
   private String callHomeServer;
   /**
    *  The date field is the date the Request was submitted.
    */
   private Date date;
   /**
    *  The description is the description of the request.
    */
   private String description;
}
