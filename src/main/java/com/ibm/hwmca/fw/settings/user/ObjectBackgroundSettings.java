package com.ibm.hwmca.fw.settings.user;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
Contains the global settings for drawing the background of the Status Bar item that represents 
an object.
*/
public class ObjectBackgroundSettings implements Serializable, UserSettings, Cloneable
{
	//*******************************************************************************************
	// Constants
	//*******************************************************************************************

	private static final String TRACE_MASKT = "HUSTBE T";
	private static final String TRACE_MASKF = "HUSTBE F";
	private static final String TRACE_MASKD = "HUSTBE D";

	public static final String CLASS_NAME = "com.ibm.hwmca.fw.settings.user.ObjectBackgroundSettings";
	
	private static final String HELP_PANEL_NAME = "ObjectBackgroundSettingsPanel";
	private static final String HELP_PANEL_ID = "@" + HELP_PANEL_NAME;
	private static final String HELP_PANEL_PROPERTIES =
		"HELPSET:basehelp.hs;HELPID:" + 
		"com.ibm.hwmca.base.settings.user.res.ObjectBackgroundSettingsRes." + HELP_PANEL_NAME;
	
	private static final LocalizableText ACCEPTABLE_TEXT =
		new LocalizableText("com/ibm/hwmca/fw/res/common", "state.acceptable.text");
	private static final LocalizableText UNACCEPTABLE_TEXT =
		new LocalizableText("com/ibm/hwmca/fw/res/common", "state.unacceptable.text");
	
	//*******************************************************************************************
	// Instance variables
	//*******************************************************************************************
	private String acceptableColor = "/res/com/ibm/hwmca/fw/images/green.gif";
	private String unacceptableColor = "/res/com/ibm/hwmca/fw/images/red.gif";
	private String acceptablePattern = "/res/com/ibm/hwmca/fw/images/vertical.gif";
	private String unacceptablePattern = "/res/com/ibm/hwmca/fw/images/horizontal.gif";
	
	private HashMap attentionColors = new HashMap();
	private HashMap attentionPatterns = new HashMap();
	private HashMap attentionUIInfos = new HashMap();
	private transient Object lock = null;
	
	/**
	The key is the status, which is an instance of the Status class; the data is the fully 
	qualified name of the JAR file resource that is the image for the color that is displayed 
	when using colors.
	*/
	private HashMap colorsStatusMap = new HashMap();
	
	/**
	The key is the status, which is an instance of the Status class; the data is the fully 
	qualified name of the JAR file resource that is the image for the pattern that is displayed 
	when using patterns.
	*/
	private HashMap patternsStatusMap = new HashMap();
	
	/** True if the status colors are used. */	
	private boolean useColorsStatus = true;
	
	/** True if the other colors are used. */
	private boolean useColorsOther = true;
	
	//*******************************************************************************************
	// Constructor(s)
	//*******************************************************************************************
	
	/**
	Constructs a new instance of this class.
	*/
	public ObjectBackgroundSettings (Properties properties)
	{
		// Boolean.valueOf yields false for a missing key, so an absent property selects patterns
		// rather than colors.
		setUseColorsStatus(Boolean.valueOf((String) properties.get("background.usecolors.status")).booleanValue() );
		setUseColorsOther(Boolean.valueOf((String) properties.get("background.usecolors.other")).booleanValue() );
		// A missing property is appended as the text "null", giving a name such as
		// "/res/com/ibm/hwmca/fw/images/null" instead of a null field.
		acceptableColor = "/res/com/ibm/hwmca/fw/images/" + (String) properties.get("background.acceptable.color");
		acceptablePattern = "/res/com/ibm/hwmca/fw/images/" + (String) properties.get("background.acceptable.pattern");
		unacceptableColor = "/res/com/ibm/hwmca/fw/images/" + (String) properties.get("background.unacceptable.color");
		unacceptablePattern = "/res/com/ibm/hwmca/fw/images/" + (String) properties.get("background.unacceptable.pattern");

		String colorImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.exceptions.color");
		String patternImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.exceptions.pattern");
		// The maps are empty at this point, so each add call registers its status. Any status
		// added later with the same key would be refused.
		add(Status.EXCEPTIONS, colorImageName, patternImageName);
		colorImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.nopower.color");
		patternImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.nopower.pattern");
		add(Status.NO_POWER, colorImageName, patternImageName);
		colorImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.notcommunicating.color");
		patternImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.notcommunicating.pattern");
		add(Status.NOT_COMMUNICATING, colorImageName, patternImageName);
		colorImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.notoperating.color");
		patternImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.notoperating.pattern");
		add(Status.NOT_OPERATING, colorImageName, patternImageName);
		colorImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.operating.color");
		patternImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.operating.pattern");
		add(Status.OPERATING, colorImageName, patternImageName);
		colorImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.service.color");
		patternImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.service.pattern");
		add(Status.SERVICE, colorImageName, patternImageName);
		
		// Add attention task
		colorImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.msgpending.color");
		patternImageName = "/res/com/ibm/hwmca/fw/images/" + 
			(String) properties.get("background.status.msgpending.pattern");
		// The attention entry is added last. addAttention also asks the ManagedObjectManager for
		// the task's UIInfo, so that manager must be reachable while this constructor runs.
		addAttention(ManagedObject.getDefaultAttentionTaskObjectId(), colorImageName, patternImageName);
	}

	//*******************************************************************************************
	// Public method(s)
	//*******************************************************************************************

	/**
	Adds the specified status and image names to the default user settings.

	@param status				The status to add.
	@param colorImageName		Fully qualified name of the JAR file resource that is the image for the color 
								to use when using colors.
	@param patternImageName		Fully qualified name of the JAR file resource that is the image for the pattern 
								to use when using patterns.
	@result						<em>true</em> if the status was added; <em>false</em> otherwise.
	*/
	public static boolean addStatus (final Status status, final String colorImageName,
		final String patternImageName)
	{
		Trace.trace(TRACE_MASKF, "-> ObjectBackgroundSettings.addStatus()");

		boolean result = false;
		// Only unified and server locations hold the default settings. Elsewhere nothing changes
		// and the result is false.
		if ( CommonSystem.getCommonSystem().isLocationUnified() || CommonSystem.getCommonSystem().isLocationServer() )
		{
			Trace.trace(TRACE_MASKD, "   adding status " + status);
			Trace.trace(TRACE_MASKD, "   color is " + colorImageName);
			Trace.trace(TRACE_MASKD, "   pattern is " + patternImageName);
			final DefaultUserSettings settings = DefaultUserSettings.getDefaultUserSettings();
			ObjectBackgroundSettings instance = 
				(ObjectBackgroundSettings) settings.getUserSettings(CLASS_NAME);
			// This changes the shared default instance, not the per-user copies. Those copies pick
			// up the new status through updateFromDefault.
			result = instance.add(status, colorImageName, patternImageName);
		}

		Trace.trace(TRACE_MASKF, "<- ObjectBackgroundSettings.addStatus()");
		return result;
	}

	/**
	Adds a ColorsStatusMap status and pattern name.
	
	@param status				The status to add.
	@param colorImageName		Fully qualified name of the JAR file resource that is the image for the color 
								to use when using colors.
	@param patternImageName		Fully qualified name of the JAR file resource that is the image for the pattern 
								to use when using patterns.
	@result						<em>true</em> if the status was added; <em>false</em> otherwise.
	*/
	private boolean add (final Status status, final String colorImageName,
		final String patternImageName)
	{
		boolean result = true;
		synchronized ( getLock() ) 
		{
			// colorsStatusMap alone decides whether a status is a duplicate. On a duplicate,
			// neither map changes and the first registered names stay in place.
			if ( colorsStatusMap.containsKey(status) )
			{
				result = false;
			}
			else
			{
				// Both maps receive the status together, so they stay keyed by the same statuses.
				colorsStatusMap.put(status, colorImageName);
				patternsStatusMap.put(status, patternImageName);
			}
		}
		return result;
	}

	/**
	Returns the ObjectBackgroundSettings instance for the current user context.
	
	@return		An instance of this class.
	*/
	public static ObjectBackgroundSettings getSettingsForCurrentUserContext ()
	{
		ObjectBackgroundSettings result = null;
		
		// On any other location this returns null.
		if ( CommonSystem.getCommonSystem().isLocationUnified() || CommonSystem.getCommonSystem().isLocationServer() )
		{
			final User user = User.getUser();

			final Map settings = user.getAllUserSettings();
			result = (ObjectBackgroundSettings) settings.get(CLASS_NAME);
		}
		
		return result;
	}

	/**
	Returns true if the status colors are used, false if the status patterns are used.
	*/
	public boolean useColorsStatus ()
	{
		return useColorsStatus;
	}

	/**
	Adds a colors attention status and pattern name.
	
	@param taskObjectId			The TaskUIInfo object ID to add to the table of attention colors.
	@param colorImage			Fully qualified name of the JAR file resource that is the image when using colors.
	@param patternImage			Fully qualified name of the JAR file resource that is the image when using patterns.
	@result						<em>true</em> if the status was added; <em>false</em> otherwise.
	*/
	public boolean addAttention (final ObjectId taskObjectId, final String colorImage, 
		final String patternImage)
	{
		boolean result = true;
		synchronized ( getLock() ) 
		{
			// The first registration for a task wins. A repeat returns false and leaves the color,
			// pattern and UIInfo entries unchanged.
			if ( attentionColors.containsKey(taskObjectId) )
			{
				result = false;
			}
			else
			{
				attentionColors.put(taskObjectId, colorImage);
				attentionPatterns.put(taskObjectId, patternImage);
				// also get the attention UIInfos
				final ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
				// The UIInfo is captured once, at registration time, and stored under the same
				// key. This keeps attentionUIInfos keyed like attentionColors.
				attentionUIInfos.put(taskObjectId, mom.getProperty(taskObjectId, "UIInfo"));
			}
		}
		return result;
	}

	/**
	Returns true if the other colors are used, false if the other patterns are used.
	*/
	public boolean useColorsOther ()
	{
		return useColorsOther;
	}
	
	/**
	Set to use colors for status.
	*/
	public void setUseColorsStatus(boolean useColorsStatus)
	{
		this.useColorsStatus = useColorsStatus;
	}
	
	/**
	Set to use colors for non-status, for example, attention icons.
	*/
	public void setUseColorsOther(boolean useColorsOther)
	{
		this.useColorsOther = useColorsOther;
	}
	
	/**
	Returns true if the status patterns are used, false if the status colors are used.
	*/
	public boolean usePatternsStatus ()
	{
		// This is always the opposite of useColorsStatus, since a single flag holds both choices.
		return !useColorsStatus;
	}

	/**
	Returns true if the other patterns are used, false if the other colors are used.
	*/
	public boolean usePatternsOther ()
	{
		// This is always the opposite of useColorsOther.
		return !useColorsOther;
	}

	/**
	Returns the fully qualified name of the JAR file resource that is the image for the status to use. 
	*/
	public String getBackgroundImageName (final Status status)
	{
		// A null status is rejected. A status that was never added yields null from either map.
		if ( status == null )
		{
			throw new IllegalArgumentException("'status' argument is null.");
		}
		
		// Now get the image URL that is going to be used.
		
		if ( useColorsStatus )
		{
			return getColorBackgroundImageName(status);			
		}
		else
		{
			return getPatternBackgroundImageName(status);
		}
	}

	/**
	Returns the fully qualified name of the JAR file resource that is the image for acceptable or 
	unacceptable state.
	
	@param acceptable		The acceptable state (if true, return acceptable image; otherwise, return unacceptable image).
	
	@return		The image name.
	*/
	public String getBackgroundImageName (boolean acceptable)
	{
		// The mode is decided by useColorsStatus inside the called getter, not here.
		if ( acceptable ) 
		{
			return getAcceptableImageName();
		}
		else
		{
			return getUnacceptableImageName();
		}
	}

	/**
	Gets the UIInfos of the tasks that can affect attention.
	
	@return			An array of UIInfos of the tasks that can affect attention.
	*/
	public UIInfo[] getAttentionUIInfos ()
	{
		UIInfo[] result = null;
		
		synchronized ( getLock() ) 
		{
			// The array is sized and filled under the same lock, so its length always matches the
			// number of values copied. Element order follows HashMap iteration.
			result = new UIInfo[attentionUIInfos.size()];
			final Iterator iterator = attentionUIInfos.values().iterator();
			int index = 0;
			while ( iterator.hasNext() )
			{
				result[index++] = (UIInfo) iterator.next();
			}
		}
		return result;
	}

	/**
	Gets the UIInfo of the specified task.
	
	@param taskObjectId		The TaskUIInfo object ID.
	
	@return			The UIInfo of the specified task.
	*/
	public UIInfo getAttentionUIInfo (ObjectId taskObjectId)
	{
		UIInfo result = null;
		
		synchronized ( getLock() ) 
		{
			result = (UIInfo) attentionUIInfos.get(taskObjectId);
		}
		return result;
	}

	/**
	Gets the TaskObjectIds of the tasks that can affect attention.
	
	@return			An array of TaskObjectIds of the tasks that can affect attention.
	*/
	public ObjectId[] getAttentionTaskObjectIds ()
	{
		ObjectId[] result = null;
		
		synchronized ( getLock() ) 
		{
			// Keys are taken from attentionUIInfos rather than attentionColors. Both are filled
			// only together in addAttention.
			result = new ObjectId[attentionUIInfos.size()];
			final Iterator iterator = attentionUIInfos.keySet().iterator();
			int index = 0;
			while ( iterator.hasNext() )
			{
				result[index++] = (ObjectId) iterator.next();
			}
		}
		return result;
	}

	/**
	Returns the fully qualified name of the JAR file resource that is the image for the attention status to use. 
	*/
	public String getAttentionImageName (final ObjectId taskObjectId)
	{
		// A null id is rejected. A task that was never registered yields null.
		if ( taskObjectId == null )
		{
			throw new IllegalArgumentException("'taskObjectId' argument is null.");
		}
	
		// Now get the image URL that is going to be used.
		
		final Map attentionMap = useColorsOther ? attentionColors : attentionPatterns;
		return (String) attentionMap.get(taskObjectId);
	}

	/**
	Returns the fully qualified name of the JAR file resource that is the "animated" image 
	for the attention status to use. 
	
	@param taskObjectId		The task that owns the image.
	
	@return		The fully qualified name of the animated image.
	*/
	public String getAnimatedAttentionImageName (final ObjectId taskObjectId)
	{
		if ( taskObjectId == null )
		{
			throw new IllegalArgumentException("'taskObjectId' argument is null.");
		}
		
		String sImageName = getAttentionImageName(taskObjectId);
		// The animated name is derived from whatever name the current mode selects for this task.
		return StatusBackgroundConstants.getAnimatedForImageName(sImageName);
	}

	/**
	Gets the fully qualified name of the JAR file resource that is the image for the status to use when using colors.
	*/
	public String getColorBackgroundImageName (final Status status)
	{
		return (String) colorsStatusMap.get(status);
	}

	/**
	Gets the fully qualified name of the JAR file resource that is the image for the status to use when using patterns.
	*/
	public String getPatternBackgroundImageName (final Status status)
	{
		return (String) patternsStatusMap.get(status);
	}
	
	/**
	Sets the fully qualified name of the JAR file resource that is the image for the specified status to the specified name.
	
	@param status		The status to change the image for.
	@param fileName		The new name for the image file.
	*/
	public void setBackgroundImageName (final Status status, final String fileName)
	{
		// Only the map for the current mode changes. The name for the other mode stays as it was
		// and returns when the mode switches back.
		final Map statusMap = useColorsStatus ? colorsStatusMap : patternsStatusMap;
		Trace.trace(TRACE_MASKD, "   changing image for Status " + status +
			" from " + statusMap.get(status) + " to " + fileName );
		statusMap.put(status, fileName);
	}

	/**
	Checks to see if the default user settings have more statuses than this instance.  
	If so then the missing statuses are added to the color and pattern maps.

	@return		True if defaults updated the status maps.
	*/
	public boolean updateFromDefault ()
	{
		boolean result = false;
		if ( CommonSystem.getCommonSystem().isLocationUnified() || CommonSystem.getCommonSystem().isLocationServer() )
		{
			final DefaultUserSettings defaultSettings = DefaultUserSettings.getDefaultUserSettings();
			final Map defaultMap = defaultSettings.getUserSettings();
			final ObjectBackgroundSettings defaultColors =
				(ObjectBackgroundSettings) defaultMap.get(CLASS_NAME);
			
			final Status[] defaultStatus = defaultColors.getStatus();
			// Only the counts are compared. If this instance already holds as many statuses as the
			// default, or more, nothing is merged, even when the key sets differ.
			if ( defaultStatus.length > colorsStatusMap.size() )
			{
				// something was added to the map of status
				// go through the status array and add any that we don't have
				ArrayList newStatus = null;
				for ( int i = 0; i < defaultStatus.length; i++ )
				{
					// Only statuses missing here are copied, with both their color and pattern
					// names, so existing user choices are never overwritten. The attention maps
					// are not touched.
					if ( !colorsStatusMap.containsKey(defaultStatus[i]) )
					{
						colorsStatusMap.put(defaultStatus[i], 
							defaultColors.getColorBackgroundImageName(defaultStatus[i]));
						patternsStatusMap.put(defaultStatus[i], 
							defaultColors.getPatternBackgroundImageName(defaultStatus[i]));
						result = true;
					}
				}
				// Returns true only when at least one status was copied from the defaults.
				return result;
			}
		}
		return result;
	}
	
	/**
	Returns the image name for acceptable state.
	*/
	public String getAcceptableImageName ()
	{
		if ( useColorsStatus ) 
		{
			return acceptableColor;			
		}
		else
		{
			return acceptablePattern;			
		}
	}
	
	/**
	Sets the fully qualified name of the JAR file resource that is the image for acceptable state.
	
	@param imageName		The new value of the image name for the image file.
	*/
	public void setAcceptableImageName (final String imageName)
	{
		Trace.trace(TRACE_MASKF, "<> ObjectBackgroundSettings.setAcceptableImageName(), imageName=" + imageName);
		// Like the status images, the acceptable image is kept separately for colors and for
		// patterns. Only the one for the current mode is replaced.
		if ( useColorsStatus ) 
		{
			acceptableColor = imageName;
		}
		else
		{
			acceptablePattern = imageName;			
		}
	}
	
	/**
	Returns the image name for unacceptable state.
	*/
	public String getUnacceptableImageName ()
	{
		if ( useColorsStatus ) 
		{
			return unacceptableColor;			
		}
		else
		{
			return unacceptablePattern;			
		}		
	}
	
	/**
	Sets the fully qualified name of the JAR file resource that is the image for unacceptable state.
	
	@param imageName		The new value of the image name for the image file.
	*/
	public void setUnacceptableImageName (final String imageName)
	{
		Trace.trace(TRACE_MASKF, "<> ObjectBackgroundSettings.setUnacceptableImageName(), imageName=" + imageName);
		// Only the unacceptable name for the current mode is replaced. The other mode keeps its
		// value.
		if ( useColorsStatus ) 
		{
			unacceptableColor = imageName;
		}
		else
		{
			unacceptablePattern = imageName;			
		}	
	}
	
	/**
	Gets the Acceptable state for detail panels translation.

	@return		The LocalizableText for Acceptable.
	*/
	public LocalizableText getAcceptableText ()
	{
		return ACCEPTABLE_TEXT;
	}
	
	/**
	Gets the Unacceptable state for detail panels translation.

	@return		The LocalizableText for Unacceptable.
	*/
	public LocalizableText getUnacceptableText ()
	{
		return UNACCEPTABLE_TEXT;
	}

	/**
	Sets the attention image name for the specified task.  Only tasks that already 
	have an attention image are changed.
	*/
	public void setAttentionImageName (final ObjectId taskObjectId, final String imageName)
	{
		Trace.trace(TRACE_MASKF, "<> " + 
			"ObjectBackgroundSettings.setAttentionImageName(), taskObjectId=" + taskObjectId + 
			", imageName=" + imageName);

		// The map is chosen by useColorsOther, not useColorsStatus, because attention images
		// follow the non-status setting.
		Map map = useColorsOther ? attentionColors : attentionPatterns;

		// An unknown task is only traced. No new entry is created, so attention tasks can be added
		// only through addAttention.
		if ( map.get(taskObjectId) != null )
		{
			map.put(taskObjectId, imageName);
		}
		else
		{
			Trace.trace(TRACE_MASKF, "   Error, could not find taskObjectId");
		}
	}

	/**
	Translates the name of an image found in the FW jar into something that can be used 
	by the browser to display the image.
	
	@param imageName		The image name from the FW jar.
	
	@return		A string useable by the browser.
	*/
	public String getImageURL (final String imageName)
	{
		// The substring keeps the last slash. For example,
		// "/res/com/ibm/hwmca/fw/images/green.gif" becomes "/images/fw/green.gif". A name without
		// any slash makes lastIndexOf return -1, and substring(-1) throws
		// StringIndexOutOfBoundsException.
		return "/images/fw" + imageName.substring(imageName.lastIndexOf("/"));
	}

	
	/**
	Gets the statuses that are supported.

	@return		The array of statuses that are supported.
	*/
	public Status[] getStatus ()
	{
		Status[] result;
		
		synchronized ( getLock() )
		{		
			Set keys = colorsStatusMap.keySet();		
			// This is a snapshot taken under the lock, so later adds do not change the returned
			// array. Element order follows HashMap iteration.
			result = (Status[]) keys.toArray(new Status[keys.size()]);
		}
		return result;
	}

	//*******************************************************************************************
	// Public UserSettings method(s)
	//*******************************************************************************************

	/**
	Returns the name of the tasklet class for thise user settings object.
	
	@return		The name of the tasklet class.
	*/
	public String getTaskletClassName ()
	{
		// The tasklet class is named by string, so it is resolved only when it is looked up by
		// that name.
		return "com.ibm.hwmca.base.settings.user.ObjectBackgroundSettingsTasklet";
	}

	/**
	 * Gets the help panel id for this user settings.
	 *
	 * @return		The help panel id for this user settings, null not possible.
	 */
	public String getHelpPanelId ()
	{
		return HELP_PANEL_ID;
	}
	
	/**
	 * Gets the help panel properties for this user settings.
	 *
	 * @return		The help panel properties for this user settings, null not possible.
	 */
	public String getHelpPanelProperties ()
	{
		return HELP_PANEL_PROPERTIES;
	}

	public Object clone ()
	{
		ObjectBackgroundSettings clone = null;

		try
		{
			// super.clone copies every field by reference. This includes the lock, once it has
			// been created, so the copy shares it. Each map replaced below becomes a shallow copy
			// whose keys and values are the same objects as in this instance.
			clone = (ObjectBackgroundSettings) super.clone();
			clone.acceptableColor = acceptableColor;
			clone.unacceptableColor = unacceptableColor;
			clone.acceptablePattern = acceptablePattern;
			clone.unacceptablePattern = unacceptablePattern;
			clone.useColorsStatus = useColorsStatus;
			clone.useColorsOther = useColorsOther;
			clone.colorsStatusMap = (HashMap) colorsStatusMap.clone();
			clone.patternsStatusMap = (HashMap) patternsStatusMap.clone();
			clone.attentionColors = (HashMap) attentionColors.clone();
			clone.attentionPatterns = (HashMap) attentionPatterns.clone();
			clone.attentionUIInfos = (HashMap) attentionUIInfos.clone();
		}
		catch (CloneNotSupportedException exc)
		{
			// Safe to ignore
		}
		return clone;
	}
	
	public boolean equals (Object obj)
	{
		Trace.trace(TRACE_MASKD, "-> ObjectBackgroundSettings.equals()");

		boolean result = false;
		// Only this instance's lock is held. The other instance's maps are read without taking its
		// lock.
		if ( obj instanceof ObjectBackgroundSettings )
		{
			synchronized ( getLock() ) 
			{
				ObjectBackgroundSettings instance = (ObjectBackgroundSettings) obj;
				// Image names may be null, so they are compared with sameText rather than equals.
				if ( sameText(instance.acceptableColor, acceptableColor) &&
					 sameText(instance.unacceptableColor, unacceptableColor) &&
					 sameText(instance.acceptablePattern, acceptablePattern) &&
					 sameText(instance.unacceptablePattern, unacceptablePattern) &&
					 instance.useColorsStatus == useColorsStatus &&
					 instance.useColorsOther == useColorsOther )
				{
					result = true;
					// The loop walks this instance's status keys and looks each one up in the
					// other instance.
					Iterator iterator = colorsStatusMap.keySet().iterator();
					Status status;
					while ( result && iterator.hasNext() )
					{
						status = (Status) iterator.next();
						if ( !sameText(instance.getColorBackgroundImageName(status), (String) colorsStatusMap.get(status)) )
						{
							result = false;
						}
						// only need to check the pattern images if the color images match
						else if ( !sameText(instance.getPatternBackgroundImageName(status),
							(String) patternsStatusMap.get(status)) )
						{
							result = false;
						}
					}
					
					if ( result )
					{
						// Attention colors and patterns are compared only for keys present in this
						// instance. attentionUIInfos is not part of the comparison.
						iterator = attentionColors.keySet().iterator();
						ObjectId taskObjectId;
						while ( result && iterator.hasNext() )
						{
							taskObjectId = (ObjectId) iterator.next();
							if ( !attentionColors.get(taskObjectId).equals(
								instance.attentionColors.get(taskObjectId)))
							{
								result = false;
							}
						}

						if ( result )
						{
							iterator = attentionPatterns.keySet().iterator();
							ObjectId taskObjectId2;
							while ( result && iterator.hasNext() )
							{
								taskObjectId2 = (ObjectId) iterator.next();
								if ( !attentionPatterns.get(taskObjectId2).equals(
									instance.attentionPatterns.get(taskObjectId2)))
								{
									result = false;
								}
							}

							if ( !result )
							{
								Trace.trace(TRACE_MASKD, "   attention patterns do not match");
							}				
						}
						else
						{
							Trace.trace(TRACE_MASKD, "   attention colors do not match");
						}
					}
					else
					{
						Trace.trace(TRACE_MASKD, "   status or pattern do not match");
					}
				}
				else
				{
					Trace.trace(TRACE_MASKD, "   booleans are not equal");
				}
			}
		}
		else
		{
			Trace.trace(TRACE_MASKD, "   obj is not an ObjectBackgroundSettings");
			Trace.trace(TRACE_MASKD, obj);
		}

		Trace.trace(TRACE_MASKD, "<- ObjectBackgroundSettings.equals(), result is " + result);
		return result;
	}

	//*******************************************************************************************
	// Public ModelElement method(s)
	//*******************************************************************************************

	/**
	Gets the persistence unique identifier for the ModelElement object.
	
	@returns		The persistence unique identifier; always null.
	*/
	public PersistentData getPersistentData ()
	{
		// Instances of this class are never persisted through PersistentData.
		return null;
	}

	/**
	Sets the persistence unique identifier for the ModelElement object.
	
	@param data			The persistence unique identifier; ignored.
	*/
	public void setPersistentData (final PersistentData data)
	{
		// Do nothing; this class is not persisted.
	}
	
	//*******************************************************************************************
	// Private method(s)
	//*******************************************************************************************

	/**
	 * Compares two image names by value; two nulls are equal.
	 */
	private static boolean sameText (final String first, final String second)
	{
		// Two nulls are equal; one null and one non-null are not. For example, sameText(null,
		// null) is true and sameText(null, "a") is false.
		return first == null ? second == null : first.equals(second);
	}

	/**
	 * Get the synchronization object.
	 *
	 * @return		The synchronization object; never null.
	 */	
	private synchronized Object getLock ()
	{
		// The lock is transient, so a deserialized instance arrives with it null; creating it
		// lazily here gives such an instance a lock on first use. A field initializer would not
		// run again on deserialization.
		if ( lock == null ) 
		{
			lock = new Object();
		}   
		return lock;
	}
}
