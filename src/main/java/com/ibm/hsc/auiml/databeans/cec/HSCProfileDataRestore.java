package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.ItemDescriptor;

/**
 * This class is used to get the CEC profile data to be restored.
 * <p>
 */
public class HSCProfileDataRestore implements DataBean
{
    //variables
    private String  m_sButtonGroup;

    /**
     * As with files and time stamps elsewhere, each column keeps a String[] selection and an
     * ItemDescriptor[] list.
     */
    private String[] m_sFileColumn;
    private ItemDescriptor[] m_idFileColumn;
    private String[] m_sTimeStamp;
    private ItemDescriptor[] m_idTimeStamp;

   /** Get the ButtonGroup selected by the user.
     *@return String ButtonGroup
     */
    public String getButtonGroup()
    {
        return m_sButtonGroup;
    }

   /** Set the ButtonGroup selected by the user.
     *@param s ButtonGroup
     */
    public void setButtonGroup(String s)
    {
        // Stored as given; null is accepted, and only load() sets the empty-string default.
        m_sButtonGroup = s;
    }

   /** Get the ItemDescriptor[] Filecolumn.
     *@return ItemDescriptor[] containing the file column
     */
    public ItemDescriptor[] getFileColumnList()
    {
        return m_idFileColumn;
    }

    /** Set the file column.
     *@param da File column
     */
    public void setFileColumnList(ItemDescriptor[] da)
    {
        m_idFileColumn = da;
    }

    /** Get the file selected by the user
     *@return String containing the file selected
     */
    public String[] getFileColumnSelection()
    {
        // Returns the whole String[] selection, which may hold zero, one or several entries.
        return  m_sFileColumn;
    }

   /** Set the selected Filecolumn.
     *@param sa file selected by user
     */
    public void setFileColumnSelection(String[] sa)
    {
        m_sFileColumn = sa;
    }

   /** Get the time stamp associtated with the selected file.
     *@return time stamp
     */
    public ItemDescriptor[] getTimeStampList()
    {
        return m_idTimeStamp;
    }

   /** Set the time stamp associtated with the selected file.
     *@param ida time stamp
     */
    public void setTimeStampList(ItemDescriptor[] ida)
    {
        m_idTimeStamp = ida;
    }

   /** Get the TimeStamp selected by the user.
     *@return TimeStamp
     */
    public String[] getTimeStampSelection()
    {
        return m_sTimeStamp;
    }

   /** Set the TimeStamp selected by the user.
     *@param sa TimeStamp
     */
    public void setTimeStampSelection(String[] sa)
    {
        m_sTimeStamp = sa;
    }

    /** Get the capabilities of the DataBean.
     *@return Capabilities DataBean capabilities
     */
    public Capabilities getCapabilities()
    {
        // Always null; this bean supplies no Capabilities object.
        return null;
    }

    //verifyChanges Method
    public void verifyChanges()
    {
    }

    /** Save the changed made by the user.
     */
    public void save()
    {
    }

    /** Initialize the variables.
     */
    public void load()
    {
        // Initialize the ButtonGroup  (Files or Time Stamps)
        m_sButtonGroup = "";

        // Initialize the File Column
        m_sFileColumn = new String[0];
        // After load() the button group is "" rather than null, and every array is zero-length,
        // not null.
        m_idFileColumn = new ItemDescriptor[0];

        // Initialize the Time Stamp Column
        m_sTimeStamp = new String[0];
        m_idTimeStamp = new ItemDescriptor[0];
    }
}
