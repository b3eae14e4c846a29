package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.util.BinaryNumber;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.Translator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * An event log entry made up of a localizable event text, optional
 * localizable event details texts, an event name (truncated to 12
 * characters) and a log id (defaulting to "log").
 * <p>
 * When logged, the entry is written as a <code>Log</code> whose user
 * field is the numeric value of the event text key (0 if the key is
 * not a number), with the following log blocks:
 * <ul>
 *   <li>block -13: length prefixed resource bundle name and key of the
 *       event text.
 *   <li>blocks 3, 4, ...: one Asciiz block per event text substitution value.
 *   <li>block -15: the substitution count as a 4 byte number in
 *       swapped byte order.
 *   <li>block -48: the event details texts, each one length prefixed and
 *       made of length prefixed bundle name, key and substitution tokens.
 * </ul>
 * An <code>EventLog</code> can be rebuilt from such a <code>Log</code>.
 * @see LocalizableText
 */
public class EventLog implements Serializable, Cloneable{

  /**
   * This specifies the trace group mask used for general trace processing.
   */
  private static final String TRACE_MASKT = "XFRMEVLT";

  /**
   * This specifies the trace group mask used for detailed trace output.
   */
  private static final String TRACE_MASKF = "XFRMEVLF";

  /**
   * This instructs the trace group mask to trace any internal data.
   */
  private static final String TRACE_MASKD = "XFRMEVLD";

// CONSTRUCTORS
  /**
   * Constructs an <code>EventLog</code> instance.
   *
   * @param eventText        The event text.
   * @param eventDetailsText The detailed event texts, or null.
   * @param eventName        The symbolic name of the event. Only the
   *                         first 12 characters are kept.
   * @param logId            The id of the log the entry belongs to.
   *                         A null value selects "log".
   */
  public EventLog(LocalizableText eventText,
                       LocalizableText[] eventDetailsText,
                       String eventName,
                       String logId){
// TRACE
    if (this instanceof EventLog)
      Trace.trace(TRACE_MASKT,
                  "-> EventLog("+
                  "eventText="+eventText+","+
                  "eventDetailsText="+eventDetailsText+","+
                  "eventName="+eventName+","+
                  "logId="+logId+")");
    // The setters apply their rules here too. The event name is cut to 12 characters and a null
    // log id becomes "log".
    setEventText(eventText);
    setEventDetailsText(eventDetailsText);
    setEventName(eventName);
    setLogId(logId);
    // An entry built here has no timestamp. Only the constructor that reads a Log sets one.
    timestamp=null;
// TRACE
    if (this instanceof EventLog)
      Trace.trace(TRACE_MASKT, "<- EventLog()");
  }

  /**
   * Constructs an <code>EventLog</code> instance from the log blocks
   * of a logged entry.
   *
   * @param logEntry The log entry to read.
   */
  public EventLog(com.ibm.hwmca.fw.log.Log logEntry){
// TRACE
    if (this instanceof EventLog)
      Trace.trace(TRACE_MASKT,
                  "-> EventLog("+
                  "logEntry="+logEntry+")");
    int parseIx=0;
    String bundleName=null;
    String key=null;
// UNMARSHAL
    unmarshalEventText(logEntry);
    unmarshalEventDetailsText(logEntry);
    setEventName(logEntry.getEventName());
    timestamp=logEntry.getTimestamp();
    setLogId(logEntry.getLogId());
// TRACE
    if (this instanceof EventLog)
      Trace.trace(TRACE_MASKT, "<- EventLog()");
  }

  public void setEventText(LocalizableText eventText){
    this.eventText=eventText;
  }

  public LocalizableText getEventText(){
    return eventText;
  }

  public void setEventDetailsText(LocalizableText[] eventDetailsText){
    this.eventDetailsText=eventDetailsText;
  }

  public LocalizableText[] getEventDetailsText(){
    return eventDetailsText;
  }

  public void setEventName(String eventName){
    // The name must not be null. Example: "ABCDEFGHIJKLMNOP" keeps "ABCDEFGHIJKL". Names of 12 or
    // fewer characters are kept whole.
    int size=eventName.length();
    if (size>12) size=12;
    this.eventName = eventName.substring(0, size);
  }

  public String getEventName(){
    return eventName;
  }

  public void setLogId(String logId){
    // This is the only place the field is set, so getLogId never returns null.
    if (logId==null) logId="log";
    this.logId=logId;
  }

  public String getLogId(){
    return logId;
  }

  public Date getTimestamp(){
    return timestamp;
  }

  public void log(){
// TRACE
    Trace.trace(TRACE_MASKT, "-> log()");
    // The user field holds the key only when Short.decode accepts it, as decimal, "0x1F", "#1F" or
    // octal "017", and it fits a short. Any other key, including "40000", leaves 0.
    short user=0;
    try{
      String eventTextKey=getEventText().getKey();
      user=Short.decode(eventTextKey).shortValue();
    }catch(NumberFormatException exc){}

// SET LOG ENTRY
    Log log = new Log(
                      (byte)0,
                      (byte)0,
                      user,
                      getEventName(),//eventName
                      null,
                      null,
                      getLogId(),//logId
                      null
           );
// SET LOG BLOCKS - HEADER DATA
    marshalEventText(log);
    marshalEventDetailsText(log);
// LOG
    log.log();
// TRACE
    Trace.trace(TRACE_MASKT, "<- log()");
  }

  /**
   * This is a shallow copy: the clone shares the event text, the details array and the timestamp.
   * super.clone cannot fail because the class is Cloneable.
   */
  public Object clone(){
    EventLog result=null;
    try{
      result=(EventLog)super.clone();
    }catch(CloneNotSupportedException exc){}
    return result;
  }

  public int hashCode(){
    // eventText, eventName and logId must be set. The null checks below cover only the optional
    // fields.
    int result=eventText.hashCode()+eventName.hashCode()+logId.hashCode();
    if (eventDetailsText!=null)
      result+=Arrays.hashCode(eventDetailsText);
    if (timestamp!=null)
      result+=timestamp.hashCode();
    return result;
  }
/**
 * Compares this EventLog with another EventLog for equality.
 * Two instances are equal if their event text, event name, log id,
 * event details array and timestamp are all equal. A null event
 * details array or timestamp only equals null.
 *
 * @return true - if and only if the two instances are equal.
 *         Otherwise, false is returned.
 */
  public boolean equals(Object test){
    boolean result=false;
    if (test instanceof EventLog){
      result=
        eventText.equals(((EventLog)test).eventText)&&
        eventName.equals(((EventLog)test).eventName)&&
        logId.equals(((EventLog)test).logId);
      if (eventDetailsText==null)
        result=result&&((EventLog)test).eventDetailsText==null;
      else
        result=result&&Arrays.equals(eventDetailsText,((EventLog)test).eventDetailsText);
      if (timestamp==null)
        result=result&&((EventLog)test).timestamp==null;
      else
        result=result&&timestamp.equals(((EventLog)test).timestamp);
    }
    return result;
  }

  public String toString(){
    StringBuffer result=new StringBuffer(getClass().getName());
    result.append("@").append(hashCode()).append("[");
    result.append(getEventText()).append(",");
    result.append(getTimestamp()).append(",");
    result.append(getEventName()).append(",");
    result.append(getEventDetailsText()).append(",");
    result.append(getLogId()).append("]");
    return result.toString();
  }

  private void marshalEventText(Log log){
    LocalizableText text=getEventText();
    // Block -13 holds two tokens, bundle name then key. Each token is a 2 byte big-endian length
    // followed by the text bytes.
    byte eventText[]=buildToken(text.getResourceBundleName());
    eventText=append(eventText,buildToken(text.getKey()));
    log.add(eventText,LogBlock.SYSTEM_EVENT_BLOCK_ID,null);
    int substCnt=0;
    Object subst[]=text.getSubstitutionData();
    if (subst!=null){
      for (int ix=0;ix<subst.length;ix++){
        // A null substitution value is logged as an empty Asciiz string.
        if (subst[ix]==null) subst[ix]="";
        // The block id is 3 plus the index cast to a byte, so the 126th value onward gets a
        // negative id.
        log.add((byte)(3+ix),
          Translator.toAsciiz(subst[ix].toString()));
      }
      substCnt=subst.length;
    }
    // The count is stored byte-swapped and the reader swaps it back before toInt, so both sides
    // must change together. A null substitution array is logged as count 0.
    byte substCntData[]=
      BinaryNumber.swapByteOrder(BinaryNumber.fromInt(substCnt));
    log.add(substCntData,(byte)-15,null);
  }

  private void unmarshalEventText(Log log){
    byte data[]=null;
    String bundleName=null;
    String key=null;
    String subst[]=null;
    LogBlock logBlock=null;
    logBlock=
      log.getLogBlock(LogBlock.SYSTEM_EVENT_BLOCK_ID);
    if (logBlock!=null){
      data=(byte[])logBlock.getData();
      int parseIx=0;
      bundleName=parseToken(data,parseIx);
      // A token is 2 length bytes plus its text. Advancing by the string length assumes one byte
      // per character. A zero length token reads as null and advances by 2 only.
      parseIx+=2;
      if (bundleName!=null) parseIx+=bundleName.length();
      key=parseToken(data,parseIx);
      parseIx+=2;
      if (key!=null) parseIx+=key.length();
    }
    if (bundleName==null)
      bundleName="com/ibm/hwmca/fw/res/event";  //default event resource bundle
    if (key==null) key=Short.toString(log.getUser());  //default event resource bundle entry
    logBlock=
      log.getLogBlock((byte)-15);
    if (logBlock!=null){
      data=(byte[])logBlock.getData();
      // Drop a leading 0xFF byte
      boolean wasShortened= false;
      // A 5 byte count block starting with 0xFF is shortened to 4 bytes. Each substitution block
      // then has a leading 0xFF removed as well.
      if ((data.length==5) && (data[0] == (byte)0xFF)){
        byte[] temp= new byte[data.length];
        System.arraycopy(data,0,temp,0,data.length);
        data= new byte[data.length-1];
        System.arraycopy(temp,1,data,0,data.length-1);
        wasShortened= true;
      }
      // A count block of any other length is traced and ignored, leaving no substitutions.
      if (data.length==4){
        int substCnt=
          BinaryNumber.toInt(BinaryNumber.swapByteOrder(data));
        Trace.trace(TRACE_MASKF, "key="+key+", substCnt="+substCnt);
        subst=new String[substCnt];
        for (int ix=0;ix<substCnt;ix++){
          // A block numbered 3 plus the index must exist for every counted value.
          logBlock=
            log.getLogBlock((byte)(3+ix));
          data=(byte[])logBlock.getData();
          // Drop a leading 0xFF byte
          if (wasShortened && (data[0] == (byte)0xFF)){
            byte temp[]= new byte[data.length];
            System.arraycopy(data,0,temp,0,data.length);
            data= new byte[data.length-1];
            System.arraycopy(temp,1,data,0,data.length-1);
          }
          Trace.trace(TRACE_MASKF, "data["+ix+"]=", data);
          subst[ix]=Translator.fromAsciiz(data);
          Trace.trace(TRACE_MASKF, "subst["+ix+"]='"+subst[ix]+"'");
        }
      }else{
        Trace.trace(TRACE_MASKF, "Invalid block count length. data="+HexString.toHex(data));
      }
    }
    setEventText(new LocalizableText(bundleName,key,subst));
  }

  private void marshalEventDetailsText(Log log){
    byte[] eventDetails = null;
    LocalizableText[] eventDetailsText=getEventDetailsText();
    if (eventDetailsText != null){
      // An empty details array still writes an empty -48 block. A null array writes none.
      eventDetails= new byte[0];
      for (int ix=0;ix<eventDetailsText.length;ix++){
        eventDetails=
          append(eventDetails,
                 marshalLocalizableText(eventDetailsText[ix]));
      }
      log.add(eventDetails,LogBlock.EVENT_DETAILS_BLOCK_ID,null);
    }
  }

  private void unmarshalEventDetailsText(Log log){
    ArrayList detailsList = new ArrayList();
    int parseIx= 0;
    int detailsLength= -1;
    byte[] detailsData= null;
    String detailsString= null;
    LocalizableText details= null;
    LocalizableText[] detailsText= null;
    LogBlock logBlock=
      log.getLogBlock(LogBlock.EVENT_DETAILS_BLOCK_ID);
    if (logBlock!=null){
      detailsData= (byte[])logBlock.getData();
      // Without an event text block the details are a single plain text
      if (log.getLogBlock(LogBlock.SYSTEM_EVENT_BLOCK_ID)==null){
        detailsString=Translator.fromAscii(detailsData);
        detailsText= new LocalizableText[1];
        detailsText[0] = new LocalizableText(detailsString);
      }else{
        // Each entry is a 2 byte length that excludes itself, followed by its tokens, so the next
        // entry starts at length plus 2. Reading stops at the end of the block or at an entry
        // whose length is 0.
        while (parseIx<detailsData.length && detailsLength!=0){
          detailsLength= parseLength(detailsData, parseIx);
          if (detailsLength==0) break;
          details=
            unmarshalLocalizableText(detailsData, parseIx, detailsLength);
          detailsList.add(details);
          parseIx+= detailsLength+2;
        }
        detailsText= new LocalizableText[detailsList.size()];
        detailsList.toArray(detailsText);
      }
    }
    setEventDetailsText(detailsText);
  }

  private static byte[] marshalLocalizableText(LocalizableText text){
    byte result[]=buildToken(text.getResourceBundleName());
    result=append(result,buildToken(text.getKey()));
    Object subst[]=text.getSubstitutionData();
    if (subst!=null){
      for (int ix=0;ix<subst.length;ix++){
        // Substitution values must not be null here, unlike in the event text.
        result=append(result,buildToken(subst[ix].toString()));
      }
    }
    // The prefix excludes its own 2 bytes. Example: bundle "b", key "k" and no substitutions give
    // tokens 00 01 'b' 00 01 'k', which is 6 bytes, so the entry is 00 06 followed by those 6
    // bytes.
    result=append(buildLength(result.length),result);
    return result;
  }

  private static LocalizableText unmarshalLocalizableText(byte array[],
                                                          int start,
                                                          int length){
    int parseIx=start+2;
    String bundleName=parseToken(array,parseIx);
    parseIx+=2;
    if (bundleName!=null) parseIx+=bundleName.length();
    String key=parseToken(array,parseIx);
    parseIx+=2;
    if (key!=null) parseIx+=key.length();
    ArrayList substList=new ArrayList();
    String substValue=null;
    // Tokens are read up to the end of this entry. An empty substitution token reads as null and
    // is dropped, so it does not come back.
    while (parseIx<(start+length+2)){
      substValue=parseToken(array,parseIx);
      parseIx+=2;
      if (substValue!=null){
        substList.add(substValue);
        parseIx+=substValue.length();
      }
    }
    String subst[]=null;
    // When no substitutions are read, the result holds null rather than an empty array.
    if (substList.size()!=0){
      subst=new String[substList.size()];
      substList.toArray(subst);
    }
    return new LocalizableText(bundleName,key,subst);
  }

  private static byte[] buildToken(String text){
    byte[] result = null;
    if (text==null){
      result = buildLength(0);
    }else{
      byte[] array=Translator.toAscii(text);
      result = new byte[array.length+2];
      // The length is a 2 byte big-endian value, so text longer than 65535 bytes keeps only the
      // low 16 bits of its length. Null is written as length 0 with no text, so null and "" both
      // read back as null.
      result[0]=(byte)(array.length>>8);
      result[1]=(byte)array.length;
      System.arraycopy(array,0,result,2,result.length-2);
    }
    return result;
  }

  private static String parseToken(byte[] array, int start){
    String result=null;
    int length=parseLength(array,start);
    if (length>0){
      result=
        Translator.fromAscii(subarray(array,start+2,length));
    }
    return result;
  }

  private static byte[] append(byte[] array1, byte[] array2){
    byte[] result = new byte[array1.length+array2.length];
    System.arraycopy(array1,0,result,0,array1.length);
    System.arraycopy(array2,0,result,array1.length,array2.length);
    return result;
  }

  private static byte[] subarray(byte[] array, int start, int length){
    // The length is clamped to the bytes available, so a read that runs short or starts past the
    // end gives a shorter or empty array instead of an exception.
    if (length+start>array.length) length=array.length-start;
    if (length<0) length=0;
    byte[] result= new byte[length];
    if (start<array.length)
      System.arraycopy(array,start,result,0,length);
    return result;
  }

  private static byte[] buildLength(int length){
    byte[] result = new byte[2];
    // Example: 300 gives 01 2C.
    result[0]=(byte)(length>>8);
    result[1]=(byte)length;
    return result;
  }

  private static int parseLength(byte[] array, int start){
    int result=0;
    byte[] length = subarray(array, start, 2);
    // Fewer than 2 bytes left reads as length 0. Example: bytes 01 2C give 300.
    if (length.length==2){
      result = ((int)length[0] & 0xFF)<<8;
      result += ((int)length[1] & 0xFF);
    }
    return result;
  }

/**
 * Class log information of the <code>EventLog</code> class.
 */
  private static final FrameworkClassLogInfo classLogInfo=
		new FrameworkClassLogInfo((byte)'U', "EventLog");

  private LocalizableText eventText;//required

  private String eventName;//required

  private LocalizableText[] eventDetailsText;//optional

  private String logId;//required

  /**
   * This stays null unless the entry was read from a Log.
   */
  private Date timestamp;
}
