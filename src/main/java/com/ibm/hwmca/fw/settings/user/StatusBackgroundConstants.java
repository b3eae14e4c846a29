/*
 * Holds a fixed palette of sixteen status background colors and sixteen fill patterns as parallel
 * private arrays that share one index order. For colors, position i in the RGB, localized-text,
 * image-path and plain-name arrays all describe the same color. For patterns, the text and
 * image-path arrays line up the same way. Static methods translate between these forms by index or
 * by linear search. Two helpers derive an animated or tiny variant of an image path by rewriting
 * the path string.
 */
package com.ibm.hwmca.fw.settings.user;

import com.ibm.hwmca.fw.util.LocalizableText;

public class StatusBackgroundConstants
{
	
	/**
	 * Equals the length of every palette array here; the index checks below accept 0 through 15,
	 * one slot per entry.
	 */
	public final static int MAX_COLORS = 16;
	/**
	 * Plain names are the keys getRgbForColorName matches, using exact, case-sensitive
	 * String.equals.
	 */
	public final static String COLOR_NAME_BLACK      = "black";	
	public final static String COLOR_NAME_BLUE       = "blue";
	public final static String COLOR_NAME_BROWN      = "brown";
	public final static String COLOR_NAME_CYAN       = "cyan";
	public final static String COLOR_NAME_DARKBLUE   = "darkblue";
	public final static String COLOR_NAME_DARKCYAN   = "darkcyan";
	public final static String COLOR_NAME_DARKGRAY   = "darkgray";
	public final static String COLOR_NAME_DARKGREEN  = "darkgreen";
	public final static String COLOR_NAME_DARKMAGENTA= "darkmagenta";
	public final static String COLOR_NAME_DARKRED    = "darkred";	
	public final static String COLOR_NAME_GRAY       = "gray";
	public final static String COLOR_NAME_GREEN      = "green";
	public final static String COLOR_NAME_MAGENTA    = "magenta";
	public final static String COLOR_NAME_RED        = "red";
	public final static String COLOR_NAME_WHITE      = "white";
	public final static String COLOR_NAME_YELLOW     = "yellow";
	/**
	 * getAnimatedForImageName uses IMAGE_TYPE as the pattern to find and ANIMATED_IMAGE_TYPE as
	 * its replacement.
	 */
	public final static String IMAGE_TYPE = ".gif";
	public final static String ANIMATED_IMAGE_TYPE = "animated.gif";
	
	
	/**
	 * Each color image path pairs by position with the RGB value noted beside it, so the order
	 * here must match rgbValues.
	 */
	public final static String COLOR_IMAGE_NAME_BLACK       = "/res/com/ibm/hwmca/fw/images/black.gif";       // RGB =        0
	public final static String COLOR_IMAGE_NAME_BLUE        = "/res/com/ibm/hwmca/fw/images/blue.gif";        // RGB =      255
	public final static String COLOR_IMAGE_NAME_BROWN       = "/res/com/ibm/hwmca/fw/images/brown.gif";       // RGB = 10824234
	public final static String COLOR_IMAGE_NAME_CYAN        = "/res/com/ibm/hwmca/fw/images/cyan.gif";        // RGB =    65535
	public final static String COLOR_IMAGE_NAME_DARKBLUE    = "/res/com/ibm/hwmca/fw/images/darkblue.gif";    // RGB =      139
	public final static String COLOR_IMAGE_NAME_DARKCYAN    = "/res/com/ibm/hwmca/fw/images/darkcyan.gif";    // RGB =    35723
	public final static String COLOR_IMAGE_NAME_DARKGRAY    = "/res/com/ibm/hwmca/fw/images/darkgray.gif";    // RGB = 11119017
	public final static String COLOR_IMAGE_NAME_DARKGREEN   = "/res/com/ibm/hwmca/fw/images/darkgreen.gif";   // RGB =    25600
	public final static String COLOR_IMAGE_NAME_DARKMAGENTA = "/res/com/ibm/hwmca/fw/images/darkmagenta.gif"; // RGB =  9109643
	public final static String COLOR_IMAGE_NAME_DARKRED     = "/res/com/ibm/hwmca/fw/images/darkred.gif";     // RGB =  9109504
	public final static String COLOR_IMAGE_NAME_GRAY        = "/res/com/ibm/hwmca/fw/images/gray.gif";        // RGB =  8421504	
	public final static String COLOR_IMAGE_NAME_GREEN       = "/res/com/ibm/hwmca/fw/images/green.gif";       // RGB =    32768
	public final static String COLOR_IMAGE_NAME_MAGENTA     = "/res/com/ibm/hwmca/fw/images/magenta.gif";     // RGB = 16711935
	public final static String COLOR_IMAGE_NAME_RED         = "/res/com/ibm/hwmca/fw/images/red.gif";         // RGB = 16711680
	public final static String COLOR_IMAGE_NAME_WHITE       = "/res/com/ibm/hwmca/fw/images/white.gif";       // RGB = 16777215
	public final static String COLOR_IMAGE_NAME_YELLOW      = "/res/com/ibm/hwmca/fw/images/yellow.gif";      // RGB = 16776960
	public final static String COLOR_IMAGE_NAME_TRANSPARENT = "/res/com/ibm/hwmca/fw/images/transparent.gif";
	
	/**
	 * Pattern paths are listed in the same order as patternText, so a pattern's label and image
	 * share an index.
	 */
	public final static String PATTERN_IMAGE_NAME_DENSE1         = "/res/com/ibm/hwmca/fw/images/dense1.gif";
	public final static String PATTERN_IMAGE_NAME_DENSE2         = "/res/com/ibm/hwmca/fw/images/dense2.gif";
	public final static String PATTERN_IMAGE_NAME_DENSE3         = "/res/com/ibm/hwmca/fw/images/dense3.gif";
	public final static String PATTERN_IMAGE_NAME_DENSE4         = "/res/com/ibm/hwmca/fw/images/dense4.gif";
	public final static String PATTERN_IMAGE_NAME_DENSE5         = "/res/com/ibm/hwmca/fw/images/dense5.gif";
	public final static String PATTERN_IMAGE_NAME_DENSE6         = "/res/com/ibm/hwmca/fw/images/dense6.gif";
	public final static String PATTERN_IMAGE_NAME_DENSE7         = "/res/com/ibm/hwmca/fw/images/dense7.gif";
	public final static String PATTERN_IMAGE_NAME_DENSE8         = "/res/com/ibm/hwmca/fw/images/dense8.gif";
	public final static String PATTERN_IMAGE_NAME_DIAGONAL1      = "/res/com/ibm/hwmca/fw/images/diagonal1.gif";
	public final static String PATTERN_IMAGE_NAME_DIAGONAL2      = "/res/com/ibm/hwmca/fw/images/diagonal2.gif";
	public final static String PATTERN_IMAGE_NAME_DIAGONAL3      = "/res/com/ibm/hwmca/fw/images/diagonal3.gif";
	public final static String PATTERN_IMAGE_NAME_DIAGONAL4      = "/res/com/ibm/hwmca/fw/images/diagonal4.gif";
	public final static String PATTERN_IMAGE_NAME_HORIZONTAL     = "/res/com/ibm/hwmca/fw/images/horizontal.gif";
	public final static String PATTERN_IMAGE_NAME_VERTICAL       = "/res/com/ibm/hwmca/fw/images/vertical.gif";
	/**
	 * These two values equal the black and white color paths. A solid pattern path therefore also
	 * passes isValidColorImageName and maps to color index 0 or 14.
	 */
	public final static String PATTERN_IMAGE_NAME_SOLIDBLACK     = "/res/com/ibm/hwmca/fw/images/black.gif";
	public final static String PATTERN_IMAGE_NAME_SOLIDWHITE     = "/res/com/ibm/hwmca/fw/images/white.gif";
	
	/**
	 * The integer color values are the same ones noted beside each color image path above.
	 */
	public final static int RGB_BLACK         =        0;
	public final static int RGB_BLUE          =      255;
	public final static int RGB_BROWN         = 10824234;
	public final static int RGB_CYAN          =    65535;
	public final static int RGB_DARKBLUE      =      139;
	public final static int RGB_DARKCYAN      =    35723;
	public final static int RGB_DARKGRAY      = 11119017;
	public final static int RGB_DARKGREEN     =    25600;
	public final static int RGB_DARKMAGENTA   =  9109643;
	public final static int RGB_DARKRED       =  9109504;
	public final static int RGB_GRAY          =  8421504;	
	public final static int RGB_GREEN         =    32768;
	public final static int RGB_MAGENTA       = 16711935;
	public final static int RGB_RED           = 16711680;
	public final static int RGB_WHITE         = 16777215;
	public final static int RGB_YELLOW        = 16776960;
	
	/**
	 * Order must match colorImageNames and colorNames, because the getRgb lookups return
	 * rgbValues[i] for the index i found in those arrays; for example, "cyan" is found at index 3
	 * and yields 65535.
	 */
	private static int rgbValues [] = {
	 	RGB_BLACK,
	 	RGB_BLUE, 
		RGB_BROWN, 
		RGB_CYAN, 
		RGB_DARKBLUE, 
		RGB_DARKCYAN, 
		RGB_DARKGRAY, 
		RGB_DARKGREEN, 
		RGB_DARKMAGENTA, 
		RGB_DARKRED, 
		RGB_GRAY,	
	 	RGB_GREEN, 
		RGB_MAGENTA,
		RGB_RED, 
	 	RGB_WHITE, 
		RGB_YELLOW 
	};
	
	/**
	 * Localized color labels are in palette order, so the label at index i names the color whose
	 * image path and RGB value are at index i.
	 */
	private static LocalizableText colorText[] = {
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.black.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.blue.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.brown.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.cyan.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.darkblue.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.darkcyan.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.darkgray.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.darkgreen.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.darkmagenta.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.darkred.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.gray.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.green.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.magenta.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.red.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.white.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.color.yellow.name")
	};
	
	/**
	 * Pattern labels follow patternImageNames order; the horz1 and vert1 keys label the horizontal
	 * and vertical images.
	 */
	private static LocalizableText patternText[] = {
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.dense1.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.dense2.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.dense3.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.dense4.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.dense5.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.dense6.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.dense7.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.dense8.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.diagonal1.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.diagonal2.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.diagonal3.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.diagonal4.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.horz1.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.vert1.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.solidblack.name"),
		new LocalizableText("com/ibm/hwmca/base/res/text", "settings.user.pattern.solidwhite.name")
	};

	/**
	 * Hands out the same array object held here, so a caller's change to an element is seen by
	 * every later caller.
	 */
	public static LocalizableText[] getColorText ()
	{
		return colorText;
	}

	public static LocalizableText[] getPatternText ()
	{
		return patternText;
	}
	
	/**
	 * Lookup table behind getColorImageFileNameAt, getColorImageIndex, isValidColorImageName and
	 * getRgbForColorImageName.
	 */
	private static String[] colorImageNames = {
		COLOR_IMAGE_NAME_BLACK,
		COLOR_IMAGE_NAME_BLUE,  
		COLOR_IMAGE_NAME_BROWN, 
		COLOR_IMAGE_NAME_CYAN, 
		COLOR_IMAGE_NAME_DARKBLUE, 
		COLOR_IMAGE_NAME_DARKCYAN, 
		COLOR_IMAGE_NAME_DARKGRAY, 
		COLOR_IMAGE_NAME_DARKGREEN, 
		COLOR_IMAGE_NAME_DARKMAGENTA, 
		COLOR_IMAGE_NAME_DARKRED, 
		COLOR_IMAGE_NAME_GRAY, 		
		COLOR_IMAGE_NAME_GREEN, 
		COLOR_IMAGE_NAME_MAGENTA,
		COLOR_IMAGE_NAME_RED, 
		COLOR_IMAGE_NAME_WHITE, 
		COLOR_IMAGE_NAME_YELLOW 
	};
	
	private static String[] patternImageNames = {
		PATTERN_IMAGE_NAME_DENSE1,        
		PATTERN_IMAGE_NAME_DENSE2,     
		PATTERN_IMAGE_NAME_DENSE3,   
		PATTERN_IMAGE_NAME_DENSE4,    
		PATTERN_IMAGE_NAME_DENSE5,                                                                  
		PATTERN_IMAGE_NAME_DENSE6,    
		PATTERN_IMAGE_NAME_DENSE7,        
		PATTERN_IMAGE_NAME_DENSE8,
		PATTERN_IMAGE_NAME_DIAGONAL1,     
		PATTERN_IMAGE_NAME_DIAGONAL2,  
		PATTERN_IMAGE_NAME_DIAGONAL3, 
		PATTERN_IMAGE_NAME_DIAGONAL4,
		PATTERN_IMAGE_NAME_HORIZONTAL,     
		PATTERN_IMAGE_NAME_VERTICAL,
		PATTERN_IMAGE_NAME_SOLIDBLACK,
		PATTERN_IMAGE_NAME_SOLIDWHITE
	};
	
	/**
	 * Only getRgbForColorName searches this array.
	 */
	private static String[] colorNames = {
		COLOR_NAME_BLACK,
		COLOR_NAME_BLUE,  
		COLOR_NAME_BROWN, 
		COLOR_NAME_CYAN, 
		COLOR_NAME_DARKBLUE, 
		COLOR_NAME_DARKCYAN, 
		COLOR_NAME_DARKGRAY, 
		COLOR_NAME_DARKGREEN, 
		COLOR_NAME_DARKMAGENTA, 
		COLOR_NAME_DARKRED, 
		COLOR_NAME_GRAY, 	
		COLOR_NAME_GREEN, 
		COLOR_NAME_MAGENTA,
		COLOR_NAME_RED, 
		COLOR_NAME_WHITE, 
		COLOR_NAME_YELLOW 
	};
	
	public static String[] getColorImageFileNames ()
	{
		return colorImageNames;
	}
	
	
	/**
	 * Rewrites every match of IMAGE_TYPE in the path; for example, ".../images/red.gif" becomes
	 * ".../images/redanimated.gif".
	 */
	public static String getAnimatedForImageName (String imageName)
	{
		return imageName.replaceAll (IMAGE_TYPE, ANIMATED_IMAGE_TYPE);

	}
	
	/**
	 * Prefixes "tiny" to the file-name part of a path, leaving the directory untouched;
	 * ".../images/red.gif" becomes ".../images/tinyred.gif".
	 */
	public static String getTinyForImageName (String imageName)
	{
		int index = imageName.lastIndexOf ("/");
		// Checks the four characters after the last slash, so a path that already has the prefix
		// comes back unchanged and repeated calls do not stack "tiny".
		if (imageName.substring(index+1,
			index+5).equals ("tiny"))
			return imageName;
		
	    // With no slash, index is -1, the directory part is empty and the prefix goes at the
	    // front: "red.gif" becomes "tinyred.gif".
	    return (imageName.substring(0,index + 1)
	    	+ "tiny" + imageName.substring(index + 1));	    
	}

	/**
	 * Checks the range before the array access, so 16 or -1 throws IndexOutOfBoundsException with
	 * the bad index in its message.
	 */
	public static String getColorImageFileNameAt (int index) throws IndexOutOfBoundsException
	{
		if (index < 0 || index > 15)
			throw new IndexOutOfBoundsException 
				("StatusBackgroundConstants.getColorImageNameAt() passed index of " + index);
		
		return colorImageNames [index];
	}
	
	/**
	 * Returns the first position whose path equals imageName, or -1 when none does; a null
	 * argument also gives -1, since equals is called on the stored path.
	 */
	public static int getColorImageIndex (String imageName)
	{
		for (int i = 0; i < colorImageNames.length; i++) 
		{
			if (colorImageNames [i].equals (imageName))
				return i; 
		} 
			
		return -1;
	}
	
	public static String[] getPatternImageFileNames ()
	{
		return patternImageNames;
	}
	
	/**
	 * Same bounds check as for colors, applied to the pattern array.
	 */
	public static String getPatternImageFileNameAt (int index) throws IndexOutOfBoundsException
	{
		if (index < 0 || index > 15)
			throw new IndexOutOfBoundsException 
				("StatusBackgroundConstants.getPatternImageNameAt() passed index of " + index);
		
		return patternImageNames [index];
	}
	
	/**
	 * Returns the first matching pattern position, or -1 for an unknown or null path.
	 */
	public static int getPatternImageIndex (String imageName)
	{
		for (int i = 0; i < patternImageNames.length; i++) 
		{
			if (patternImageNames [i].equals (imageName))
				return i; 
		} 
			
		return -1;
	}
	
	public static boolean isValidColorImageName (String imageName)
	{
		return isValidImageName (imageName, colorImageNames);
	}
	
	public static boolean isValidPatternImageName (String imageName)
	{
		return isValidImageName (imageName, patternImageNames);
	}
	
	/**
	 * Membership test shared by both validators; a null imageName simply never matches, because
	 * equals is called on each array element.
	 */
	public static boolean isValidImageName (String imageName, String [] supportedImageNames)
	{
	    for (int i = 0; i < supportedImageNames.length; i++)
	    { 
	    	if (supportedImageNames [i].equals(imageName))
	    		return true;	
	    }
	    	
	    return false;
	}
	
	/**
	 * Linear scan of the palette values; for example, 8421504 (gray) returns true and 1 returns
	 * false.
	 */
	public static boolean isValidRgbValue (int rgb)
	{
		for (int i = 0; i < rgbValues.length; i++) 
		{
			if (rgbValues [i] == rgb)
				return true; 
		} 
			
		return false; 
	}
	
	/**
	 * Returns the RGB value at the index where imageName matches, so ".../images/red.gif" gives
	 * 16711680.
	 */
	public static int getRgbForColorImageName (String imageName)
	{
	    for (int i = 0; i < colorImageNames.length; i++)
	    { 
	    	if (colorImageNames [i].equals(imageName))
	    		return rgbValues [i];	
	    }
	    
	    // An unknown or null path returns the same value as black, so callers that must tell the
	    // two apart need isValidColorImageName first.
	    return 0;  // black
	}
	
	/**
	 * Matches names exactly, so "Red" falls through to the black default while "red" yields
	 * 16711680.
	 */
	public static int getRgbForColorName (String name)
	{
	    for (int i = 0; i < colorNames.length; i++)
	    { 
	    	if (colorNames [i].equals(name))
	    		return rgbValues [i];	
	    }
	    
	    return 0;  // black
	}
}
