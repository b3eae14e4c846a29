package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.ItemDescriptor;

import java.util.Vector;

/**
 * This class is used to get the CEC profile data to be deleted.
 * <p>
 */
public class HSCProfileDataDelete implements DataBean
{
    //variables
    private String[] m_sFiles;
    /**
     * Files and time stamps each keep two arrays: the ItemDescriptor[] exposed through the ...List
     * accessors and the String[] exposed through the ...Selection accessors.
     */
    private ItemDescriptor[] m_idFiles;
    private String[] m_sTimeStamp;
    private ItemDescriptor[] m_idTimeStamp;
    private Vector m_MOXContainerObjs;

   /** set the vector of MOXContainerObjs
     *@param vl Vector containing the MOXContainerObjs
     */
    public void setMOXContainerObjs(Vector vl)
    {
        // Keeps the caller's Vector reference, not a copy, so later changes to that Vector are
        // seen here.
        m_MOXContainerObjs = vl;
    }

   /** Get the vector of MOXContainerObjs
     *@return Vector Vector of MOXContainerObjs
     */
    public Vector getMOXContainerObjs()
    {
        return m_MOXContainerObjs;
    }

    //Files
   /** Get the list of files.
     *@return ItemDescriptor[] Files
     */
    public ItemDescriptor[] getFilesList()
    {
        return m_idFiles;
    }

   /** Set the list of files.
     *@param da Files
     */
    public void setFilesList( ItemDescriptor[] da)
    {
        m_idFiles = da;
    }

   /** Get the file selected by the user.
     *@return String[] file selected.
     */
    public String[] getFilesSelection()
    {
        // Returns the stored array itself, so changes to its elements alter this bean's selection.
        return  m_sFiles;
    }

   /** Set the file selected by the user.
     *@param sa String[]
     */
    public void setFilesSelection(String[] sa)
    {
        m_sFiles = sa;
    }

    //TimeStamp
   /** Get the time stamp associated with the selected file.
     *@return ItemDescriptor[] time stamp
     */
    public ItemDescriptor[] getTimeStampList()
    {
        return m_idTimeStamp;
    }

    //TimeStamp
   /** Set the time stamp associated with the selected file.
     *@param ida time stamp
     */
    public void setTimeStampList( ItemDescriptor[] ida)
    {
        m_idTimeStamp = ida;
    }

    //TimeStamp
   /** Get the timestamp selected by the user.
     *@return String[] time stamp
     */
    public String[] getTimeStampSelection()
    {
        return m_sTimeStamp;
    }

    //TimeStamp selection
    // set the timestamp selected by the user.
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
        // Initialize the Files
        m_sFiles = new String[0];
        // The arrays are set to empty, not null. Getters return null before load() and zero-length
        // arrays after it, until a setter replaces them.
        m_idFiles = new ItemDescriptor[0];

        // Initialize the Time Stamp
        m_sTimeStamp = new String[0];
        m_idTimeStamp = new ItemDescriptor[0];
    }

}
