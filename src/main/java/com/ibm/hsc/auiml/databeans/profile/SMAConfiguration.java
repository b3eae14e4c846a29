/*
 * Holds the data behind a panel that configures adapter pairs in a basic or an advanced mode, and
 * keeps that panel's enabled and shown components in step with the data. The UI framework reads
 * and writes it through paired getters and setters. Each setter compares the new value with the
 * old one through areTheySame and raises a modified flag that stays raised. Descriptor lists,
 * their selection strings and the two int window size lists are parallel by index, so an index
 * found through GeneralUtil reads each of them at the same position. load resets the mode to basic
 * and puts empty arrays in every descriptor and selection list, but leaves the window size lists,
 * the managers and the window size as they were.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.ChoiceDescriptor;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.IllegalUserDataException;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.WizardManager;
import com.ibm.websm.diagnostics.IDebug;

import java.text.MessageFormat;

public class SMAConfiguration implements DataBean 
{

	/**
	 * Mode name: getSummaryChoices treats only "basicRadio" as basic, while setConfigModes shows
	 * the advanced panel only for "advancedRadio".
	 */
	private String m_sConfigModes;
	
	// Advanced mode data.
	private String m_sAdvPairs[];
	/**
	 * Position i here is the same pair as position i in m_idAdvWindows and in both int window size
	 * lists; getSummaryChoices and setWindowSize index them together.
	 */
	private ItemDescriptor m_idAdvPairs[];

	private String m_sAdvWindows[];
	private ItemDescriptor m_idAdvWindows[];

	private String m_sAdvPhyLoc[];
	private ItemDescriptor m_idAdvPhyLoc[];

	private String m_sAdvNetwork[];
	private ItemDescriptor m_idAdvNetwork[];

	
	// Basic mode data.
	private String m_sBasicPairs[];
	/**
	 * Selected positions in this list are also used to read _maxWindowSizeList when the basic
	 * summary is built.
	 */
	private ItemDescriptor m_idBasicPairs[];

	private String m_sBasicPhyLoc[];
	private ItemDescriptor m_idBasicPhyLoc[];

	private String m_sBasicNetwork[];
	private ItemDescriptor m_idBasicNetwork[];

	private String m_sBasicRadio;

	/**
	 * The setter stores this array, but getSummaryChoices builds a new summary from the pair data
	 * and does not read it.
	 */
	private ChoiceDescriptor[] m_cdSummary;

    /**
     * Per-pair step for the window size: it is sent to the spinner and is also the divisor that
     * setWindowSize checks entered values against.
     */
    private int[] _incWindowSizeList;
    private int[] _maxWindowSizeList;
    

    // Panel manager is used for enabling/disabling and showing/hiding components.
    private PanelManager _pm = null;

    // Flag indicating support of advanced mode.
    private boolean m_advModeSupported;

    private double m_dRequiredWins;
    /**
     * Only ever raised by the setters; it returns to false only through setIsModified(false) or
     * load.
     */
    private boolean m_isModified;
    /**
     * Last window size that passed validation in setWindowSize.
     */
    private double m_dWindowSize;

    public void setSummaryChoices(ChoiceDescriptor[] choices){
    	m_cdSummary = choices;
 
    }
    
    /**
     * Builds a new summary on every call from the selected pairs of the current mode; each label
     * is the SNI_SUMMARY_INFO message filled with the pair title, a window size and the localized
     * mode word.
     */
    public ChoiceDescriptor[] getSummaryChoices(){
		 String sLabel = null;
		 String sCreateEntry = null;
		 int [] indices = null;
		 ChoiceDescriptor[] mdSummary = new ChoiceDescriptor[0];
		 
		 // Any non-null mode other than "basicRadio" builds the advanced summary, and a null mode
		 // returns the empty array.
		 if(m_sConfigModes != null && m_sConfigModes.equals("basicRadio")) {
			 /////////////////////////////////////
			 //////////// Basic Mode. ///////////
			 ////////////////////////////////////
			 

			    sCreateEntry =  HSCResourceBundleUtil.getMessage("ProfileBundle",
                  "BASIC_MODE",
                  "basic");
			 // Each returned index is a position in m_idBasicPairs and is also used to read
			 // _maxWindowSizeList, so that list must cover every selected position.
			 indices = GeneralUtil.getIndicesFromSelectionsEndsWith(m_sBasicPairs, (com.ibm.ui.framework.ItemDescriptor[]) (Object) m_idBasicPairs);
			 mdSummary = new ChoiceDescriptor[indices.length];
			 
			 for(int i=0; i < indices.length; i++){
				  sLabel =  HSCResourceBundleUtil.getMessage("ProfileBundle",
                        "SNI_SUMMARY_INFO",
                        "",
                        new String[]{m_idBasicPairs[indices[i]].getTitle(),
                                     new Integer(_maxWindowSizeList[indices[i]]).toString(), 
                                     sCreateEntry});
				 
				 // The name ends with the summary position i, not the pair index: selected pairs
				 // at indices 2 and 5 get names ending in "_0" and "_1".
				 mdSummary[i] = new ChoiceDescriptor(new StringBuffer().append(m_idBasicPairs[indices[i]].getName()).append("_").append(i).toString(),sLabel);
			 }
			 
		 }else if (m_sConfigModes != null){
			 /////////////////////////////////////
			 ///////////// Advanced Mode /////////
			 ////////////////////////////////////
			 sCreateEntry =  HSCResourceBundleUtil.getMessage("ProfileBundle",
	                  "ADVANCED_MODE",
	                  "advanced");
			 // These indices also read m_idAdvWindows, so that list must be at least as long as
			 // every selected position.
			 indices = GeneralUtil.getIndicesFromSelectionsEndsWith(m_sAdvPairs, (com.ibm.ui.framework.ItemDescriptor[]) (Object) m_idAdvPairs);
			 mdSummary = new ChoiceDescriptor[indices.length];
			 for(int i=0; i < indices.length; i++){
				 // Advanced entries take the window value from the title of the matching
				 // m_idAdvWindows descriptor, which setWindowSize rewrites, and not from the
				 // maximum size list.
				 sLabel =  HSCResourceBundleUtil.getMessage("ProfileBundle",
                       "SNI_SUMMARY_INFO",
                       "",
                       new String[]{m_idAdvPairs[indices[i]].getTitle(),
                                    m_idAdvWindows[indices[i]].getTitle(),
                                    sCreateEntry});
				 
				 mdSummary[i] = new ChoiceDescriptor(new StringBuffer().append(m_idAdvPairs[indices[i]].getName()).append("_").append(i).toString(),sLabel);
			 }
		 }
		 return mdSummary;		
    }
     
	public boolean getIsModified(){
		return m_isModified;
	}
	
	public void setIsModified(boolean isModified){
		m_isModified = isModified;
	}
	
	public String getBasicRadio(){
		return m_sBasicRadio;
	}
	public void setBasicRadio(String sBasicRadio ) throws IllegalUserDataException{
		// Same pattern in every setter: once the flag is true it stays true, and it is raised only
		// when the old and new values differ.
		m_isModified = m_isModified || !(areTheySame(sBasicRadio, m_sBasicRadio));
		m_sBasicRadio = sBasicRadio;
	}
	

    public Capabilities getCapabilities() {
        return null;
    }

	public void verifyChanges() throws IllegalUserDataException{
		// Nothing to do
	}
	
	public void save()
	{
		// Nothing to do
	}
	
	
	
	//////////////////////////////////////////////////////////////////////////////
	//////////  entry methods for Advanced Mode	/////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
    public ItemDescriptor[] getAdvPairsList() {
        return m_idAdvPairs;
    }
    public void setAdvPairsList( ItemDescriptor[] idAdvPairs ) throws IllegalUserDataException{
    	m_isModified = m_isModified || !(areTheySame(idAdvPairs, m_idAdvPairs));
    	m_idAdvPairs = idAdvPairs;
    }
    public String[] getAdvPairsSelection() {
        return m_sAdvPairs;
    }
    /**
     * Components are updated before the selection is stored, so they read the argument, not
     * m_sAdvPairs; sAdvPairs must be non-null because its length is read first. Example: one
     * selected pair disables the basic radio and panel and enables the window size panel, while
     * zero pairs do the reverse.
     */
    public void setAdvPairsSelection(String[] sAdvPairs ) throws IllegalUserDataException{
        // Enable or disable basic mode panel based on whether there are any
        // adapter pairs or not.
        boolean disableBasicMode = sAdvPairs.length != 0;

        // The wizard manager takes precedence; when neither manager is set, only the data below is
        // stored.
        if(_wm == null && _pm != null) {
	        if (IDebug.enabled)
	            System.err.println("setAdvPairsSelection: SelectedLength - " + sAdvPairs.length);
	
	        // Enable or disable basic mode panel.
	        _pm.setEnabled( "SMAMain.basicRadio", !disableBasicMode );
	        _pm.setEnabled( "SMAMain.SMABasic", !disableBasicMode );
	
	        // Enable or disable window size field.
	        _pm.setEnabled( "SMAMain.SMAAdvanced.WindowSizePanel", sAdvPairs.length == 1);
	
	        String component = "SMAMain.SMAAdvanced.WindowSizeSpinner";
	
	        // Collect all selected item indices.
	        int[] indices =
	            GeneralUtil.getIndicesFromSelectionsEndsWith(sAdvPairs,(com.ibm.ui.framework.ItemDescriptor[]) (Object) m_idAdvPairs);
	
	        if( indices != null ) {
	            if (IDebug.enabled)
	                System.err.println("setAdvPairsSelection: SelectedIndices - "+ indices.length);
	
	            // Spinner limits come from the selected pair when exactly one is selected, and
	            // otherwise from the first entry of each list. Both lists must be set and non-empty
	            // before this runs.
	            int sel = indices.length == 1 ? indices[0] : 0;
	            int newMaxWinSize = getMaximumWindowSizeList()[sel];
	            int newMinWinSize = getIncrementWindowSizeList()[sel];
	
	            // Set spinner attributes (maximum value and increment).
	            _pm.setAttribute(component,
	                             29,
	                             ""+newMaxWinSize);
	            
	            _pm.setAttribute(component,
	                             30,
	                             ""+newMinWinSize);
	        }
        } else if (_wm != null){
        	 // Same component updates as the panel manager branch, sent to the wizard instead.
        	 _wm.setEnabled( "SMAMain.basicRadio", !disableBasicMode );
             _wm.setEnabled( "SMAMain.SMABasic", !disableBasicMode );
             
             // Enable or disable window size field.
             _wm.setEnabled( "SMAMain.SMAAdvanced.WindowSizePanel", sAdvPairs.length == 1);
     
             String component = "SMAMain.SMAAdvanced.WindowSizeSpinner";
             // Collect all selected item indices.
	            int[] indices =
	                GeneralUtil.getIndicesFromSelectionsEndsWith(sAdvPairs,(com.ibm.ui.framework.ItemDescriptor[]) (Object) m_idAdvPairs);
	            if (IDebug.enabled)
		            System.err.println("setAdvPairsSelection: SelectedIndices - "+ indices.length);
	            if( indices != null ) {
	                int sel = indices.length == 1 ? indices[0] : 0;
	                int newMaxWinSize = getMaximumWindowSizeList()[sel];
	                int newMinWinSize = getIncrementWindowSizeList()[sel];
	                
	                _wm.setAttribute(component,
	                                 29,
	                                 ""+newMaxWinSize);
	                
	                _wm.setAttribute(component,
	                                 30,
	                                 ""+newMinWinSize);
	            }
            
        }

    	// Selections compare string by string, so a new array with the same entries does not raise
    	// the flag.
    	m_isModified = m_isModified || !(areTheySame(sAdvPairs, m_sAdvPairs));

    	
    	m_sAdvPairs = sAdvPairs;
    }

    public ItemDescriptor[] getAdvWindowsList() {
        return m_idAdvWindows;
    }
    public void setAdvWindowsList( ItemDescriptor[] idAdvWindows ) throws IllegalUserDataException{
    	// Descriptor lists compare by title only, so a change of name alone does not count as a
    	// modification.
    	m_isModified = m_isModified || !(areTheySame(idAdvWindows, m_idAdvWindows));
    	m_idAdvWindows = idAdvWindows;
    }
    public String[] getAdvWindowsSelection() {
        return m_sAdvWindows;
    }
    public void setAdvWindowsSelection(String[] sAdvWindows ) throws IllegalUserDataException{
    	m_isModified = m_isModified || !(areTheySame(sAdvWindows, m_sAdvWindows));
    	m_sAdvWindows = sAdvWindows;
    }

    public ItemDescriptor[] getAdvPhyLocList() {
        return m_idAdvPhyLoc;
    }
    public void setAdvPhyLocList( ItemDescriptor[] idAdvPhyLoc ) throws IllegalUserDataException{
    	m_isModified = m_isModified || !(areTheySame(idAdvPhyLoc, m_idAdvPhyLoc));
    	m_idAdvPhyLoc = idAdvPhyLoc;
    }
    public String[] getAdvPhyLocSelection() {
        return m_sAdvPhyLoc;
    }
    public void setAdvPhyLocSelection(String[] sAdvPhyLoc ) throws IllegalUserDataException{
    	m_isModified = m_isModified || !(areTheySame(sAdvPhyLoc, m_sAdvPhyLoc));
    	m_sAdvPhyLoc = sAdvPhyLoc;
    }

    public ItemDescriptor[] getAdvNetworkList() {
        return m_idAdvNetwork;
    }
    public void setAdvNetworkList( ItemDescriptor[] idAdvNetwork ) throws IllegalUserDataException{
    	m_isModified = m_isModified || !(areTheySame(idAdvNetwork, m_idAdvNetwork));
    	m_idAdvNetwork = idAdvNetwork;
    }
    public String[] getAdvNetworkSelection() {
        return m_sAdvNetwork;
    }
    public void setAdvNetworkSelection(String[] sAdvNetwork ) throws IllegalUserDataException{
    	m_isModified = m_isModified || !(areTheySame(sAdvNetwork, m_sAdvNetwork));
    	m_sAdvNetwork = sAdvNetwork;
    }

	//////////////////////////////////////////////////////////////////////////////
	//////////  entry methods for Basic Mode	/////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
    public ItemDescriptor[] getBasicPairsList() {
        return m_idBasicPairs;
    }
    public void setBasicPairsList( ItemDescriptor[] idBasicPairs ) throws IllegalUserDataException{
    	m_isModified = m_isModified || !(areTheySame(idBasicPairs, m_idBasicPairs));
    	m_idBasicPairs = idBasicPairs;
    }
    public String[] getBasicPairsSelection() {
        return m_sBasicPairs;
    }
    /**
     * The advanced radio is enabled only when no basic pair is selected and advanced mode is
     * supported; with zero pairs and support off it stays disabled. Unlike the advanced
     * counterpart, this setter does not change the spinner limits, and sBasicPairs must be
     * non-null.
     */
    public void setBasicPairsSelection(String[] sBasicPairs )throws IllegalUserDataException {
		// Enable or disable advanced mode panel based on whether there are are any
		// adapter pairs or not.
		boolean disableAdvancedMode = sBasicPairs.length != 0;

		if(_wm == null && _pm != null){
		        _pm.setEnabled( "SMAMain.advancedRadio", 
		        		        !disableAdvancedMode && m_advModeSupported );
		}else if(_wm != null){
	        _wm.setEnabled( "SMAMain.advancedRadio", 
	                        !disableAdvancedMode && m_advModeSupported );
		}
		this.m_isModified = m_isModified || !(areTheySame(sBasicPairs, m_sBasicPairs));
		m_sBasicPairs = sBasicPairs;
	}

	
    public ItemDescriptor[] getBasicPhyLocList() {
        return m_idBasicPhyLoc;
    }
    public void setBasicPhyLocList( ItemDescriptor[] idBasicPhyLoc ) throws IllegalUserDataException{
    	m_isModified = m_isModified || !(areTheySame(idBasicPhyLoc, m_idBasicPhyLoc));
    	m_idBasicPhyLoc = idBasicPhyLoc;
    }
    public String[] getBasicPhyLocSelection() {
        return m_sBasicPhyLoc;
    }
    public void setBasicPhyLocSelection(String[] sBasicPhyLoc ) throws IllegalUserDataException{
    	m_isModified = m_isModified || !(areTheySame(sBasicPhyLoc, m_sBasicPhyLoc));
    	m_sBasicPhyLoc = sBasicPhyLoc;
    }

    public ItemDescriptor[] getBasicNetworkList() {
        return m_idBasicNetwork;
    }
    public void setBasicNetworkList( ItemDescriptor[] idBasicNetwork ) throws IllegalUserDataException{
    	m_isModified = m_isModified || !(areTheySame(idBasicNetwork, m_idBasicNetwork));
    	m_idBasicNetwork = idBasicNetwork;
    }
    public String[] getBasicNetworkSelection() {
        return m_sBasicNetwork;
    }
    public void setBasicNetworkSelection(String[] sBasicNetwork ) 
    		throws IllegalUserDataException{
    	m_isModified = m_isModified || !(areTheySame(sBasicNetwork, m_sBasicNetwork));
    	m_sBasicNetwork = sBasicNetwork;
    }  
    
    public String getConfigModes() {
        return m_sConfigModes;
    }
    public void setConfigModes( String sConfigModes )
    							throws IllegalUserDataException{
    	// Nothing to do if the mode did not change.
    	if( sConfigModes.equals( m_sConfigModes ) )
    		return;
    		
    	boolean advancedRadio = false;
    	// Only "advancedRadio" shows the advanced panel; any other value shows the basic one.
    	if (sConfigModes.equals("advancedRadio"))
    		advancedRadio = true;
    		
        if(_wm == null && _pm != null){
	    	// Change the shown components.		
	        _pm.setShown( "SMAMain.SMABasic",    !advancedRadio );
	        _pm.setShown( "SMAMain.SMAAdvanced", advancedRadio );
        }else if(_wm != null){
        	_wm.setShown ( "SMAMain.SMABasic",    !advancedRadio );
        	_wm.setShown ( "SMAMain.SMAAdvanced", advancedRadio );
        }
    		
        if( ( m_sConfigModes == null ) || !( m_sConfigModes.equals( sConfigModes ) ) ) {
            // Update the data.
            m_isModified = true;
            m_sConfigModes = sConfigModes;
        }
    }
    
    /**
     * When this is set, it receives every component update in this class in place of _pm.
     */
    WizardManager _wm = null;
    public void setWM(WizardManager wizMgr){
    	_wm = wizMgr;
    }
    
    public int[] getMaximumWindowSizeList()
    {
        return _maxWindowSizeList;
    }
    
    public void setMaximumWindowSizeList(int[] maxWindowSizeList)
    {
        // Int lists compare element by element with order included, so [8,16] against [16,8]
        // counts as a change.
        m_isModified = m_isModified || !(areTheySame(maxWindowSizeList,_maxWindowSizeList));
        _maxWindowSizeList = maxWindowSizeList;
    }
    
    public int[] getIncrementWindowSizeList()
    {
        return _incWindowSizeList;
    }
    
    public void setIncrementWindowSizeList(int incWindowSizeList[])
    {
        m_isModified = m_isModified || !(areTheySame(incWindowSizeList,_incWindowSizeList));
        _incWindowSizeList = incWindowSizeList;
    } 

    // Method used to set the panel manager in the beginning before any user events
    // are received.
    public void setPanelManager(
        PanelManager pm
        )
    {
        _pm = pm;
    }

    // Method used to enable/disable the advanced mode radio button.
    public void setAdvModeSupported(
        boolean isSupported
        )
    {
        // setBasicPairsSelection later combines the stored flag with the basic selection count
        // when it sets the same radio.
        if(_wm == null && _pm != null){
	        _pm.setEnabled( "SMAMain.advancedRadio",
	                        isSupported );
        }else if(_wm != null){
        	_wm.setEnabled( "SMAMain.advancedRadio",
                    isSupported );
        }
        
        m_advModeSupported = isSupported;
    }

    // Method used to retrieve the advanced mode supported flag.
    public boolean getAdvModeSupported()
    {
        return m_advModeSupported;
    }
    
    public double getWindowSize(){
    	return m_dWindowSize;
    }
    
    /**
     * Checks the value against the increment of each selected advanced pair and writes the
     * whole-number size into that pair's window descriptor title, then refreshes the advanced
     * table so the new titles show.
     */
    public void setWindowSize(double windowSize){
    	int increment = 1;
    	
    	// change the message in Window size column for table
    	// Get the selected items
    	ItemDescriptor[] itemsAdvanced = getAdvPairsList();
    	int indices[] = GeneralUtil.getIndicesFromSelectionsEndsWith(getAdvPairsSelection(),
                (com.ibm.ui.framework.ItemDescriptor[]) (Object) itemsAdvanced);
    	// Checking and writing happen pair by pair, so on an error the pairs before it already
    	// hold the new title, while m_dWindowSize and the table stay unchanged.
    	for (int j = 0; j < indices.length; j++){
 		   increment = getIncrementWindowSizeList()[indices[j]];
 		   // Example: an increment of 16 accepts 48 (remainder 0) and rejects 50 (remainder 2) and
 		   // 48.5 (remainder 0.5). Negative values are always rejected, and an increment of 0
 		   // gives NaN, which also fails the test.
 		   if(windowSize < 0 ||  windowSize % increment != 0) {

 			   String formattedString =
 			   MessageFormat.format(HSCResourceBundleUtil.getMessage("ProfileBundle",
 	                                                                   "SET_WINDOW_SIZE_ERROR",
 	                                                                   "Incorrect value. Value shall be greater than zero and multiple of {0}"),
 	                                                                   increment+""
 	                                                                  );
			   
			   String sTitle = HSCResourceBundleUtil.getMessage("ProfileBundle",
                       "SET_WINDOW_SIZE_ERROR_TITLE",
                       "Set Window Size Error");
			   
			   new ErrorPanel(formattedString,
                       sTitle).show();
			   return;
 		   }
 		  // Fractional values cannot reach this line because they fail the integer modulus test,
 		  // so the conversion keeps the exact value.
 		  int theWindowSize = new Double(windowSize).intValue();
 		  // verify if the value changed. 
 		  String oldValue = m_idAdvWindows[indices[j]].getTitle();
 		  String newValue = Integer.toString(theWindowSize);
 		  // The title and the flag change only when the text differs, so entering the current size
 		  // again leaves the bean unmodified.
 		  if(oldValue == null || !newValue.equals((oldValue)))
 		  {
 		      // The descriptor is changed in place, so the array returned by getAdvWindowsList
 		      // shows the new title as well.
 		      m_idAdvWindows[indices[j]].setTitle(new String(Integer.toString(theWindowSize))); 
 		      m_isModified = true;
 		  }
    	}
 	   // Also stored when no pair is selected; in that case the loop runs zero times and nothing
 	   // is checked.
 	   m_dWindowSize = windowSize;
       if (IDebug.enabled){
           System.err.println("WE ARE IN WINDOW SIZE "+ m_dWindowSize);
       }

       if(_wm != null){
    	   _wm.refreshComponent("SMAMain.SMAAdvanced.AdvancedTable");
       } else if(_pm != null){
    	   _pm.refreshComponent("SMAMain.SMAAdvanced.AdvancedTable");
       }
    }
    
	
	/**
	 * Empty arrays instead of null let the summary and the comparisons run before any list is set.
	 */
	public void load() {
		m_dRequiredWins = 0.0;
		m_sConfigModes = "basicRadio";
		
		m_cdSummary = new ChoiceDescriptor[0];

		// Initialize the data
		m_sAdvPairs = new String[0];
		m_idAdvPairs = new ItemDescriptor[0];
		m_sAdvWindows = new String[0];
		m_idAdvWindows = new ItemDescriptor[0];
		m_sAdvPhyLoc = new String[0];
		m_idAdvPhyLoc = new ItemDescriptor[0];
		m_sAdvNetwork = new String[0];
		m_idAdvNetwork = new ItemDescriptor[0];

		m_sBasicPairs = new String[0];
		m_idBasicPairs = new ItemDescriptor[0];
		m_sBasicPhyLoc = new String[0];
		m_idBasicPhyLoc = new ItemDescriptor[0];
		m_sBasicNetwork = new String[0];
		m_idBasicNetwork = new ItemDescriptor[0];
		m_sBasicRadio = "";

		// Set default advanced mode supported to true.
		m_advModeSupported = true;
		
		// The data is not modified yet.
		m_isModified = false;
	}
    
    /**
     * Two nulls match, and one null against a non-null array does not; otherwise the lengths and
     * the text at each position must be equal. The element type is taken from o1: an
     * ItemDescriptor there compares titles, anything else is cast to String, and two null texts
     * count as equal.
     */
    private boolean areTheySame(Object[] o1, Object[] o2)
	{
		if(o1 == null && o2== null)
			return true;
		
		if((o1 == null && o2 != null) || (o1 != null && o2 == null))
			return false;
		
		// Example: ["a","b"] against ["a"] differs on length before any element is read.
		if(o1.length != o2.length)
			return false;
		
		String title1 = null;
		String title2 = null;
		
		for (int i = 0; i <o1.length; i++){
			if(o1[i] instanceof ItemDescriptor){
			    title1 = ((ItemDescriptor)o1[i]).getTitle();
			    title2 = ((ItemDescriptor)o2[i]).getTitle();
			}
			else{
	            title1 = (String) o1[i];
	            title2 = (String) o2[i];
			}

			if(title1 == null && title2== null)
				continue;
			if(title1 == null || title2 == null)
				return false;
			if (!(title1.equals(title2)))
				return false;
		}
		
		return true;
	}
	
	private boolean areTheySame(int[] i1, int[] i2)
	{
		if(i1 == null && i2== null)
			return true;
		
		if((i1 == null && i2 != null) || (i1 != null && i2 == null))
			return false;
		
		if(i1.length != i2.length)
			return false;
		
		for (int i = 0; i < i1.length; i++){
			if(i1[i] != i2[i]) 
				return false;
		}
		
		return true;
		
	}
    
    private boolean areTheySame(String s1, String s2)
	{
		if(s1 == null && s2== null)
			return true;
		
		if((s1 == null && s2 != null) || (s1 != null && s2 == null))
			return false;

		if(s1.equals(s2))
			return true;
		else
			return false;
	}

}
