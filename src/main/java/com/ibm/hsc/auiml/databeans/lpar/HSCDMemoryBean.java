package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * Base data bean of the memory DLPAR wizard.
 */
public abstract class HSCDMemoryBean extends HSCDProcMemBean
{

  	/* VALUES PERTAINING TO REMOVE MEMORY */

    protected double m_dRemoveGB;
    /**
     * GB and MB are kept as separate fields, and this class never combines them.
     */
    protected double m_dRemoveMB;
    protected String m_sFreeMem;
    protected String m_sMaxSourceUsage;


    /* VALUES PERTAINING TO ADD MEMORY */
    protected double m_dAddGB;
    protected double m_dAddMB;


	/* VALUES PERTAINING TO MOVE MEMORY */

    protected double m_dMoveGB;
    protected double m_dMoveMB;
    protected String m_sMoveDest;      //moveTo spot
    /**
     * Choices for the move destination. load resets this to an empty array, so after load it is
     * never null.
     */
    protected ValueDescriptor[] m_cdMoveDest;
    protected String m_sMoveDestUsage;
    protected String m_sMoveMaxDest;

 	protected double m_dDetail;
	protected ValueDescriptor[] m_cdDetail;

	/**
	 * This class never assigns the timeout, detail or detail level lists, so their getters return
	 * null unless a subclass fills them.
	 */
	protected ValueDescriptor[] m_cdTimeout;           // this you pick timeout from...
	protected String m_sSourceUsage;                   // current configuration used

	protected double m_dTimeout;
	protected String m_sDetailLevel;
	protected ValueDescriptor[] m_cdDetailLevel;       // this you pick detail level from...


	/**
	 * Returns the moveGigaMem.
	 * @return double
	 */

	public double getMoveGB()
	{
		return m_dMoveGB;
	}

   /**
    * Sets the moveGigaMem.
    * @param moveGigaMem The moveGigaMem to set
    */
    public void setMoveGB(double moveGigaMem) throws IllegalUserDataException
    {
       this.m_dMoveGB = moveGigaMem;
    }


	/**
	* Returns the moveMem.
	* @return double
	*/

	public double getMoveMB()
	{
		return m_dMoveMB;
	}


	/**
	* Sets the moveMem.
	* @param moveMem The moveMem to set
	*/
	public void setMoveMB(double moveMem) throws IllegalUserDataException
	{
		this.m_dMoveMB = moveMem;
	}


	/**
	* Returns the m_sMoveDest.
	* @return String
	*/
    public String getMoveDest()
    {
       return m_sMoveDest;
    }

	/**
	* Sets the moveDest.
	* @param moveDest The moveDest to set
	*/
	public void setMoveDest(String moveDest) throws IllegalUserDataException
	{
		this.m_sMoveDest = moveDest;
	}

	public ValueDescriptor[] getMoveDestList()
	{
		return m_cdMoveDest;
	}


    public String getMoveDestUsage()
    {
        return m_sMoveDestUsage;
    }

    public void setMoveDestUsage(String string) throws IllegalUserDataException
    {
        m_sMoveDestUsage = string;
	}


	public String getMoveMaxDest()
	{
		return m_sMoveMaxDest;
	}

	public void setMoveMaxDest(String string) throws IllegalUserDataException
	{
		m_sMoveMaxDest = string;
	}


	/**
	 * Always returns null.
	 */
	public Capabilities getCapabilities()
   	{
       return null;
    }


	/**
	 * Subclasses override this to check the entered values and throw IllegalUserDataException on
	 * bad input.
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
		// Default implementation does no verification.
	}

	/**
	 * Empty, so nothing is sent to the server from here.
	 */
	public void save()
	{
	}

    public String getFreeMem()
    {
        return m_sFreeMem;
    }

    public void setFreeMem(String string) throws IllegalUserDataException
    {
        m_sFreeMem = string;
	}

	public String getMaxSourceUsage()
	{
		return m_sMaxSourceUsage;
	}

	public void setMaxSourceUsage(String string) throws IllegalUserDataException
	{
		m_sMaxSourceUsage = string;
	}


   /**
   * Returns the addGigaMem.
   * @return double
   */

	public double getAddGB()
	{
		return m_dAddGB;
	}


   /**
   * Sets the addGigaMem.
   * @param addGigaMem The addGigaMem to set
   */

   	public void setAddGB(double addGigaMem) throws IllegalUserDataException
   	{
   		this.m_dAddGB = addGigaMem;
   	}


 	/**
    * Returns the addMem.
    * @return double
    */

	public double getAddMB()
	{
		return m_dAddMB;
	}


	/**
	* Sets the addMem.
	* @param addMem The addMem to set
	*/

	public void setAddMB(double addMem) throws IllegalUserDataException
	{
		this.m_dAddMB = addMem;
	}


	/**
	* Returns the removeMem.
	* @return double
	*/
	public double getRemoveMB()
	{
		return m_dRemoveMB;
	}


	/**
	* Sets the removeMem.
	* @param removeMem The removeMem to set
	*/
	public void setRemoveMB(double removeMem) throws IllegalUserDataException
	{
		this.m_dRemoveMB = removeMem;
	}


	/**
	* Returns the removeGigaMem.
	* @return double
	*/

	public double getRemoveGB()
	{
      	return m_dRemoveGB;
	}


	/**
	* Sets the removeGigaMem.
	* @param removeGigaMem The removeGigaMem to set
	*/
    public void setRemoveGB(double removeGigaMem) throws IllegalUserDataException
    {
       this.m_dRemoveGB = removeGigaMem;
    }



    /**
     * Resets the add, remove and move fields to empty defaults.
     */
    public void load()
    {
		// Numbers go back to 0 and strings to "", not null. Timeout, detail and detail level are
		// left unchanged.
		m_dRemoveGB  = 0;
		m_dRemoveMB  =  0;
		m_sFreeMem    = "";
		m_sMaxSourceUsage   = "";


		m_dAddGB  = 0;
		m_dAddMB  =  0;

		m_dMoveGB =  0;
		m_dMoveMB =  0;
		m_sMoveDest = "";

		m_cdMoveDest  =  new ValueDescriptor[0];
		m_sMoveDestUsage    = "";
		m_sMoveMaxDest   = "";
    }







	/**
	 * Returns the detailLevel.
	 * @return String
	 */

    public String getDetailLevel()
    {
	   	return m_sDetailLevel;
    }



  	/**
   	* Sets the detailLevel.
   	* @param detailLevel The detailLevel to set
   	*/
    public void setDetailLevel(String detailLevel) throws IllegalUserDataException
    {
	   	this.m_sDetailLevel = detailLevel;
    }


    public ValueDescriptor[] getDetailLevelList()
    {
        return m_cdDetailLevel;
	}



	public String getSourceUsage()
	{
		return m_sSourceUsage;
	}

	public void setSourceUsage(String string) throws IllegalUserDataException
	{
		m_sSourceUsage = string;
	}


 	/**
	 * Returns the timeout.
	 * @return double
	 */
    public double getTimeout()
    {
	    return m_dTimeout;
    }

   	/**
   	 * Sets the timeout.
   	 * @param timeout The timeout to set
   	 */
    public void setTimeout(double timeout) throws IllegalUserDataException
    {
       	// This implements the abstract setTimeout of HSCDLPARBean. setDefTimeout calls it with
       	// 0.0.
       	this.m_dTimeout = timeout;
    }

  	/**
   	 * Returns the detail.
   	 * @return double
   	 */
	public double getDetail()
	{
		return m_dDetail;
	}

	/**
	 * Sets the detail.
	 * @param detail The detail to set
	 */
	public void setDetail(double detail) throws IllegalUserDataException
	{
	    this.m_dDetail = detail;
	}


    public ValueDescriptor[] getDetailList()
    {
        return m_cdDetail;
	}


	public ValueDescriptor[] getTimeoutList()
	{
		return m_cdTimeout;
	}


}
