package com.ibm.hwmca.fw.util;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Utility class to provide common support for swing processing issues.
 */
public class SwingUtils {
	
	/**
	 * The margin to place between usable screen limits and the edge of the frame.
	 */
	private static int MARGIN = 10;

	/**
	 * Center the window passed in on the current display in the middle
	 * of the screen.  This window must ave already been packed.
	 * @param window the window to be displayed in the center of the screen.
	 */
    public static void centerWindowOnScreen(Window window) {
    	
    	// The default toolkit reports the full screen size; the screen insets are removed to leave the usable area.
    	Toolkit tools = Toolkit.getDefaultToolkit();
		Dimension screenSize = tools.getScreenSize();
		Insets insets = tools.getScreenInsets(window.getGraphicsConfiguration());
		screenSize.width -= insets.left + insets.right;
		screenSize.height -= insets.top + insets.bottom;
		
		Rectangle rectangle = window.getBounds();
		double frameWidth = rectangle.getWidth();
		double frameHeight = rectangle.getHeight();
		
		// A window larger than the screen is shrunk to leave MARGIN. On a 1024-wide screen, a
		// 1100-wide window becomes 1014 wide, placed at x = 5.
		if (frameWidth + MARGIN > screenSize.width) {
			frameWidth = screenSize.width - MARGIN;
		}
		if (frameHeight + MARGIN > screenSize.height) {
			frameHeight = screenSize.height - MARGIN;
		}
 
		// Size must already be set, for example by pack. Otherwise the width and height read above
		// are 0.
		window.setBounds(insets.left + (int)((screenSize.width - frameWidth) / 2),
					insets.top + (int)((screenSize.height - frameHeight) / 2),
					(int)frameWidth, (int)frameHeight);
    }
}
