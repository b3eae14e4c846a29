/*
 * A stand-alone Swing tool that lets a user type one log event (class, type, user and timestamp)
 * and feed it into LogListener.handle. main fetches the problem analysis manager singleton and
 * then builds the dialog. The constructor lays out four labelled text fields with Enter and Cancel
 * buttons and shows the modal dialog on its own thread. One inner Listener object receives both
 * button clicks and window events. Enter parses the fields and posts the event, while Cancel or
 * closing the window disposes the dialog and ends the JVM.
 */
package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.fw.pa.ProblemAnalysisManager;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * The <code>PaSimulator</code> class.
 */
public class PaSimulator {
    private static ProblemAnalysisManager problemAnalysisManager = null;

	JDialog dialog;

	JButton cancel; 

    JButton enter; 

    JTextField tfLogClass;
    JTextField tfLogType;
    JTextField tfUser;
    JTextField tfTimeStamp;
    
	/**
	 * A single handler instance, registered both as the dialog's window listener and as the action
	 * listener of each button.
	 */
	Listener listener = new Listener();

	public static void main(String args[]) {
	    try {
	        // Any exception from fetching the manager or building the dialog, including the
	        // IOException the constructor declares, is printed, and main then returns without a
	        // dialog.
	        problemAnalysisManager = ProblemAnalysisManager.getProblemAnalysisManager();
	        
	        new PaSimulator();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		
	}

	public PaSimulator() throws IOException {
		// A null owner Frame gives an ownerless dialog. Because it is modal, show() blocks its
		// caller until the dialog is hidden.
		dialog = new JDialog((Frame) null, "PA Simulator", true);

		// The close box does nothing by itself; Listener.windowClosing handles it by calling
		// processClose.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(listener);

		JPanel mainPanel = new JPanel(new GridBagLayout());
		// One constraints object is reused for every cell, so each row resets insets.left, anchor
		// and gridwidth before adding. Once fill and weightx are set for the first text field,
		// they also stay set for every later label.
		GridBagConstraints constraints = new GridBagConstraints(); 
		constraints.insets.top = 5;
		constraints.insets.left = 5;
		constraints.insets.right = 5;

        constraints.anchor = GridBagConstraints.NORTHWEST;
        JLabel label = new JLabel("LogClass (byte):");
        // RELATIVE makes the label the next-to-last cell of its row, and REMAINDER on the
        // following text field closes the row, giving a two-column grid.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        mainPanel.add(label, constraints);
        
        // The initial text "00" parses as byte 0, so the form can be posted unchanged.
        tfLogClass = new JTextField("00");
        label.setLabelFor(tfLogClass);
        
        // nead a monospaced font to line up the offsets and colmns
        Font tfFont = tfLogClass.getFont();
        Font monoFont =
            new Font("Monospaced", tfFont.getStyle(), tfFont.getSize());
        tfLogClass.setFont(monoFont);

        tfLogClass.setEditable(true);
        tfLogClass.setBorder(new EmptyBorder(0,0,0,0));
        
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // Text fields sit flush against their labels with no left inset, while labels get 5
        // pixels.
        constraints.insets.left = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        mainPanel.add(tfLogClass, constraints);


        constraints.insets.left = 5;
        constraints.anchor = GridBagConstraints.WEST;
        label = new JLabel("LogType (byte):");
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        mainPanel.add(label, constraints);
        
        tfLogType = new JTextField("00");
        label.setLabelFor(tfLogType);
        tfLogType.setFont(monoFont);
        tfLogType.setEditable(true);
        tfLogType.setBorder(new EmptyBorder(0,0,0,0));
        
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets.left = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        mainPanel.add(tfLogType, constraints);

        constraints.insets.left = 5;
        constraints.anchor = GridBagConstraints.WEST;
        label = new JLabel("User (short):");
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        mainPanel.add(label, constraints);
        
        tfUser = new JTextField("0");
        label.setLabelFor(tfUser);
        tfUser.setFont(monoFont);
        tfUser.setEditable(true);
        tfUser.setBorder(new EmptyBorder(0,0,0,0));
        
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets.left = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        mainPanel.add(tfUser, constraints);

        constraints.insets.left = 5;
        constraints.anchor = GridBagConstraints.WEST;
        label = new JLabel("TimeStamp (long):");
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        mainPanel.add(label, constraints);
                
        // Defaults to the current time in milliseconds when the dialog is built. It is not
        // refreshed when Enter is pressed, so repeated posts reuse the same value unless the field
        // is edited.
        tfTimeStamp = new JTextField(new Long(System.currentTimeMillis()).toString());
        label.setLabelFor(tfTimeStamp);
        tfTimeStamp.setFont(monoFont);
        tfTimeStamp.setEditable(true);
        tfTimeStamp.setBorder(new EmptyBorder(0,0,0,0));
        
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets.left = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        mainPanel.add(tfTimeStamp, constraints);

		dialog.getContentPane().add(mainPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		enter = new JButton("Enter");
		enter.addActionListener(listener);
		buttonPanel.add(enter);

		cancel = new JButton("Cancel");
		cancel.addActionListener(listener);
		buttonPanel.add(cancel);

		dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// The default button is Cancel, so pressing Return in the dialog closes it and ends the
		// program instead of posting an event.
		dialog.getRootPane().setDefaultButton(cancel);

        dialog.pack();

		dialog.setLocationRelativeTo(null);

		// show() on a modal dialog blocks, so it runs on a separate daemon thread; this lets the
		// constructor and main return.
		Thread showThread = new Thread() {
			public void run() {
				dialog.show();
			}
		};

		// let this go past everything.
		showThread.setDaemon(true);
		showThread.start();
	}

	/**
	 * All four fields are parsed before any error check, so every bad field is replaced with the
	 * text "malformed" in one pass. The event is posted only when all four parse, and a field
	 * showing "malformed" must be retyped before the next try.
	 */
	private void processEnter() {
        byte logClass = 0;
        byte logType = 0;
        short user = 0;
        long timestamp = 0;
                
        boolean malformedData = false;
        
        try {
            // parseByte reads decimal text from -128 to 127. For example, "128" or "0F" fails and
            // marks the field.
            logClass = Byte.parseByte(tfLogClass.getText());
        } catch (Exception e) {
            tfLogClass.setText("malformed");
            malformedData = true;
        }

        try {
            logType = Byte.parseByte(tfLogType.getText());
        } catch (Exception e) {
            tfLogType.setText("malformed");
            malformedData = true;
        }

        try {
            user = Short.parseShort(tfUser.getText());
        } catch (Exception e) {
            tfUser.setText("malformed");
            malformedData = true;
        }
        
        try {
            timestamp = Long.parseLong(tfTimeStamp.getText());
        } catch (Exception e) {
            tfTimeStamp.setText("malformed");
            malformedData = true;
        }
        
        if (malformedData)
            return;
        
        System.out.println("Simulator calling LogListener");
        
        // LogListener queues the event for its background thread and returns at once. The event is
        // dropped if 100 entries are already waiting, or if the queue has not drained since that
        // cap was hit.
        LogListener.handle(logClass, logType, user, timestamp);
	}

	private void processClose() {
		// dispose releases the dialog, then System.exit(0) ends the whole JVM, including the
		// LogListener daemon thread and any events still queued.
		dialog.dispose();
		System.exit(0);
	}

	private class Listener implements WindowListener, ActionListener {
	    
	    public void windowActivated(WindowEvent e) {}

	    public void windowOpened(WindowEvent e) {}

	    public void windowClosing(WindowEvent e) {
	        processClose();
	    }

	    public void windowDeactivated(WindowEvent e) {}

	    public void windowClosed(WindowEvent e) {}

	    public void windowIconified(WindowEvent e) {}

	    public void windowDeiconified(WindowEvent e) {}
	    

		public void actionPerformed(ActionEvent e) {
			// The two buttons are told apart by object identity against the cancel and enter
			// fields.
			Object source = e.getSource();

			if (source == cancel) {
				processClose();
			} else if (source == enter) {
				processEnter();
			}
		}
	}

}
