package com.ibm.hwmca.fw.servlet.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * This class holds the options used when opening a window, and checks
 * the names and values of the options it contains.
 */
public class WindowOptions implements Cloneable
{
  /**
   * Each list starts and ends with a space, and lookups search for " name ", so only whole names
   * match. For example, "width" matches " width " but not the inside of " relativewidth ".
   */
  public final static String VALID_BOOLEAN_OPTIONS =
    " directories location menubar resizable scrollbars status toolbar ";
  public final static String VALID_INT_OPTIONS =
    " width height left top screenx screeny relativewidth relativeheight ";
  public final static String EXTENDED_OPTIONS = " relativewidth relativeheight ";
  
  /**
   * Maps lower-case option names to their values as text. Values are "yes"/"no" for boolean
   * options and integer text for int options.
   */
  protected HashMap _options = new HashMap();
  /**
   * Subclasses can replace these lists. A replacement must keep the space-bounded form for the
   * indexOf lookups to work.
   */
  protected String _validBooleanOptions = VALID_BOOLEAN_OPTIONS;
  protected String _validIntOptions = VALID_INT_OPTIONS;
  protected String _extendedOptions = EXTENDED_OPTIONS;

  /**
   * Sets multiple options with properties.
   * <p>
   * The options provided must be valid in the class.   An exception is thrown
   * if the any property is not valid or if any property has an invalid value.
   */
  public void putProperties(Properties props)
    throws IllegalArgumentException
  {
    // Every property is tried, even after a failure. Valid ones are stored even when the method
    // then throws, and the single exception lists every rejected property. Non-String keys or
    // values fail with ClassCastException, whose message is collected the same way.
    StringBuffer msgs = new StringBuffer();
    Iterator i = props.entrySet().iterator();
    while (i.hasNext())
    {
      Map.Entry property = (Map.Entry)i.next();
      try
      {
        setOption( (String)property.getKey(), (String)property.getValue());
      }
      catch (Exception e)
      {
        if (msgs.length() == 0)
          msgs.append("The following window options are invalid:  \n");
        else
          msgs.append("\n");
        msgs.append(e.getMessage());
      }
    }
    if (msgs.length()!=0)
      throw new IllegalArgumentException(msgs.toString());
  }
  /**
   * Tests if the provided name is a valid boolean option
   *
   * @return true if the option is valid
   */
  public boolean validBooleanOption(String optionName)
  {
    // The name is not lower-cased here, so "Width" is not found. setOption lower-cases before
    // calling.
    return _validBooleanOptions.indexOf(" " + optionName +" ") != -1;
  }
  
  /**
   * Tests if the provided name is a valid integer option
   *
   * @return true if the option is valid
   */
  public boolean validIntOption(String optionName)
  {
    return _validIntOptions.indexOf(" " + optionName +" ") != -1;
  }
  /**
   * Tests if the provided name is an extended option
   *
   * @return true if the option represents an extension
   */
  public boolean extendedOption(String optionName)
  {
    return _extendedOptions.indexOf(" " + optionName + " ") != -1;
  }
  

  /**
   * Sets the named option to the provided value.
   * The window options must be valid in this class.  
   * The constants VALID_BOOLEAN_OPTIONS and VALID_INT_OPTIONS define
   * the accepted options.  The allowed values are 'yes'/'no' for boolean and integers for int.
   *
   * @param optionName name of the option
   * @param optionValue new value of the option
   *
   * @throws IllegalArgumentException
   */
  public void setOption(String optionName, String optionValue)
    throws IllegalArgumentException
  {
    // Both name and value are lower-cased, so "YES" is accepted and stored as "yes". A null name
    // or value throws NullPointerException.
    optionName = optionName.toLowerCase();
    optionValue = optionValue.toLowerCase();

    if (validBooleanOption(optionName))
    {
      if (!optionValue.equals("yes") && !optionValue.equals("no"))
      {
        throw new IllegalArgumentException(
          "Option value for " + optionName + " must be 'yes' or 'no'."); 
      }

    }
    else if (validIntOption(optionName))
    {
      try
      {
        // Only the form is checked, not the range meaning. "-20" passes; "1.5" and "2147483648"
        // fail.
        Integer.parseInt(optionValue);
      }
      catch (Exception e)
      {
        throw new IllegalArgumentException(
          "Option value for " + optionName + " must be an integer."); 
      }
    }
    else
    {
      throw new IllegalArgumentException("Option name " + optionName + " is not valid.");
    }

    // The aliases are stored as a pair, so getLeft and getScreenX always agree after a set. The
    // same holds for top and screeny.
    if (optionName.equals("screenx") || optionName.equals("left"))
    {
      _options.put("screenx",optionValue);
      _options.put("left",optionValue);
    }
    else if (optionName.equals("screeny") || optionName.equals("top")) 
    {
      _options.put("screeny",optionValue);
      _options.put("top",optionValue);
    }
    else 
    {
      _options.put(optionName,optionValue); 
    }
  }

  /**
   * Removes the value from the options list, thus the default will be used.
   * @param optionName name of the option to delete.
   */
  public void removeOption(String optionName)
  {
    // Removes only the named key. Removing "left" leaves "screenx" in place.
    _options.remove(optionName.toLowerCase());
  }
  
  /**
   * Returns null when the option is unset. Any stored text other than "yes" reads as false.
   */
  private Boolean getBooleanValue(String key)
  {
    Boolean result = null;
    String value = (String)_options.get(key);
    if (value != null)
      result = new Boolean(value.equals("yes"));        
    return result;
  }
  
  /**
   * Returns null when the option is unset. Stored text is parsed here, so a non-integer value put
   * directly into _options would throw NumberFormatException.
   */
  private Integer getIntValue(String key)
  {
    Integer result = null;
    String value = (String)_options.get(key);
    if (value != null)
      result = new Integer(value);        
    return result;
  }
  
  private void setIntValue(String key, int value)
  {
    _options.put(key,Integer.toString(value));
  }
  
  
  private void setBooleanValue(String key, boolean value)
  {
    _options.put(key,value ? "yes" : "no");
  }
  
  
  
  /**
   * Handle left and screenx to mean the same.
   */
  public void setLeft(int left)
  {
    setIntValue("left",left);
    setIntValue("screenx",left);
  }
  /**
   * setLeft aliases.
   */
  public void setScreenX(int left)
  {
    setLeft(left);
  }
  /**
   * Handle top and screeny to mean the same.
   */
  public void setTop(int top)
  {
    setIntValue("top",top);
    setIntValue("screeny",top);
  }
  /**
   * setTop aliases
   */
  public void setScreenY(int top)
  {
    setTop(top);
  }
  
  /**
   * @return The number of pixels that the left side of the window is from the screen's leftmost edge.
   */
  public Integer getLeft()
  {
    return getIntValue("left");
  }
  /**
   * @return The number of pixels that the left side of the window is from the screen's leftmost edge.
   */
  public Integer getScreenX()
  {
    return getIntValue("screenx");
  }

  /**
   * @return The number of pixels that the top of the window is from the screen's topmost edge.
   */
  public Integer getTop()
  {
    return getIntValue("top");
  }
  /**
   * @return The number of pixels that the top of the window is from the screen's topmost edge.
   */
  public Integer getScreenY()
  {
    return getIntValue("screeny");
  }
  
  
  public void setDirectories(boolean setting)
  {
    setBooleanValue("directories",setting);
  }
  /**
   * @return has Directories button, if null not set.
   */
  public Boolean hasDirectories()
  {
    return getBooleanValue("directories");
    
  }
  
  public void setHeight(int setting)
  {
    setIntValue("height",setting);
  }
  /**
   * @return Returns the height, if null not set.
   */
  public Integer getHeight()
  {
    return getIntValue("height");    
  }
  
  public void setLocation(boolean setting)
  {
    setBooleanValue("location",setting);
  }
  /**
   * @return has Location button, if null not set.
   */
  public Boolean hasLocation()
  {
    return getBooleanValue("location");    
  }
  
  public void setMenubar(boolean setting)
  {
    setBooleanValue("menubar",setting);
  }
  /**
   * @return has Menubar, if null not set.
   */
  public Boolean hasMenubar()
  {
    return getBooleanValue("menubar");    
  }
  
  public void setResizable(boolean setting)
  {
    setBooleanValue("resizable",setting);
  }
  /**
   * @return is Resizable, if null not set.
   */
  public Boolean isResizable()
  {
    return getBooleanValue("resizable");    
  }
  
  public void setScrollbars(boolean setting)
  {
    setBooleanValue("scrollbars",setting);
  }
  /**
   * @return has Scrollbars, if null not set.
   */
  public Boolean hasScrollbars()
  {
    return getBooleanValue("scrollbars");    
  }
  
  public void setStatus(boolean setting)
  {
    setBooleanValue("status",setting);
  }
  /**
   * @return has status, if null not set.
   */
  public Boolean hasStatus()
  {
    return getBooleanValue("status");    
  }
  
  public void setToolbar(boolean setting)
  {
    setBooleanValue("toolbar",setting);
  }
  /**
   * @return has Toolbar, if null not set.
   */
  public Boolean hasToolbar()
  {
    return getBooleanValue("toolbar");    
  }
  
  public void setWidth(int setting)
  {
    setIntValue("width",setting);
  }
  /**
   * @return Returns the width, if null not set.
   */
  public Integer getWidth()
  {
    return getIntValue("width");    
  }

  /**
   * @return Returns the percentage of the browser width to be used for localized application width
   */
  public Integer getRelativeWidth()
  {
    return getIntValue("relativewidth");    
  }

  /**
   * @return Returns the percentage of the browser height to be used for localized application height
   */
  public Integer getRelativeHeight()
  {
    return getIntValue("relativeheight");    
  }
  
  /**
   * @param width the percentage of the browser width to be used for localized application width
   */
  public void setRelativeWidth(int width)
  {
    setIntValue("relativewidth",width);    
  }
    
  /**
   * @param height the percentage of the browser height to be used for localized application height
   */
  public void setRelativeHeight(int height)
  {
    setIntValue("relativeheight",height);    
  }
    

  /**
   * Returns the string that can be used in JavaScript to set the window options.
   * This omits the extended options.
   */
  public String toString()
  {
    // Entries come out in HashMap order, so the order is not fixed. For example, width 400 and
    // height 300 give "width=400,height=300" or "height=300,width=400". Relative sizes never
    // appear.
    StringBuffer result = new StringBuffer();
    Iterator options = _options.entrySet().iterator();
     
    while (options.hasNext())
    {
      Map.Entry entry = (Map.Entry)options.next();   
      String key = (String)entry.getKey();
      // extended options are not window options
      if (!extendedOption(key))
      {    
        if (result.length()!=0)
          result.append(",");
        result.append(key);
        result.append("=");
        result.append((String)entry.getValue());
      }
    }
    return result.toString();
  }  
  
  /**
   * Copies this WindowOptions object.
   */
  public Object clone()
  {
    try
    {
      WindowOptions newObject = (WindowOptions)super.clone();
      newObject._options = (HashMap)_options.clone();
      return newObject;
    }
    catch (CloneNotSupportedException e)
    {
    }
    return null;
  }
  
  
}
