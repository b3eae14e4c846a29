package com.ibm.hwmca.fw.servlet.util.impl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Swing window that shows log text with per-severity background colors and keeps only the last
 * linesToPreserve lines. Options, colors, window bounds and the divider state are kept in the user
 * preferences under "guiloghandler." keys.
 */
public class LogOutputWindow {
    private SimpleAttributeSet[] attributes;

    /** Holds a reference to our logging handler. */
    GuiLogHandler logHandler;

    /** Holds a reference to our preferences. */
    Preferences userPrefs;

    /** Processes button clicks and component changes for this component. */
    Listener listener;

    /** The window for this component. */
    JFrame window;

    /** The text pane for the output records. */
    JTextPane textPane;

    /** The scrollpane with the text pane. */
    JScrollPane scrollPane;

    /** The window's split pane. */
    JSplitPane splitPane;

    /** The document inside the text pane. */
    Document document;

    /** The close button. */
    JButton closeButton;

    /** The clear button. */
    JButton clearButton;

    /** The customize button. */
    JButton customizeButton;

    /** The save menu item. */
    JMenuItem saveMenuItem;

    /** The about menu item. */
    JMenuItem aboutMenuItem;

    /** The indicator for showing the sequence. */
    JCheckBox showSequence;

    /** The indicator for showing the time. */
    JCheckBox showTime;

    /** The indicator for showing the java thread ids. */
    JCheckBox showThread;

    /** The indicator for showing the source classes and methods. */
    JCheckBox showSource;

    /** The indicator for showing colors for the various severities. */
    JCheckBox showColors;

    /** Holds the positions of the outputted lines. */
    ArrayList linePositions;

    /**
     * This flag indicates if the next record to arrive starts a new line in the
     * output.
     */
    boolean startOfLine = true;

    /**
     * Holds the number of output lines that will be saved in the output
     * window's text pane.
     */
    int linesToPreserve = 1000;

    /** Flag that indicates if we should color the severity messages. */
    boolean shouldShowColors;

    /**
     * Flag that indicates if there is a request to scroll to the bottom of the
     * window but that event hasn't yet been processed.
     */
    boolean scrollToBottomPending;

    /** Mapping from integer value to level. */
    private static final Level[] intToLevelMap = new Level[] { Level.ALL,
            Level.FINEST, Level.FINER, Level.FINE, Level.CONFIG, Level.INFO,
            Level.WARNING, Level.SEVERE, Level.OFF };

    /** Mapping from integer value to strings. */
    private static final String[] intToNameMap = new String[] { "All",
            "Finest", "Finer", "Fine", "Config", "Info", "Warning", "Severe",
            "Off" };

    /** Map of default background colors. */
    private Color[] defaultBackgroundColors;

    /** Map of indexes to default color enablement. */
    boolean[] defaultColorEnabled;

    /** Map of indexes to background colors. */
    private Color[] backgroundColors;

    /** Map of indexes to color enablement. */
    boolean[] colorEnabled;

    /** The last directory used for writing out a text file. */
    private String lastStoreDir = ".";

    /**
     * On the next show of the output window, set the divider location fully to
     * the bottom?
     */
    private boolean maximizeDividerAfterShow;

    /**
     * Builds the color tables and text attributes only. The frame itself is created lazily on
     * first show or first text.
     */
    public LogOutputWindow(GuiLogHandler logHandler, Preferences userPrefs) {
        this.logHandler = logHandler;
        this.userPrefs = userPrefs;
        this.shouldShowColors = userPrefs.getBoolean("guiloghandler.showColors",
                true);

        // Indexes follow intToLevelMap: ALL is 0, FINEST 1 through SEVERE 7, OFF 8. ALL and OFF
        // get no color entry.
        defaultBackgroundColors = new Color[intToLevelMap.length];
        defaultBackgroundColors[levelToInt(Level.FINEST)] = new Color(30, 140,
                20);
        defaultBackgroundColors[levelToInt(Level.FINER)] = new Color(50, 170, 20);
        defaultBackgroundColors[levelToInt(Level.FINE)] = new Color(80, 200, 20);
        defaultBackgroundColors[levelToInt(Level.CONFIG)] = new Color(250, 204,
                20);
        defaultBackgroundColors[levelToInt(Level.INFO)] = new Color(250, 153, 20);
        defaultBackgroundColors[levelToInt(Level.WARNING)] = new Color(250, 79,
                20);
        defaultBackgroundColors[levelToInt(Level.SEVERE)] = Color.red;
        defaultColorEnabled = new boolean[intToLevelMap.length];
        defaultColorEnabled[levelToInt(Level.FINEST)] = false;
        defaultColorEnabled[levelToInt(Level.FINER)] = false;
        defaultColorEnabled[levelToInt(Level.FINE)] = false;
        defaultColorEnabled[levelToInt(Level.CONFIG)] = false;
        defaultColorEnabled[levelToInt(Level.INFO)] = false;
        defaultColorEnabled[levelToInt(Level.WARNING)] = true;
        defaultColorEnabled[levelToInt(Level.SEVERE)] = true;

        backgroundColors = new Color[defaultBackgroundColors.length];
        colorEnabled = new boolean[defaultColorEnabled.length];

        // Covers indexes 1 to 7 only. This must run before initializeAttributes, which reads
        // backgroundColors.
        for (int i = levelToInt(Level.FINEST); i <= levelToInt(Level.SEVERE); i++)
            checkColorOverride(i);

        initializeAttributes();

        // Must exist before initializeOutputWindow, which registers it on every control.
        listener = new Listener();
    }

    /**
     * Loads the color and enablement for one level, starting from the defaults and applying the
     * "guiloghandler.<Name>.color" preference when present and well formed.
     */
    private void checkColorOverride(int levelIndex) {
        backgroundColors[levelIndex] = defaultBackgroundColors[levelIndex];
        colorEnabled[levelIndex] = defaultColorEnabled[levelIndex];

        String prefname = "guiloghandler." + intToName(levelIndex) + ".color";
        String colorDefn = userPrefs.get(prefname, null);
        if (colorDefn == null)
            return;

        // The value is either "enabled" or "enabled,r,g,b"; commas and spaces both separate
        // tokens. For example, "true,10,20,30" enables the level with color (10,20,30), and
        // "false" disables it and keeps the default color.
        StringTokenizer tokenizer = new StringTokenizer(colorDefn, ", ");
        int tokens = tokenizer.countTokens();
        // A value with any other token count is deleted from the preferences, and the defaults set
        // above stay in force.
        if (tokens != 4 && tokens != 1) {
            userPrefs.remove(prefname);
            return;
        }

        // Only the word "false", in any case, disables the level; every other first token enables
        // it.
        boolean enabled = !tokenizer.nextToken().equalsIgnoreCase("false");
        int red = 0, green = 0, blue = 0;

        try {
            if (tokens > 1) {
                red = Integer.parseInt(tokenizer.nextToken());
                green = Integer.parseInt(tokenizer.nextToken());
                blue = Integer.parseInt(tokenizer.nextToken());
            }
        } catch (NumberFormatException e) {
            userPrefs.remove(prefname);
            return;
        }

        // Reached only when every number parsed; a bad number removes the key and leaves the
        // defaults.
        colorEnabled[levelIndex] = enabled;
        if (tokens > 1)
            backgroundColors[levelIndex] = new Color(red, green, blue);
    }

    /**
     * Gets the maximum number of output lines.
     */
    private int getOutputLines() {
        return linesToPreserve;
    }

    /**
     * Processes a close button action.
     */
    void processCloseButton() {
        String[] messages = new String[] {
                "You will not be able to re-open the log window once it is closed.",
                "Do you wish to continue?" };
        window.getToolkit().beep();
        int answer = JOptionPane.showConfirmDialog(window, messages,
                "Window Close Confirmation", JOptionPane.YES_NO_OPTION);
        // OK_OPTION and YES_OPTION share the same value. Confirming only hides the frame; it is
        // not disposed here.
        if (answer != JOptionPane.OK_OPTION)
            return;
        setOutputWindowVisible(false);
    }

    /**
     * Processes a button click on the customize button. Assume the event thread
     * is processing this method.
     */
    void processCustomizeButton() {
        CustomizeDialog cd = new CustomizeDialog(window, this,
                backgroundColors, colorEnabled);
        // A null result means the dialog produced no colors, so nothing is changed or stored.
        if (cd.colorsResult == null)
            return;

        for (int i = levelToInt(Level.FINEST); i <= levelToInt(Level.SEVERE); i++) {
            String prefname = "guiloghandler." + intToName(i) + ".color";
            boolean enabled = cd.enabledResult[i];
            Color newColor = cd.colorsResult[i];
            colorEnabled[i] = enabled;
            backgroundColors[i] = newColor;
            StyleConstants.setBackground(attributes[i], newColor);
            // Keeps the preference minimal. The key is removed when both enablement and color
            // equal the defaults. Only the enablement is stored when just the color is default.
            // Otherwise "enabled,r,g,b" is stored, which is the format checkColorOverride parses.
            if (enabled == defaultColorEnabled[i]
                    && newColor.equals(defaultBackgroundColors[i]))
                userPrefs.remove(prefname);
            else if (newColor.equals(defaultBackgroundColors[i]))
                userPrefs.put(prefname, Boolean.toString(enabled));
            else
                userPrefs.put(prefname, Boolean.toString(enabled) + ','
                        + newColor.getRed() + ',' + newColor.getGreen() + ','
                        + newColor.getBlue());
        }

    }

    Color getDefaultBackground(int levelIndex) {
        return defaultBackgroundColors[levelIndex];
    }

    boolean getDefaultEnablement(int levelIndex) {
        return defaultColorEnabled[levelIndex];
    }

    /**
     * Sets the visibility of the output window.
     * 
     * @param visible
     *            true to make the window visible.
     */
    public void setOutputWindowVisible(boolean visible) {
        // Creates the frame on first use. Hiding expects the frame to exist already.
        if (visible) {
            if (window == null)
                initializeOutputWindow();
            window.show();
            forceScrollToBottom();

            // The flag is cleared by the runnable, so the divider is pushed down only on the first
            // show after it was read.
            if (maximizeDividerAfterShow) {
                // Kick of a runnable that completes moving the divider down to
                // the bottom. This runnable is put in the event queue and so
                // won't actually run until the swing layout stuff is finished
                // and the screen is rendered. After the screen is rendered, we
                // set the divider location down to the bottom.

                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        maximizeDividerAfterShow = false;
                        // Puts the divider as low as it goes: height minus divider size minus
                        // bottom inset, e.g. 500 - 10 - 0 = 490. The same expression decides
                        // "maxed" in propertyChange, so the two must stay identical.
                        splitPane.setDividerLocation(splitPane.getSize().height
                                - splitPane.getDividerSize()
                                - splitPane.getInsets().bottom);
                    }
                });
            }
        } else
            window.hide();
    }

    /**
     * Retrieves the visibility of the output window.
     * 
     * @return true if the window is visible.
     */
    public boolean isOutputWindowVisible() {
        if (window == null)
            return false;
        return window.isVisible();
    }

    /**
     * Creates the top menu.
     */
    private void createMenu(JFrame window) {
        JMenu m;
        JMenuBar mb = new JMenuBar();

        // File menu

        m = new JMenu("File");
        m.setMnemonic(KeyEvent.VK_F);
        {
            saveMenuItem = new JMenuItem("Save...", KeyEvent.VK_S);
            saveMenuItem.addActionListener(listener);
            m.add(saveMenuItem);
        }
        mb.add(m);

        // Allow sub classes to tailor our gui and add their own new menu
        // components.

        populateMenuBar(mb);

        // Help menu

        m = new JMenu("Help");
        m.setMnemonic(KeyEvent.VK_H);
        {
            aboutMenuItem = new JMenuItem("About Log Window...", KeyEvent.VK_A);
            aboutMenuItem.addActionListener(listener);
            m.add(aboutMenuItem);
        }
        mb.add(m);

        window.setJMenuBar(mb);
    }

    protected void populateMenuBar(JMenuBar mb) {
    }

    /**
     * Synchronized with the null check so only one frame is built. The frame is kept in a local
     * variable and stored in the field last, so code that tests window for null treats it as
     * absent until every part exists.
     */
    private synchronized void initializeOutputWindow() {
        if (this.window != null)
            return;

        JFrame window = new JFrame("Log Output Window");
        // Closing the window goes through Listener.windowClosing, which hides it, so the text is
        // kept.
        window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        window.addWindowListener(listener);
        window.addComponentListener(listener);

        createMenu(window);

        Container contentPane = window.getContentPane();

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true);
        splitPane.setOneTouchExpandable(true);
        // Extra height goes entirely to the log area; the option panel keeps its size.
        splitPane.setResizeWeight(1.0);
        splitPane.addPropertyChangeListener(listener);
        maximizeDividerAfterShow = userPrefs.getBoolean(
                "guiloghandler.maximizeDivider", false);
        contentPane.add(splitPane, BorderLayout.CENTER);

        textPane = new JTextPane();
        textPane.setFocusable(false);
        // Two slots above the limit, since the list briefly grows past linesToPreserve before
        // trimming.
        linePositions = new ArrayList(linesToPreserve + 2);
        textPane.setEditable(false);
        document = textPane.getDocument();
        scrollPane = new JScrollPane(textPane);
        splitPane.setTopComponent(scrollPane);

        GridBagConstraints c;

        {
            JPanel optionPanel = new JPanel(new GridBagLayout());

            c = new GridBagConstraints();
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            c.insets.right = c.insets.left = 15;
            c.insets.bottom = c.insets.top = 8;

            // Keys 0 to 8 are level indexes, so the slider value maps straight through intToLevel.
            Dictionary labelTable = new Hashtable();
            labelTable.put(new Integer(0), new JLabel(intToName(0)));
            labelTable.put(new Integer(1), new JLabel(intToName(1)));
            labelTable.put(new Integer(2), new JLabel(intToName(2)));
            labelTable.put(new Integer(3), new JLabel(intToName(3)));
            labelTable.put(new Integer(4), new JLabel(intToName(4)));
            labelTable.put(new Integer(5), new JLabel(intToName(5)));
            labelTable.put(new Integer(6), new JLabel(intToName(6)));
            labelTable.put(new Integer(7), new JLabel(intToName(7)));
            labelTable.put(new Integer(8), new JLabel(intToName(8)));

            JSlider slider = new JSlider(0, 8);
            slider.addChangeListener(listener);
            slider.setMajorTickSpacing(1);
            slider.setPaintTicks(true);
            slider.setPaintLabels(true);
            slider.setSnapToTicks(true);
            slider.setLabelTable(labelTable);
            // The change listener is already attached, so this call sets the handler to its
            // current level.
            slider.setValue(levelToInt(logHandler.getLevel()));
            optionPanel.add(slider, c);

            c.insets.right = c.insets.left = c.insets.bottom = c.insets.top = 0;
            c.fill = GridBagConstraints.NONE;
            c.anchor = GridBagConstraints.WEST;

            showSequence = new JCheckBox("Show sequence numbers.", logHandler
                    .getShowSequence());
            showSequence.setMnemonic(KeyEvent.VK_Q);
            showSequence.addItemListener(listener);
            // RELATIVE fills the left cell and REMAINDER ends the row, which gives two check boxes
            // per row; the colors box sits on its own row.
            c.gridwidth = GridBagConstraints.RELATIVE;
            optionPanel.add(showSequence, c);

            showTime = new JCheckBox("Show time stamps.", logHandler
                    .getShowTime());
            showTime.setMnemonic(KeyEvent.VK_T);
            showTime.addItemListener(listener);
            c.gridwidth = GridBagConstraints.REMAINDER;
            optionPanel.add(showTime, c);

            showThread = new JCheckBox("Show thread ids.", logHandler
                    .getShowThread());
            showThread.setMnemonic(KeyEvent.VK_W);
            showThread.addItemListener(listener);
            c.gridwidth = GridBagConstraints.RELATIVE;
            optionPanel.add(showThread, c);

            showSource = new JCheckBox("Show Java source locations.",
                    logHandler.getShowSource());
            showSource.setMnemonic(KeyEvent.VK_S);
            showSource.addItemListener(listener);
            c.gridwidth = GridBagConstraints.REMAINDER;
            optionPanel.add(showSource, c);

            showColors = new JCheckBox("Show colors to indicate severity.",
                    shouldShowColors);
            showColors.setMnemonic(KeyEvent.VK_O);
            showColors.addItemListener(listener);
            c.gridwidth = GridBagConstraints.REMAINDER;
            optionPanel.add(showColors, c);

            // Keeps the option panel from growing, so the split pane can hand the extra space to
            // the log area.
            optionPanel.setMaximumSize(optionPanel.getPreferredSize());

            splitPane.setBottomComponent(optionPanel);
        }

        JPanel buttonPanel = new JPanel();

        closeButton = new JButton("Close");
        closeButton.setMnemonic(KeyEvent.VK_C);
        closeButton.setToolTipText("Close the output messages window");
        closeButton.addActionListener(listener);
        buttonPanel.add(closeButton);
        clearButton = new JButton("Clear");
        clearButton.setMnemonic(KeyEvent.VK_L);
        clearButton.setToolTipText("Clear the output messages window");
        clearButton.addActionListener(listener);
        buttonPanel.add(clearButton);
        customizeButton = new JButton("Customize");
        customizeButton.setMnemonic(KeyEvent.VK_U);
        customizeButton
                .setToolTipText("Customize the colors used for log messages");
        customizeButton.addActionListener(listener);
        buttonPanel.add(customizeButton);

        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        // Set the size of the window.

        String savedWindowBounds = userPrefs.get("guiloghandler.windowBounds",
                null);
        // The stored format is "x,y,width,height", as written by Listener.getWindowBounds. A wrong
        // token count or a bad number falls back to the default bounds.
        if (savedWindowBounds != null) {
            try {
                StringTokenizer tokenizer = new StringTokenizer(
                        savedWindowBounds, ",");
                if (tokenizer.countTokens() != 4)
                    throw new Exception();
                int x = Integer.parseInt(tokenizer.nextToken());
                int y = Integer.parseInt(tokenizer.nextToken());
                int width = Integer.parseInt(tokenizer.nextToken());
                int height = Integer.parseInt(tokenizer.nextToken());

                window.setBounds(x, y, width, height);
            } catch (Exception e) {
                savedWindowBounds = null;
            }
        }

        if (savedWindowBounds == null) {
            Dimension screenSize = window.getToolkit().getScreenSize();
            // Default 600x500 at the top right of the screen; for example, a 1920 pixel wide
            // screen gives x = 1320.
            int x = screenSize.width - 600;
            window.setBounds(x, 0, 600, 500);
        }

        // Enter activates Close, which asks for confirmation first.
        window.getRootPane().setDefaultButton(closeButton);
        this.window = window;
    }

    /**
     * Matches by identity, so only the nine Level constants in the map are found; any other level
     * returns -1.
     */
    static int levelToInt(Level level) {
        for (int i = 0; i < intToLevelMap.length; i++)
            if (intToLevelMap[i] == level)
                return i;
        return -1;
    }

    /**
     * Valid for 0 to 8; any other index throws ArrayIndexOutOfBoundsException.
     */
    static Level intToLevel(int level) {
        return intToLevelMap[level];
    }

    static String intToName(int level) {
        return intToNameMap[level];
    }

    /**
     * Clears the component. Must be called only via the event thread.
     */
    protected synchronized void clearComponents() {
        textPane.setText("");
        // The line list must be emptied along with the text, or trimming would remove by stale
        // offsets.
        linePositions.clear();
        // The next chunk then starts a new tracked line.
        startOfLine = true;
    }

    /**
     * Resets the entire window to its original state. Called to efficiently
     * free up all memory resources being used by this object.
     */
    public synchronized void reset() {
        if (window == null)
            return;

        // Disposal must happen on the event thread, so other callers re-post this method there and
        // return.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    reset();
                }
            });
            return;
        }

        window.dispose();
        textPane = null;
        document = null;
        linesToPreserve = 1000;
        linePositions = null;
        startOfLine = true;
        clearButton = null;
        closeButton = null;
        aboutMenuItem = null;
        saveMenuItem = null;
        window = null;
    }

    /**
     * Append the records represented by the given string.
     * 
     * @param bytes
     *            the output lines
     * @param offset
     *            starting index
     * @param length
     *            number of bytes to append
     */
    public void addText(byte[] bytes, int offset, int length, Level level) {
        // Decodes with the platform default charset.
        String text = new String(bytes, offset, length);
        addText(text, level);
    }

    /**
     * Ensures that the output window's scroll bar is at the bottom. The scroll
     * is done from a runnable on the event thread so that pending layout work
     * has been completed when the scroll bar is pushed to the bottom.
     */
    public synchronized void forceScrollToBottom() {
        // Coalesces requests so at most one scroll runnable is queued. The flag is cleared inside
        // the runnable, under the same lock, once the scroll is done.
        if (scrollToBottomPending)
            return;

        // Queue up a runnable on the event thread to push the scroll bar to the
        // bottom of the window.

        scrollToBottomPending = true;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                synchronized (LogOutputWindow.this) {
                    JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
                    scrollBar.setValue(scrollBar.getMaximum());
                    scrollToBottomPending = false;
                }
            }
        });
    }

    /**
     * Append the records represented by the given string.
     * 
     * @param text
     *            the output lines
     */
    public synchronized void addText(String text, Level level) {
        // The first text builds and shows the window.
        if (window == null)
            setOutputWindowVisible(true);

        // The insertion runs on the event thread. invokeLater keeps call order, so chunks appear
        // in the order addText was called.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                addTextOnEventThread(text, level);
            }
        });
    }

    private synchronized void addTextOnEventThread(String text, Level level) {
        // Append the text into the document.

        AttributeSet attribute = getAttributeForLevel(level);

        // Text is always appended at the current end. This offset is also where updateLineInfo
        // starts counting.
        int beforeSize = document.getLength();
        try {
            document.insertString(beforeSize, text, attribute);
        } catch (BadLocationException e) {
            // This could never happen. The beforeSize should always be a valid
            // location.
        }

        // Now perform cleanup regarding respecting the number of disjoint
        // output lines that can occur in the pane.

        updateLineInfo(beforeSize, text);

        // This runs on the event thread, so scroll to the bottom on each
        // addition.

        JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
        scrollBar.setValue(scrollBar.getMaximum());
    }

    protected AttributeSet getAttributeForLevel(Level level) {
        int colorIndex = levelToInt(level);

        // Index 0 holds the plain monospaced attributes with no background. A colors change
        // affects only text inserted afterwards.
        if (shouldShowColors && colorEnabled[colorIndex])
            return attributes[levelToInt(level)];
        return attributes[0];
    }

    /**
     * Updates the current list of line positions from the current document's
     * contents to respect the current line limit.
     */
    private synchronized void updateLineInfo(int startingIndex, String text) {
        try {
            // Records a Position at the first character of every line. A line starts at the
            // beginning of the text or after a '\n'. For example, "a\nb" inserted at offset 10
            // records 10 and 12 and leaves startOfLine false. A later "c\n" adds no entry and sets
            // startOfLine, so the next chunk opens a new line.
            for (int i = 0, len = text.length(); i < len; i++) {
                if (startOfLine) {
                    linePositions.add(document.createPosition(startingIndex + i));
                    startOfLine = false;
                }
                if (text.charAt(i) == '\n')
                    startOfLine = true;
            }

            trimLinesToSize();
        } catch (BadLocationException e) {
            // The positions are always within the document.
        }
    }

    /**
     * Saves the window's contents to a file.
     */
    private synchronized void saveWindowContents() {
        // Starts in the last directory a save was approved in.
        JFileChooser chooser = new JFileChooser(lastStoreDir);
        ExampleFileFilter filter = new ExampleFileFilter("txt", "Text files");
        chooser.addChoosableFileFilter(filter);
        chooser.setAcceptAllFileFilterUsed(true);
        chooser.setFileFilter(filter);

        int result = chooser.showSaveDialog(window);
        if (result != JFileChooser.APPROVE_OPTION)
            return;

        // Remember this directory for next time.

        lastStoreDir = chooser.getCurrentDirectory().getPath();
        userPrefs.put("guiloghandler.lastStoreDir", lastStoreDir);

        File outputFile = chooser.getSelectedFile();
        BufferedWriter out = null;
        try {
            String text = document.getText(0, document.getLength());
            // Writes with the platform default charset, replacing any existing file.
            out = new BufferedWriter(new FileWriter(outputFile));
            out.write(text);
            out.close();
        } catch (BadLocationException e) {
            // This can not happen.
        } catch (IOException e) {
            // On failure the writer is closed if it was opened, and the user is told which path
            // failed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ee) {
                }
            }
            window.getToolkit().beep();
            JOptionPane.showMessageDialog(window, "Error writing to \""
                    + outputFile.getPath() + "\".", "Save Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Processes a change in the number of requested output lines.
     */
    private synchronized void processChangeToOutputLines() {
        // linePositions is null before the frame is built and after reset.
        if (linePositions == null)
            return;
        linesToPreserve = getOutputLines();
        trimLinesToSize();
    }

    /** Removes old lines from the output to respect our line limit. */
    private synchronized void trimLinesToSize() {
        // Drops the oldest entries until the list holds linesToPreserve starts, then deletes all
        // text before the first start that remains. For example, with 1003 tracked lines and a
        // limit of 1000, three entries go and the document is cut up to the start of the fourth
        // line.
        int currentSize = linePositions.size();
        if (linesToPreserve < currentSize) {
            int linesToDelete = currentSize - linesToPreserve;
            for (int i = 0; i < linesToDelete; i++)
                linePositions.remove(0);

            try {
                // Each entry is a document Position, so its offset follows earlier removals. After
                // this cut the first remaining line starts at offset 0.
                document.remove(0, ((Position) linePositions.get(0))
                        .getOffset());
            } catch (BadLocationException e) {
                // This won't happen.
            }
        }
    }

    private synchronized void initializeAttributes() {
        // Runs once; later calls keep the existing sets.
        if (attributes != null)
            return;

        attributes = new SimpleAttributeSet[intToLevelMap.length];
        SimpleAttributeSet baseAttributes = new SimpleAttributeSet();
        StyleConstants.setFontFamily(baseAttributes, "monospaced");

        // The ALL and OFF severities get only the base formatting.

        attributes[levelToInt(Level.ALL)] = baseAttributes;
        // ALL and OFF share one attribute object.
        attributes[levelToInt(Level.OFF)] = baseAttributes;

        for (int i = levelToInt(Level.FINEST); i <= levelToInt(Level.SEVERE); i++) {
            // Each level copies the monospaced base and adds its own background.
            SimpleAttributeSet attrs = new SimpleAttributeSet(baseAttributes);
            StyleConstants.setBackground(attrs, backgroundColors[i]);
            attributes[i] = attrs;
        }
    }

    /**
     * Processes window, button, check box, slider and split pane events for
     * this component.
     */
    private class Listener implements WindowListener, ChangeListener,
            ItemListener, ActionListener, PropertyChangeListener,
            ComponentListener {
        // --------------------------------------------------
        // methods defined in the WindowListener interface.
        // --------------------------------------------------

        public void windowActivated(WindowEvent e) {
        }

        public void windowOpened(WindowEvent e) {
        }

        /**
         * Hides rather than disposes; see DO_NOTHING_ON_CLOSE in initializeOutputWindow.
         */
        public void windowClosing(WindowEvent e) {
            setOutputWindowVisible(false);
        }

        public void windowDeactivated(WindowEvent e) {
        }

        public void windowClosed(WindowEvent e) {
        }

        public void windowIconified(WindowEvent e) {
        }

        public void windowDeiconified(WindowEvent e) {
        }

        // --------------------------------------------------
        // methods defined in the ChangeListener interface.
        // --------------------------------------------------

        public void stateChanged(ChangeEvent e) {
            // This event could have come only from the slider that controls the
            // logging level.

            logHandler.setLevel(intToLevel(((JSlider) e.getSource()).getValue()));
        }

        // --------------------------------------------------
        // methods defined in the ItemListener interface.
        // --------------------------------------------------

        public void itemStateChanged(ItemEvent e) {
            // Only the colors option is kept here and stored in the preferences; the other four go
            // to the handler.
            JCheckBox source = (JCheckBox) e.getSource();

            if (source == showSource) // The "Show Java source locations" check
                                      // box changed.
                logHandler.setShowSource(source.isSelected());
            else if (source == showSequence) // The "Show sequence numbers"
                                              // check box changed.
                logHandler.setShowSequence(source.isSelected());
            else if (source == showThread) // The "Show thread ids" check box
                                            // changed.
                logHandler.setShowThread(source.isSelected());
            else if (source == showTime) // The "Show time stamps" check box
                                          // changed.
                logHandler.setShowTime(source.isSelected());
            else if (source == showColors) {
                // The colorize output check box changed.

                shouldShowColors = source.isSelected();
                userPrefs.putBoolean("guiloghandler.showColors",
                        shouldShowColors);
                try {
                    // A failed flush is ignored; the value stays set in memory.
                    userPrefs.flush();
                } catch (BackingStoreException ee) {
                }
            }

        }

        // --------------------------------------------------
        // methods defined in the ActionListener interface.
        // --------------------------------------------------

        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();

            // Sources are compared by identity with the fields set in initializeOutputWindow.
            if (source == closeButton)
                processCloseButton();
            else if (source == clearButton)
                clearComponents();
            else if (source == customizeButton)
                processCustomizeButton();
            else if (source == saveMenuItem)
                saveWindowContents();
            else if (source == aboutMenuItem) {
                JOptionPane.showMessageDialog(window,
                        "written by Sam Doe", "About Log Output Window",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }

        // --------------------------------------------------
        // methods defined in the PropertyChangeListener interface.
        // --------------------------------------------------

        public void propertyChange(PropertyChangeEvent e) {
            // Filter out property changes that aren't changes to the split
            // pane's divider location.

            String propertyName = e.getPropertyName();
            // The split pane reports many properties; only the divider location matters here.
            if (!propertyName.equals(JSplitPane.DIVIDER_LOCATION_PROPERTY))
                return;

            // If the divider is at the very bottom of the window (i.e. the
            // option panel is hidden), then store this fact in the
            // preferences. On the next show of this window, we should maximize
            // the output area fully.

            boolean isMaxed = (splitPane.getDividerLocation() == splitPane
                    .getSize().height
                    - splitPane.getDividerSize() - splitPane.getInsets().bottom);
            // Only a divider sitting at the very bottom is remembered. Any other position removes
            // the key, so the next window build reads the default of false.
            if (isMaxed)
                userPrefs.putBoolean("guiloghandler.maximizeDivider", true);
            else
                userPrefs.remove("guiloghandler.maximizeDivider");
        }

        // --------------------------------------------------
        // methods defined in the ComponentListener interface.
        // --------------------------------------------------

        private String getWindowBounds() {
            Rectangle b = window.getBounds();
            return Integer.toString(b.x) + ',' + b.y + ',' + b.width + ','
                    + b.height;
        }

        public void componentResized(ComponentEvent e) {
            if (window == null)
                return;
            // Stored in the "x,y,width,height" form that initializeOutputWindow parses.
            userPrefs.put("guiloghandler.windowBounds", getWindowBounds());
        }

        public void componentMoved(ComponentEvent e) {
            if (window == null)
                return;
            userPrefs.put("guiloghandler.windowBounds", getWindowBounds());
        }

        public void componentShown(ComponentEvent e) {
        }

        public void componentHidden(ComponentEvent e) {
        }
    }
}
