package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * UIInfo contains the user interface properties for a UIHwmcaObject's
 * associated ManagedObject.  UIInfo is Serializable and it is meant to be
 * created only once per ManagedObject type.
 *
 * @see UIGroup
 * @see UIHwmcaObject
 * @see UIManagedObject
 * @see LocalizableText
 */
public class UIInfo implements Serializable, Cloneable
{
    /**
     * name and caption cannot be null.
     */
    private LocalizableText name;
    /**
     * Only this class's constructors check name and caption for null. Callers of setName and
     * setCaption must keep both non-null, because getName, getCaption, getTitle and toString
     * dereference them.
     */
    private LocalizableText caption;
    private String imageName;
    private String tinyImageName;
    private String imageURL;
    private String tinyImageURL;
    private LocalizableText objectTypeName;
    /**
     * Created lazily by addUIAction, so it stays null for a UIInfo that never had an action.
     * getUIActions then returns null rather than an empty collection.
     */
    private ArrayList actions;

    /**
     * Keep the serialVersionUID the same between releases as long as
     * the UIInfo has the same set of variables with the same name and
     * data types.
     */
    private static final long serialVersionUID = -5769030975653458033L;

    /**
     * name and caption cannot be null.
     */
    private static final String DEFAULT_NAME = "no name";
    private static final String DEFAULT_CAPTION = "no caption";
    private static final String DEFAULT_IMAGE_NAME =
        "com/ibm/hwmca/fw/images/default.gif";
    private static final String IMAGE_URI =
        "/res/com/ibm/hwmca/fw/images";

    // Default UIInfo
    private static final UIInfo DEFAULT_UIINFO =
        new UIInfo(new LocalizableText(DEFAULT_NAME),
                   new LocalizableText(DEFAULT_CAPTION));

    /**
     * Uniform Resource Identifier "root".  For example, the trees that
     * display UIHwmcaObject's and UIAction's will create URL's using this
     * prefix.  The images that are managed by Framework are retrieved using
     * this prefix.
     *
     */
    public static final String URI =
        "/res";

    /**
     * A UIInfo object is not required to have an imageName or imageURL.
     * Therefore, if code calls getImageURL() and imageName and imageURL are
     * null, this value will be used.
     *
     */
    public static final String DEFAULT_IMAGE_URL =
        URI + "/" + DEFAULT_IMAGE_NAME;

    /**
     * <p>Constructor that requires both name and caption (which are both of
     * type LocalizableText).  And UIInfo object is not required to have an
     * imageName or imageURL.  Therefore, if code calls getImageURL(), and
     * imageName and imageURL are null, an appropiate default value will
     * be used.
     *
     * @param name A non-null LocalizableText object that represents the name.
     * @param caption A non-null LocalizableText object that represents a more
     * complete description of the UIHwmcaObject that will be used as text
     * when the user places the mouse over the icon.
     * @throws IllegalArgumentException if either name or caption is null.
     */
    public UIInfo(LocalizableText name, LocalizableText caption)
    throws IllegalArgumentException
    {
        // Delegates so that the null checks and the image-name default live only in the
        // five-argument constructor.
        this(name, caption, null, null, null);
    }

    /**
     * <p>Constructor that requires name, caption (which are both of type
     * LocalizableText) and imageName.
     *
     * @param name A non-null LocalizableText object that represents the name.
     * @param caption A non-null LocalizableText object that represents a more
     * complete description of the UIHwmcaObject.
     * @param imageName Name of image that is used to represent this
     * UIHwmcaObject's ManagedObject's type.  Its primary use is as large icon.
     * @throws IllegalArgumentException if either name or caption is null.
     */
    public UIInfo(LocalizableText name,
                  LocalizableText caption,
                  String imageName)
    throws IllegalArgumentException
    {
        this(name, caption, imageName, null, null);
    }

    /**
     * <p>
     * Constructor that requires both name and caption.
     *
     * @param name A non-null LocalizableText object that represents the name.
     * @param caption A non-null LocalizableText object that represents a more
     * complete description of the UIHwmcaObject.
     * @param imageName Name of image that is used to represent this
     * UIHwmcaObject's ManagedObject's type.  Its primary use is as large icon.
     * @param tinyImageName Name of image that is used to represent this
     * UIHwmcaObject's ManagedObject's type.  Its primary use is as small icon.
     * @param objectTypeName Name of the ManagedObject's type that this
     * UIInfo represents.
     * @throws IllegalArgumentException if either name or caption is null.
     */
    public UIInfo(LocalizableText name,
                  LocalizableText caption,
                  String imageName,
                  String tinyImageName,
                  LocalizableText objectTypeName)
    throws IllegalArgumentException
    {
        // Both checks run before any field is assigned.
        if (name == null) {
            throw new IllegalArgumentException("name passed to UIInfo " +
                                               "constructor is null");
        }

        if (caption == null) {
            throw new IllegalArgumentException("caption passed to UIInfo " +
                                               "constructor is null");
        }

        setName(name);
        setCaption(caption);

        // Special processing for image names since a default value can be used
        if (imageName == null) {
            // A missing large image falls back to DEFAULT_IMAGE_NAME, so getImageName() is
            // non-null for any object built here. getImageURL() then yields
            // "/res/com/ibm/hwmca/fw/images/default.gif".
            setImageName(DEFAULT_IMAGE_NAME);
        }
        else {
            setImageName(imageName);
        }

        // Tiny image name does not receive special processing
        setTinyImageName(tinyImageName);

        // objectTypeName may stay null. toString prints it as "null", and equals and hashCode
        // treat null as an ordinary value.
        setObjectTypeName(objectTypeName);
    }

    /**
     * @return UIInfo with DEFAULT_NAME and DEFAULT_CAPTION.
     */
    public static UIInfo getDefaultUIInfo()
    {
        // Every call returns the same shared instance, so a setter or addUIAction on it changes
        // what all other callers see. It is built during static initialization; the default
        // strings and image name it uses are compile-time constants, so they already hold their
        // values then.
        return DEFAULT_UIINFO;
    }

    /**
     * @return The default locale string version of the name.
     */
    public String getName()
    {
        return name.toString();
    }

    /**
     * @return The string version of the name for the given locale.
     */
    public String getName(Locale locale)
    {
        return name.toString(locale);
    }

    /**
     * @return The default Locale version of the name suitable to be
     * rendered as HTML.  In other words, substring(s)
     * "\n" are replaced with "&lt;br&gt;".
     */
    public String getNameAsHtml()
    {
        return getNameAsHtml(getName());
    }

    /**
     * @return The version for the given Locale of
     * the name suitable to be rendered as HTML.  In other words,
     * substring(s) "\n" are replaced with "&lt;br&gt;".
     */
    public String getNameAsHtml(Locale locale)
    {
        return getNameAsHtml(getName(locale));
    }

    /**
     * Static convenience that will replace substring(s)
     * "\n" with "&lt;br&gt;".
     *
     * @param name name to change
     * @return String like name but with "\n" replaced with "&lt;br&gt;".
     */
    public static String getNameAsHtml(String name)
    {
        // replaceAll takes a regular expression. The pattern here is a real newline character,
        // which matches itself: "Line1\nLine2" becomes "Line1<br>Line2". A null name throws
        // NullPointerException.
        return name.toString().replaceAll("\n", "<br>");
    }

    /**
     * @return The unlocalized version of the name.
     */
    public LocalizableText getUnlocalizedName()
    {
        return name;
    }

    /**
     * @return The unlocalized version of the caption.
     */
    public LocalizableText getUnlocalizedCaption()
    {
        return caption;
    }

    /**
     * The name with "\n" replaced with spaces using default Locale.
     *
     * @return The title for this UIInfo which is the locale name "\n" replaced
     * with spaces.
     */
    public String getTitle()
    {
        return getTitle(Locale.getDefault());
    }

    /**
     * The localizedname with "\n" replaced with spaces.
     *
     * @return The title for this UIInfo which is the locale name "\n" replaced
     * with spaces.
     */
    public String getTitle(Locale locale)
    {
        // Example: "Hardware\nConsole" becomes "Hardware Console". A name without newlines is
        // returned unchanged.
        return getName(locale).replace('\n', ' ');
    }

    /**
     * Sets name.
     *
     * @param name LocalizableText to set on this UIInfo.
     */
    public void setName(LocalizableText name)
    {
        this.name = name;
    }

    /**
     * @return The default locale string version of the caption.
     */
    public String getCaption()
    {
        return caption.toString();
    }

    /**
     * @return The string version of the caption for the given locale.
     */
    public String getCaption(Locale locale)
    {
        return caption.toString(locale);
    }

    /**
     * Sets caption.
     *
     * @param caption LocalizableText to set on this UIInfo.
     */
    public void setCaption(LocalizableText caption)
    {
        this.caption = caption;
    }

    /**
     * @return imageName property.
     */
    public String getImageName()
    {
        return imageName;
    }

    /**
     * @return imageURL associated with imageName property.
     */
    public String getImageURL()
    {
        // Only imageName is used here, not the field set by setImageURL. A null imageName,
        // possible after setImageName(null), gives DEFAULT_IMAGE_URL.
        return getImageURL(imageName);
    }

    /**
     * @return imageName associated with DEFAULT_IMAGE_NAME.
     */
    public static String getDefaultImageURL()
    {
        return DEFAULT_IMAGE_URL;
    }

    /**
     * Sets imageName which identifies the relative location of the image
     * file relative to the URI property.
     *
     * @param imageName Relative file path to image file resource.
     */
    public void setImageName(String imageName)
    {
        this.imageName = imageName;
    }

    /**
     * Manually sets imageURL which identifies the relative location of the
     * image file.  This property will be set to null initially.
     *
     * @param imageURL URL to image file resource.
     */
    public void setImageURL(String imageURL)
    {
        this.imageURL = imageURL;
    }

    /**
     * @return Name of tiny image.
     */
    public String getTinyImageName()
    {
        return tinyImageName;
    }

    /**
     * @return URL associated with tinyImageName.
     */
    public String getTinyImageURL()
    {
        String url = null;
        // Returns null when neither a tiny URL nor a tiny image name was set. getImageURL(String)
        // on its own would substitute DEFAULT_IMAGE_URL for null.
        if (tinyImageURL != null) {
            url = tinyImageURL;
        }
        else if (tinyImageName != null) {
            url = getImageURL(tinyImageName);
        }
        return url;
    }

    /**
     * This is a convenience routine that takes an image name and prepends
     * the URI to it.
     *
     * @param name Relative file name of the image.
     * @return Relative file name of image prepended with URI.
     */
    public static String getImageURL(String name)
    {
        String url = null;

        // Examples: null gives DEFAULT_IMAGE_URL. "img/a.gif" gives "/res/img/a.gif". "/img/a.gif"
        // also gives "/res/img/a.gif", with no doubled slash.
        if (name == null) {
            url = DEFAULT_IMAGE_URL;
        }
        else if (name.startsWith("/")) {
            url = URI + name;
        }
        else {
            url = URI + "/" + name;
        }

        return url;
    }

    /**
     * Manually sets tinyImageName
     *
     * @param imageName name of tinyImage
     */
    public void setTinyImageName(String imageName)
    {
        tinyImageName = imageName;
    }

    /**
     * Manually sets the tiny image URL.
     *
     * @param imageURL URL of the tiny image
     */
    public void setTinyImageURL(String imageURL)
    {
        tinyImageURL = imageURL;
    }

    /**
     * @return LocalizableText version of object type name.
     */
    public LocalizableText getObjectTypeName()
    {
        return objectTypeName;
    }

/**
 * Sets the objectTypeName.
 * @param objectTypeName The objectTypeName to set
 */
    public void setObjectTypeName(LocalizableText objectTypeName)
    {
        this.objectTypeName = objectTypeName;
    }

    /**
     * Adds a UIAction to this UIInfo.
     */
    public void addUIAction(AbstractUIAction action) {
    	// Duplicates and null are added as given.
    	if (actions==null) actions = new ArrayList();
    	actions.add(action);
    }
    
    public void removeUIAction(AbstractUIAction action) {
    	// Removes only the first element equal to action, and does nothing if no action was ever
    	// added.
    	if (actions!=null)
    		actions.remove(action);
    }

    /**
     * @return UIActions associated with this UIInfo.
     */
    public Collection getUIActions() {
    	Collection result = null;
    	if (actions!=null) {
    		// Returns a shallow copy, so callers can add or remove entries without changing this
    		// UIInfo; the action objects themselves are shared. After removals this can be an
    		// empty collection rather than null.
    		result = (Collection) actions.clone();
    	}
    	return result;
    }
    /**
     * @return UIInfo as String
     */
    public String toString()
    {
        // The imageURL shown is derived from imageName, not read from the stored imageURL field.
        StringBuffer sb = new StringBuffer(this.getClass().getName());

        sb.append("[");
        sb.append("name=\"");
        sb.append(getName());
        sb.append("\",");
        sb.append("caption=\"");
        sb.append(getCaption());
        sb.append("\",");
        sb.append("imageName=\"");
        sb.append(getImageName());
        sb.append("\",");
        sb.append("imageURL=\"");
        sb.append(getImageURL());
        sb.append("\",");
        sb.append("tinyImageName=\"");
        sb.append(getTinyImageName());
        sb.append("\",");
        sb.append("tinyImageURL=\"");
        sb.append(getTinyImageURL());
        sb.append("\",");
        sb.append("objectTypeName=\"");
        sb.append(getObjectTypeName());
        sb.append("\"");
        sb.append("]");

        return sb.toString();
    }

    /**
     * @return hashCode Sum of hash codes of all of UiInfo's variables
     */
    public int hashCode() {
        // Sums the hashes of exactly the five fields that equals compares, so equal objects hash
        // alike. The URL fields and actions are ignored by both methods, and int overflow simply
        // wraps.
        int returnVal = 0;
        
        if (name != null) {
            returnVal = name.hashCode();
        }
        if (caption != null) {
            returnVal += caption.hashCode();
        }
        if (imageName != null) {
            returnVal += imageName.hashCode();
        }
        if (tinyImageName != null) {
            returnVal += tinyImageName.hashCode();
        }
        if (objectTypeName != null) {
            returnVal += objectTypeName.hashCode();
        }

        return returnVal;
    }

    /**
     * This method is overridden to determine if two objects are equal.
     * @return true if all objects are equal, false if not equal.
     */
    public boolean equals(Object anObject) {
        if (anObject == null) {
            return false;
        }
        else if (!(anObject instanceof UIInfo)) {
            return false;
        }

        UIInfo   otherUIInfo = (UIInfo)anObject;

        // Compare all of the variables of this and otherUIInfo
        if (this.name == null) {
            if (otherUIInfo.name != null) {
                return false;
            }
        }
        else if (!this.name.equals(otherUIInfo.name)) {
            return false;
        }

        if (this.caption == null) {
            if (otherUIInfo.caption != null) {
                return false;
            }
        }
        else if (!this.caption.equals(otherUIInfo.caption)) {
            return false;
        }

        if (this.imageName == null) {
            if (otherUIInfo.imageName != null) {
                return false;
            }
        }
        else if (!this.imageName.equals(otherUIInfo.imageName)) {
            return false;
        }

        if (this.tinyImageName == null) {
            if (otherUIInfo.tinyImageName != null) {
                return false;
            }
        }
        else if (!this.tinyImageName.equals(otherUIInfo.tinyImageName)) {
            return false;
        }

        if (this.objectTypeName == null) {
            if (otherUIInfo.objectTypeName != null) {
                return false;
            }
        }
        else if (!this.objectTypeName.equals(otherUIInfo.objectTypeName)) {
            return false;
        }

        return true;

    }

    // from Object
    public Object clone() {
        Object result = null;
        try {
            // Shallow copy: the clone shares the LocalizableText objects and the action objects with
            // this instance, but gets its own actions list. The
            // exception cannot occur because the class implements Cloneable.
            result = super.clone();
            if (actions != null) {
                ((UIInfo) result).actions = (ArrayList) actions.clone();
            }
        } catch (CloneNotSupportedException exc) {
            // ignore
        }
        return result;
    }
}
