/*
 * Holds the data behind one tab of a tabbed wizard: item lists and their current selections for a
 * basic and an advanced configuration, plus per-pair window size limits, and keeps the wizard's
 * widgets in step as values are set. Subclasses fix the tab index and starting mode and then call
 * load(), which empties every list. setWM and setPanelManagers attach the UI afterwards, and every
 * widget update is skipped while the wizard manager is null. Each setter compares the new value
 * with the old one through an areTheySame overload and overwrites m_isModified with the result.
 * Widget paths are built from m_iIndexVal + 1, so index 0 addresses SMAALPARMain.SMATabbed1.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.IllegalUserDataException;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.WizardManager;
import com.ibm.websm.diagnostics.IDebug;

import java.text.MessageFormat;

public class SMAAlpar{

    /**
     * Path of the mode radio last chosen; setConfigModes compares incoming paths against it by
     * suffix.
     */
    protected String m_sConfigModes;
    /**
     * Selected titles and the full item list for the advanced pairs table; each m_s/m_id pair
     * below follows the same split between selection and list.
     */
    private String[] m_sAdvPairs;
    private ItemDescriptor[] m_idAdvPairs;

    private String[] m_sAdvPhyLoc;
    private ItemDescriptor[] m_idAdvPhyLoc;

    private String[] m_sAdvNetwork;
    private ItemDescriptor[] m_idAdvNetwork;

    private String[] m_sAdvFrames;
    private ItemDescriptor[] m_idAdvFrames;

    private String[] m_sBasicPairs;
    private ItemDescriptor[] m_idBasicPairs;

    private String[] m_sBasicPhyLoc;
    private ItemDescriptor[] m_idBasicPhyLoc;

    private String[] m_sBasicNetwork;
    private ItemDescriptor[] m_idBasicNetwork;

    private String m_sBasicRadio;
    private String[] m_sBasicRadioList;

    private String[] _affPhyLocCodeList;
    /**
     * Per-pair window size limits, indexed like the advanced pairs list; setWindowSize reads
     * increments at the indices of the selected pairs. They stay null until their setters run,
     * because load() does not reset them.
     */
    private int _maxWindowSizeList[];
    private int _incWindowSizeList[];

    /**
     * One panel manager per tab, indexed by tab index; null until setPanelManagers is called.
     */
    private PanelManager[] _pm = null;

    private double m_dRequiredWins;
    /**
     * Overwritten by each setter with its own comparison, so a later set of an unchanged value
     * clears it again.
     */
    private boolean m_isModified;
    private double m_dWindowSize;
    private PanelManager _currentPM = null;
    private boolean m_advModeSupported;

    /**
     * Zero-based tab index; widget paths use it plus one.
     */
    protected int m_iIndexVal = 0;
    
    /**
     * Stores the index and, when loadData is true and panel managers are attached, reloads the
     * panel at that index, so val must then be within the array bounds.
     */
    public void setIndexVal(int val, boolean loadData)
    {
       m_iIndexVal = val;
       if (loadData)
           if (_pm != null)
               _pm[val].loadData();
    }
    
    public int getIndexVal()
    {
       return(m_iIndexVal);
    }

    public boolean getIsModified()
    {
        return m_isModified;
    }

    public void setIsModified(boolean modified)
    {
        m_isModified = modified;
    }

    public void setRequiredWins(double requiredWins)
            throws IllegalUserDataException {

    }

    public String getBasicRadio() {
        return m_sBasicRadio;
    }

    public void setBasicRadio(String sVal)
            throws IllegalUserDataException {
        // Null-safe comparison: setting null over null counts as unchanged.
        m_isModified = !areTheySame(sVal,m_sBasicRadio);
        m_sBasicRadio = sVal;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges()
            throws IllegalUserDataException {
    }

    public void save() {
    }

    public ItemDescriptor[] getAdvPairsList(){
        return m_idAdvPairs;
    }

    public void setAdvPairsList(ItemDescriptor[] idVal)
            throws IllegalUserDataException {
        m_isModified = !areTheySame(idVal,m_idAdvPairs);
        m_idAdvPairs = idVal;
    }

    public String[] getAdvPairsSelection(){
        return m_sAdvPairs;
    }

    /**
     * Keeps the radios consistent with the selection: any advanced pair selected locks Basic off
     * and, if advanced mode is supported, enables Advanced. An empty selection re-enables Basic
     * only. The window size panel is enabled only for exactly one selection, e.g. 1 selected gives
     * true, 0 or 2 give false.
     */
    public void setAdvPairsSelection(String[] sVal)
            throws IllegalUserDataException {

       if (IDebug.enabled)
           System.err.println("****** Advanced selection is :" + sVal.length);
        boolean disableBasic = (!(sVal.length == 0));

        if (_wm != null) {
            _wm.setEnabled("SMAALPARMain.SMATabbed" + (m_iIndexVal + 1) + ".BasicRadio", !disableBasic);
            if (disableBasic && m_advModeSupported) {
               _wm.setEnabled("SMAALPARMain.SMATabbed" + (m_iIndexVal + 1)+ ".AdvancedRadio", disableBasic);
            }
            _wm.setEnabled("SMAALPARMain.SMATabbed" + (m_iIndexVal + 1)+ ".AdvConfig" + (m_iIndexVal+1) 
                           + ".WindowSizePanel", sVal.length == 1);

        String windowSpinnerPath = "SMAALPARMain.SMATabbed" + (m_iIndexVal + 1)+ ".AdvConfig" + (m_iIndexVal+1) 
            + ".WindowSizeSpinner";
        // Maps the selected titles to positions in the advanced list; the spinner limits are set
        // only when that mapping is non-null, and always come from the first entry of each limit
        // list.
        int a[] = GeneralUtil.getIndicesFromSelections(sVal, m_idAdvPairs);
        if (a != null) {
            int iMax =  getMaximumWindowSizeList()[0];
            int iInc = getIncrementWindowSizeList()[0];
            // attribute 29 is the spinner maximum, 30 its increment
            _wm.setAttribute(windowSpinnerPath, 29, "" + iMax);
            _wm.setAttribute(windowSpinnerPath, 30, "" + iInc);
        }
        }

        m_isModified = !areTheySame(sVal,m_sAdvPairs);
        m_sAdvPairs = sVal;
    }

    public ItemDescriptor[] getAdvPhyLocList(){
        return m_idAdvPhyLoc;
    }

    public void setAdvPhyLocList(ItemDescriptor[] idVal)
            throws IllegalUserDataException {
        m_isModified = !areTheySame(idVal,m_idAdvPhyLoc);
        m_idAdvPhyLoc = idVal;
    }

    public String[] getAdvPhyLocSelection(){
        return m_sAdvPhyLoc;
    }

    public ItemDescriptor[] getAdvFramesList(){
        return m_idAdvFrames;
    }

    public void setAdvFramesList(ItemDescriptor[] idVal)
            throws IllegalUserDataException {

        // Every title must parse as an int, e.g. "16" passes and "16k" throws; on failure the
        // stored list and the flag are left unchanged.
        for(int index=0;index<idVal.length;index++)
        {
        try {
            Integer.parseInt(idVal[index].getTitle());
            if (IDebug.enabled)
                System.err.println("The integer value is :" 
                               + Integer.parseInt(idVal[index].getTitle()));
            }
        catch(NumberFormatException e)
            {
                throw new IllegalUserDataException("Invalid input: Only numbers allowed");
            }
        }


        m_isModified = !areTheySame(idVal,m_idAdvFrames);

        m_idAdvFrames = idVal;
    }

    public String[] getAdvFramesSelection(){
        return m_sAdvFrames;
    }

    /**
     * Stored without a comparison, so m_isModified keeps whatever the previous setter left.
     */
    public void setAdvFramesSelection(String[] sVal)
            throws IllegalUserDataException {

        m_sAdvFrames = sVal;
    }

    public void setAdvPhyLocSelection(String[] sVal)
            throws IllegalUserDataException {
        m_isModified = !areTheySame(sVal,m_sAdvPhyLoc);
        m_sAdvPhyLoc = sVal;
    }

    public ItemDescriptor[] getAdvNetworkList(){
        return m_idAdvNetwork;
    }

    public void setAdvNetworkList(ItemDescriptor[] idVal)
            throws IllegalUserDataException {
        m_isModified = !areTheySame(idVal,m_idAdvNetwork);
        m_idAdvNetwork = idVal;
    }

    public String[] getAdvNetworkSelection(){
        return m_sAdvNetwork;
    }

    public void setAdvNetworkSelection(String[] sVal)
            throws IllegalUserDataException {
        m_isModified = !areTheySame(sVal,m_sAdvNetwork);
        m_sAdvNetwork = sVal;
    }


    public ItemDescriptor[] getBasicPairsList(){
        return m_idBasicPairs;
    }

    public void setBasicPairsList(ItemDescriptor[] idVal)
            throws IllegalUserDataException {
        m_isModified = !areTheySame(idVal,m_idBasicPairs);
        m_idBasicPairs = idVal;
    }

    public String[] getBasicPairsSelection(){
        return m_sBasicPairs;
    }

   /**
    * A non-empty basic selection enables Basic and, when advanced mode is supported, disables
    * Advanced. An empty one re-enables Advanced (if supported) and leaves Basic as it is.
    */
   public void setBasicPairsSelection(String[] sVal)
            throws IllegalUserDataException {

       if (IDebug.enabled)
           System.err.println("BASIC selection is :" + sVal.length);
        boolean disableAdv = (!(sVal.length == 0));

        if (_wm != null) {
            if (disableAdv) {
               _wm.setEnabled("SMAALPARMain.SMATabbed" + (m_iIndexVal + 1)+ ".BasicRadio", disableAdv);
            }
            if (m_advModeSupported) {
                _wm.setEnabled("SMAALPARMain.SMATabbed" + (m_iIndexVal + 1)+ ".AdvancedRadio", !disableAdv);
            }
        }

        m_isModified = !areTheySame(sVal,m_sBasicPairs);
        m_sBasicPairs = sVal;
    }

    public ItemDescriptor[] getBasicPhyLocList(){
        return m_idBasicPhyLoc;
    }

    public void setBasicPhyLocList(ItemDescriptor[] idVal)
            throws IllegalUserDataException {
        m_isModified = !areTheySame(idVal,m_idBasicPhyLoc);
        m_idBasicPhyLoc = idVal;
    }

    public String[] getBasicPhyLocSelection(){
        return m_sBasicPhyLoc;
    }

    public void setBasicPhyLocSelection(String[] sVal)
            throws IllegalUserDataException {
        m_isModified = !areTheySame(sVal,m_sBasicPhyLoc);
        m_sBasicPhyLoc = sVal;
    }

    public ItemDescriptor[] getBasicNetworkList(){
        return m_idBasicNetwork;
    }

    public void setBasicNetworkList(ItemDescriptor[] idVal)
            throws IllegalUserDataException {
        m_isModified = !areTheySame(idVal,m_idBasicNetwork);
        m_idBasicNetwork = idVal;
    }

    public String[] getBasicNetworkSelection(){
        return m_sBasicNetwork;
    }

    public void setBasicNetworkSelection(String[] sVal)
            throws IllegalUserDataException {
        m_isModified = !areTheySame(sVal,m_sBasicNetwork);
        m_sBasicNetwork = sVal;
    }

    public String getConfigModes() {
        return m_sConfigModes;
    }

    public void setConfigModes(String sVal)
            throws IllegalUserDataException {

        // sVal is a radio path; a value ending with the stored mode is a no-op, e.g. stored
        // "SMATabbed1.BasicRadio" and incoming "SMAALPARMain.SMATabbed1.BasicRadio" return at
        // once.
        if (sVal.endsWith(m_sConfigModes))
             return;

	boolean usingAdvanced = false;
        // Any path not ending in AdvancedRadio is treated as basic.
        if (sVal.endsWith("AdvancedRadio")) {
            usingAdvanced = true;
        } 
        String basicPath = "SMAALPARMain.SMATabbed" + (m_iIndexVal + 1)+ ".BasicConfig" + (m_iIndexVal + 1) ;
        String advancedPath = "SMAALPARMain.SMATabbed" + (m_iIndexVal + 1)+ ".AdvConfig" + (m_iIndexVal + 1) ;
        if (_wm != null) {
            // Shows the matching config panel and hides the other; the advanced panel is only
            // touched when advanced mode is supported.
            _wm.setShown(basicPath, !usingAdvanced);
            if (m_advModeSupported)
                _wm.setShown(advancedPath, usingAdvanced);
            // Locks the opposite radio when the newly shown mode already has pairs selected; the
            // selection setters enable it again once that selection is emptied.
            if (usingAdvanced) {
               String aa[] = getAdvPairsSelection();
               if (aa.length != 0) {
                   _wm.setEnabled("SMAALPARMain.SMATabbed" + (m_iIndexVal + 1)+ ".BasicRadio", false);
               }
            } else {
               String aa[] = getBasicPairsSelection();
               if (aa.length != 0 && m_advModeSupported) {
                   _wm.setEnabled("SMAALPARMain.SMATabbed" + (m_iIndexVal + 1)+ ".AdvancedRadio", false);
               }
            }
        }

        // Marked modified whenever the mode actually changes, without comparing any lists.
        m_isModified = true;
        m_sConfigModes = sVal;
    }

    WizardManager _wm = null;

    public void setWM(WizardManager wm)
    {
       _wm = wm;
    }

    public int[] getMaximumWindowSizeList(){
        return _maxWindowSizeList;
    }

    public void setMaximumWindowSizeList(int[] maxWindowSizeList){
        m_isModified = !areTheySame(maxWindowSizeList,_maxWindowSizeList);
        _maxWindowSizeList = maxWindowSizeList;
    }

    public String[] getAffPhyLocCodeList(){
        return _affPhyLocCodeList;
    }

    public void setAffPhyLocCodeList( String[] affPhyLocCodeList){
        m_isModified = !areTheySame(affPhyLocCodeList, _affPhyLocCodeList);
        _affPhyLocCodeList = affPhyLocCodeList;
    }


    public int[] getIncrementWindowSizeList(){
        return _incWindowSizeList;
    }

    public void setIncrementWindowSizeList(int[] incWindowSizeList){
        m_isModified = !areTheySame(incWindowSizeList, _incWindowSizeList);
        _incWindowSizeList = incWindowSizeList;
    }

    public void setPanelManagers(PanelManager[] pm) {
        _pm = pm;
    }


    public double getWindowSize() {
        return m_dWindowSize;
    }

    public void setWindowSize(double dVal)
        throws IllegalUserDataException {
        
        // Applies the value to every selected advanced pair: for each one it must be non-negative
        // and a multiple of that pair's increment, and the matching frame row's title becomes its
        // int value. Example: with increment 4, 12.0 sets the title "12", while 10.0 gives 10 % 4
        // = 2 and shows an error panel. An increment of 0 makes the modulo NaN, which also fails.
        // Rows handled before a failing one keep their new titles, but m_dWindowSize and the flag
        // are not updated.
        String [] sVal = getAdvPairsSelection();
	int [] indicesOfSelections = GeneralUtil.getIndicesFromSelections(sVal, getAdvPairsList());

        int iValue = 0;
        for (int i = 0; i< indicesOfSelections.length; i++){

            iValue = getIncrementWindowSizeList()[indicesOfSelections[i]];
            if (dVal<0 ||( dVal%iValue != 0))   {		
                String error = MessageFormat.format(HSCResourceBundleUtil.getMessage("ProfileBundle", "SET_WINDOW_SIZE_ERROR", "Incorrect value. Value shall be greater than zero and multiple of {0}"), iValue+"");
		String title = HSCResourceBundleUtil.getMessage("ProfileBundle", "SET_WINDOW_SIZE_ERROR_TITLE", "Set Window Size Error");
		ErrorPanel errorPanel = new ErrorPanel(error, title);
		errorPanel.show();
		return;
            }
            
            // Only whole multiples pass the check above, so this just drops the fraction, e.g.
            // 12.0 becomes "12".
            int iWindow = new Double (dVal).intValue();
            m_idAdvFrames[indicesOfSelections[i]].setTitle(new String(Integer.toString(iWindow)));
        }
        m_dWindowSize = dVal;
	// Redraws the advanced table so the new frame titles appear.
	if (_wm != null)
	   _wm.refreshComponent("SMAALPARMain.SMATabbed" + (m_iIndexVal + 1)+ ".AdvConfig" + (m_iIndexVal + 1) + ".AdvTable");

        m_isModified = true;
    }

    /**
     * Resets every list and selection to an empty array, so getters return empty arrays rather
     * than null, and re-enables advanced mode. The tab index, current mode, window size limits and
     * attached managers are left as they are, which is why subclasses set the index and mode
     * before calling it.
     */
    public void load() {
        m_dRequiredWins = 0;

        m_sAdvPairs = new String[0];
        m_idAdvPairs = new ItemDescriptor[0];

        m_sAdvFrames = new String[0];
        m_idAdvFrames = new ItemDescriptor[0];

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

        m_isModified = false;
        m_advModeSupported = true;
    }

    /**
     * Compares element by element: ItemDescriptor elements by title, any other element cast to
     * String, with the type chosen from the first array's element. Lengths must match and each
     * pair of texts must be equal or both null, e.g. titles a,b against a,c differ at index 1.
     */
    private boolean areTheySame(Object[] oOld, Object[] oNew) {

        if ((oOld == null) && (oNew == null))
            return true;
        else
            if ((oOld == null) || (oNew == null))
                return false;

        if (oOld.length != oNew.length) {
            return false;
        }

        String sOld, sNew;
        for (int iCounter = 0; iCounter < oOld.length; iCounter++) {
            sOld = null;
            sNew = null;

            if (oOld[iCounter] instanceof ItemDescriptor) {
                sOld = ((ItemDescriptor)oOld[iCounter]).getTitle();
                sNew = ((ItemDescriptor)oNew[iCounter]).getTitle();
            } else {
                sOld = (String)oOld[iCounter];
                sNew = (String)oNew[iCounter];
            }

            if ((sOld==null) && (sNew==null)) {
                continue;
            } else if ((sOld==null) || (sNew==null)) {
                return false;
            }
            if (!sOld.equals(sNew)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Equal only when both arrays are null, or both have the same length and the same values in
     * the same order; differing lengths fall through to false.
     */
    private boolean areTheySame(int[] oOld, int[] oNew) {

        if ((oOld == null) && (oNew == null))
            return true;
        else
            if ((oOld == null) || (oNew == null))
                return false;
            else {

                if (oOld.length == oNew.length) {
                    for (int i = 0; i < oOld.length; i++) {
                       if (oOld[i] != oNew[i])
                          return false;
}

                return true;
            }
        }
        return false;
       }

    private boolean areTheySame(String sOld, String sNew) {

        if ((sOld == null) && (sNew == null))
            return true;
        else
            if ((sOld == null) || (sNew == null))
                return false;
            else {

                if (sOld.equals(sNew))
                    return true;
                else
                    return false;
            }
    }

    /**
     * Resets the radios to Basic enabled and Advanced disabled for either argument, then records
     * the flag that gates later Advanced radio and panel updates.
     */
    public void setAdvModeSupported(boolean bSupported) {
        if (_wm != null) {
           _wm.setEnabled("SMAALPARMain.SMATabbed" + (m_iIndexVal + 1)+ ".BasicRadio", true);
           _wm.setEnabled("SMAALPARMain.SMATabbed" + (m_iIndexVal + 1)+ ".AdvancedRadio", false);
        }
        m_advModeSupported = bSupported;
    }

    public boolean getAdvModeSupported() {
        return m_advModeSupported;
    }
}
