/*
 * Builds and immediately shows a fixed-size AWT frame that holds an optional image with optional
 * centred text lines beneath it, then centres the frame on the screen. All of this happens in the
 * constructor, so constructing a Logo is what displays it.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.util.Trace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Logo extends Frame
{
	private static final String TRACE_MASKT = "XFRMLOGT:";
	private static final String TRACE_MASKF = "XFRMLOGF:";
	private static final String TRACE_MASKD = "XFRMLOGD:";

	public Logo(String title, ImageIcon image, String[] textLines)
	{
		super(title);
		JPanel imagePanel = null;
		JPanel textPanel = null;
		int panels = 0;
		Trace.trace(TRACE_MASKT, "-> Logo.Logo()");
		JPanel logoPanel = new JPanel();
		logoPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// A null image, or a null or empty text array, leaves that panel out; with neither, only
		// the empty bordered panel is shown.
		if (image != null)
		{
			imagePanel = new JPanel(new GridLayout(1, 1));
			panels++;
			JLabel imageLabel = new JLabel(image);
			imageLabel.setVerticalAlignment(JLabel.TOP);
			imagePanel.add(imageLabel);
		}
		if (textLines != null && textLines.length > 0)
		{
			// One grid row per text line stacks the lines with equal height.
			textPanel = new JPanel(new GridLayout(textLines.length, 1));
			panels++;
			for (int i = 0; i < textLines.length; i++)
			{
				textPanel.add(new JLabel(textLines[i], JLabel.CENTER));
			}
		}
		if (panels > 0)
		{
			logoPanel.setLayout(new BorderLayout());
			if (imagePanel != null)
				logoPanel.add(imagePanel, BorderLayout.CENTER);
			if (textPanel != null)
				logoPanel.add(textPanel, BorderLayout.SOUTH);
		}
		add(logoPanel);
		setResizable(false);
		// pack must run before centring, because centerWindowOnScreen reads the packed bounds.
		pack();
		centerWindowOnScreen(this);
		setVisible(true); // show it
		show();
		Trace.trace(TRACE_MASKT, "<- Logo.Logo()");
	} // end Logo()

	/**
	 *
	 * Place the window in the center of the existing screen. If it is larger
	 * than the screen, then keep it within the screen.
	 */

	private void centerWindowOnScreen(Window window)
	{
		Toolkit tools = Toolkit.getDefaultToolkit();
		Dimension screen = tools.getScreenSize();
		Rectangle windowBounds = window.getBounds();
		double windowWidth = windowBounds.getWidth();
		double windowHeight = windowBounds.getHeight();
		// The window is shrunk to leave a 50 pixel margin: on a 1024 by 768 screen, a 1100 pixel
		// wide window becomes 974 wide and sits at x = 25.
		if (windowWidth + 50 > screen.width)
		{
			windowWidth = screen.width - 50;
		}

		if (windowHeight + 50 > screen.height)
		{
			windowHeight = screen.height - 50;
		}
		window.setBounds((int) ((screen.width - windowWidth) / 2),
		   (int) ((screen.height - windowHeight) / 2), (int) windowWidth,
		   (int) windowHeight);
	} // end centerWindowOnScreen()
}
