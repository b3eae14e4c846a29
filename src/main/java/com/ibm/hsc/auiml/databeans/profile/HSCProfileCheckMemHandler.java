/*
 * Checks and corrects one wizard's memory settings when its action fires. For every memory bean
 * from the panel manager, the minimum, desired and maximum amounts become MB totals and are
 * checked in turn. The checks are maximum against total system memory, minimum against desired,
 * desired against maximum, and then either a range check chosen by the maximum or, in real mode, a
 * floor taken from the bean's LPAR minimum. Each failed check opens a warning dialog. The
 * minimum/desired and desired/maximum checks also copy the desired value into the offending field,
 * and the range and floor checks write a common value into the bean's three selected-memory
 * strings.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.diagnostics.IDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class HSCProfileCheckMemHandler extends EventHandler implements ActionListener {
	/**
	 * Kept so actionPerformed can fetch the wizard's data beans; also handed to the EventHandler
	 * superclass.
	 */
	private PanelManager _pm;
	/**
	 * Size constants written as multiples of 1024, in the same MB units as the GB*1024+MB totals
	 * below; 16*1024 is 16384 and 256*1024 is 262144.
	 */
	public final static int MEMORY_EQUAL_VALUE = 16*1024;
	public final static int MIN_MEMORY_VALUE = 1*1024;
	public final static int LOWEST_MIN_VALUE = 1*256;
    public final static int GB4_MEMORY_VALUE = 4*1024;
    public final static int GB16_MEMORY_VALUE = 16*1024;
    public final static int GB256_MEMORY_VALUE = 256*1024;

	/**
	 * Written as text into the three selected-memory fields whenever a range check fails.
	 */
	public final static String MIN_STRING_MEMORY_VALUE = "1024";
    public final static int MEMORY_STRING_EQUAL_VALUE = 16 * 1024;

    public HSCProfileCheckMemHandler(PanelManager pm) {
		super(pm);
        _pm = pm;
    }

	/**
	 * Returns at once when there are no beans. Each memory bean is handled on its own, and every
	 * dialog text comes from ProfileBundle with English fallback text.
	 */
	public void actionPerformed(ActionEvent ae) {
		HSCActivationProfileMem databean = null;

		int minimumMemory = 0;
	
		String msg = null;
		DataBean[] dataBeans = _pm.getDataBeans();
		String serverMCode = "";

		String [] formattedMinString = new String[1];
		boolean rmWarning1Shown = false;
		
		if (dataBeans != null) {
			for (int i = 0; i < dataBeans.length; i++) {
				DataBean db = dataBeans[i];
				if (db instanceof HSCActivationProfileMem) { 
                    
                    HSCActivationProfileMem HSCActivationProfileMemExp = 
                        (HSCActivationProfileMem) db;

					// GB and MB parts become MB totals, e.g. 3 GB plus 256 MB gives 3328.
					int desMem = 
						((HSCActivationProfileMem)db).getDesiredMemGB()*1024 + 
						((HSCActivationProfileMem)db).getDesiredMemMB();
					int minMem = 
						((HSCActivationProfileMem)db).getRequiredMemGB()*1024 + 
						((HSCActivationProfileMem)db).getRequiredMemMB();
					int maxMem = 
						((HSCActivationProfileMem)db).getMaximumMemGB()*1024 + 
						((HSCActivationProfileMem)db).getMaximumMemMB();

					// Total system memory arrives as a string and is parsed only for the
					// comparison below.
					String totalCECMemory = ((HSCActivationProfileMem)db).getTotalCECMemory();

					// A null or non-numeric total makes parseInt throw; both exceptions are
					// caught, so the maximum check is skipped and the remaining checks still run.
					// When the check does fire, e.g. a maximum of 8192 against "6144", only a
					// warning is shown and nothing is reset.
					try {
                 
						if (maxMem > Integer.parseInt(totalCECMemory)) {
							// The maximum amount of memory requested exceeds the total memory
							ErrorPanel ep = new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
								"MAX_MEM_ERR",
								"Profile Creation Warning! \n Maximum amount "
								+"of Memory selected must be less than or equal to Total "
								+"Memory.  \nPlease make Maximum amount of memory "
								+"less than  or equal to available Total Memory. Please change memory settings. "),
								HSCResourceBundleUtil.getMessage("ProfileBundle",
								"PROF_CRE_WARNING",
								"Profile Creation Warning"));
								ep.show();  
						}		 	                            
					} catch (NullPointerException npe) {
						// do nothing
					} catch (NumberFormatException nfe) {
						// do nothing
					}
					
					// Required memory then takes the desired GB and MB parts separately, so a
					// required 4 GB becomes exactly the desired 2 GB 512 MB.
					if (minMem > desMem) {
						ErrorPanel ep = new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
								"MIN_MEM_ERR1",
								"The desired amount of "
								+"memory must be greater than or equal to the minimum amount. If the memory setting "
								+"is not changed, the minimum memory will be reset to equal the desired amount of memory. "),
								HSCResourceBundleUtil.getMessage("ProfileBundle",
								"PROF_CRE_WARNING",
								"Profile Creation Warning"));
						ep.show();  
						((HSCActivationProfileMem)db).setRequiredMemMB(
							((HSCActivationProfileMem)db).getDesiredMemMB());
						((HSCActivationProfileMem)db).setRequiredMemGB(
							((HSCActivationProfileMem)db).getDesiredMemGB());
					}
					// The maximum likewise takes the desired GB and MB. desMem, minMem and maxMem
					// are not recomputed, so the checks below still see the values read before
					// these resets.
					if (desMem > maxMem) {
						 ErrorPanel ep = new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
								"MAX_MEM_ERR1",
								"The desired amount of "
								+"memory must be less than or equal to the maximum amount.  "
								+"If the memory setting is not changed, the maximum "
								+"memory will be reset to equal the desired amount of memory."),
								HSCResourceBundleUtil.getMessage("ProfileBundle",
								"PROF_CRE_WARNING",
								"Profile Creation Warning"));
						ep.show();  
						((HSCActivationProfileMem)db).setMaximumMemGB(
							((HSCActivationProfileMem)db).getDesiredMemGB());
						((HSCActivationProfileMem)db).setMaximumMemMB(
							((HSCActivationProfileMem)db).getDesiredMemMB());
					}										
                    
                    if (IDebug.enabled) {
						System.out.println("Starting the RMO checks");
						System.out.println("The real mode value is :"+((HSCActivationProfileMem)db).isRealModeCheck());
					}

					// Declared inside the loop, so each memory bean shows at most one range or
					// floor dialog, even when both the minimum and the desired fail.
					boolean rmowarning1Shown = false;
					
					// Outside real mode the bands are: a maximum up to 4096 needs minimum and
					// desired in 256..4096, up to 16384 needs 1024..16384, and up to 262144 needs
					// 16384..262144. A larger maximum gets no range check.
					if (!((HSCActivationProfileMem)db).isRealModeCheck()) {
						if (IDebug.enabled) {
							System.out.println("In the RMO checking  HSCProfileCheckMemHandler");
						}
					
						// Minimum and desired memory must lie in the range selected by the maximum
						if (maxMem <=  4 * 1024) {  // 4 GB -> 4*1024 = 4096
							// Bounds are inclusive: a minimum of exactly 256 or 4096 passes.
							if (minMem < 256 || minMem > 4*1024) {
								if (!rmowarning1Shown) {
									ErrorPanel ep = new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
										"MEMORY_BOUNDRY_CHECK_WIZ",
										"The Maximum, Minimum and Desired memory values should " +
										"all be within only one of the following ranges :\n 256MB" +
										" to 4GB \n 1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB" +
										"\n Please change the memory settings."),
										HSCResourceBundleUtil.getMessage("ProfileBundle", "PROF_CRE_WARNING",
										"Profile Creation Warning"));
									ep.show();
									rmowarning1Shown = true;	  
								}
								
								// On failure all three selected-memory strings become "1024",
								// whichever band applied.
								HSCActivationProfileMemExp.setTotalCECSelDMemory(
									MIN_STRING_MEMORY_VALUE);
								HSCActivationProfileMemExp.setTotalCECSelRMemory(
									MIN_STRING_MEMORY_VALUE);
								HSCActivationProfileMemExp.setTotalCECSelMMemory(
									MIN_STRING_MEMORY_VALUE);                        
							}

							if (desMem < 256 || desMem > 4*1024) {
								if (!rmowarning1Shown) {
									ErrorPanel ep = new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
										"MEMORY_BOUNDRY_CHECK_WIZ",
										"The Maximum, Minimum and Desired memory values should " +
										"all be within only one of the following ranges :\n 256MB" + 
										" to 4GB " +"\n 1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB" +
										"\n Please change the memory settings."),
										HSCResourceBundleUtil.getMessage("ProfileBundle", 
										"PROF_CRE_WARNING",
										"Profile Creation Warning"));
									ep.show();
									rmowarning1Shown = true;
								}     
								
								HSCActivationProfileMemExp.setTotalCECSelDMemory(
									MIN_STRING_MEMORY_VALUE);
								HSCActivationProfileMemExp.setTotalCECSelRMemory(
									MIN_STRING_MEMORY_VALUE);
								HSCActivationProfileMemExp.setTotalCECSelMMemory(
									MIN_STRING_MEMORY_VALUE);                        
							}
							} else if (maxMem <=  16 * 1024) {  // 16 GB -> 16*1024 = 16384
								if (minMem < 1024 || minMem > 16*1024) {
									if (!rmowarning1Shown) {
										ErrorPanel ep = new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
											"MEMORY_BOUNDRY_CHECK_WIZ",
											"The Maximum, Minimum and Desired memory values should " +
											"all be within only one of the following ranges :\n "+
											"256MB to 4GB \n 1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB\n Please change the memory settings."),
											HSCResourceBundleUtil.getMessage("ProfileBundle",
											"PROF_CRE_WARNING", "Profile Creation Warning"));
										ep.show();
										rmowarning1Shown = true;	  
									} 
								
									HSCActivationProfileMemExp.setTotalCECSelDMemory(
										MIN_STRING_MEMORY_VALUE);
									HSCActivationProfileMemExp.setTotalCECSelRMemory(
										MIN_STRING_MEMORY_VALUE);
									HSCActivationProfileMemExp.setTotalCECSelMMemory(
										MIN_STRING_MEMORY_VALUE);                        
								}

								if (desMem < 1024 || desMem > 16*1024) {
									if (!rmowarning1Shown) {
										ErrorPanel ep = new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
											"MEMORY_BOUNDRY_CHECK_WIZ",
											"The Maximum, Minimum and Desired memory values should " +
											"all be within only one of the following ranges :\n "+
											"256MB to 4GB \n 1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB"+
											"\n Please change the memory settings."),
											HSCResourceBundleUtil.getMessage("ProfileBundle",
											"PROF_CRE_WARNING", "Profile Creation Warning"));
										ep.show();
										rmowarning1Shown = true;
									}      

									HSCActivationProfileMemExp.setTotalCECSelDMemory(
										MIN_STRING_MEMORY_VALUE);
									HSCActivationProfileMemExp.setTotalCECSelRMemory(
										MIN_STRING_MEMORY_VALUE);
									HSCActivationProfileMemExp.setTotalCECSelMMemory(
										MIN_STRING_MEMORY_VALUE);                        
								}
							} else if (maxMem <=  256 * 1024) {  // 256 GB -> 256*1024 = 262144
								if (minMem < 16*1024 || minMem > 256*1024) {
									if (!rmowarning1Shown) {	
										ErrorPanel ep = new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
											"MEMORY_BOUNDRY_CHECK_WIZ",
											"The Maximum, Minimum and Desired memory values should "+
											"all be within only one of the following ranges :\n "+
											"256MB to 4GB \n 1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB"+
											"\n Please change the memory settings."),
											HSCResourceBundleUtil.getMessage("ProfileBundle",
											"PROF_CRE_WARNING", 
											"Profile Creation Warning"));
										ep.show();
										rmowarning1Shown = true;
									} 

									HSCActivationProfileMemExp.setTotalCECSelDMemory(
										MIN_STRING_MEMORY_VALUE);
									HSCActivationProfileMemExp.setTotalCECSelRMemory(
										MIN_STRING_MEMORY_VALUE);
									HSCActivationProfileMemExp.setTotalCECSelMMemory(
										MIN_STRING_MEMORY_VALUE);  
								}

								if (desMem < 16*1024 || desMem > 256*1024) {
									if (!rmowarning1Shown) {		
										ErrorPanel ep = new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
											"MEMORY_BOUNDRY_CHECK_WIZ",
											"The Maximum, Minimum and Desired memory values should " +
											"all be within only one of the following ranges :\n "+
											"256MB to 4GB \n 1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB"+
											"\n Please change the memory settings."),
											HSCResourceBundleUtil.getMessage("ProfileBundle",
											"PROF_CRE_WARNING", 
											"Profile Creation Warning"));
										ep.show();
										rmowarning1Shown = true;
									}     
								
									HSCActivationProfileMemExp.setTotalCECSelDMemory(
										MIN_STRING_MEMORY_VALUE);
									HSCActivationProfileMemExp.setTotalCECSelRMemory(
										MIN_STRING_MEMORY_VALUE);
									HSCActivationProfileMemExp.setTotalCECSelMMemory(
										MIN_STRING_MEMORY_VALUE);                        
								}
						}
                
					} else { // isRealModeCheck
						// It is real mode and the minimum memory needs to be checked
									
						minimumMemory = ((HSCActivationProfileMem)db).getLPARMinimumMemory();
                     
					// Fires only when both the minimum and the desired are under the LPAR minimum;
					// if just one is, nothing happens. Example: an LPAR minimum of 256 with
					// minimum 128 and desired 200 gives a dialog naming 256 and sets all three
					// fields to "256".
					if (minMem < minimumMemory && desMem < minimumMemory) {
						if (!rmowarning1Shown) {
							String requiredMinimumMemory = Integer.toString(minimumMemory);
							// The value appears inline in the fallback text and is also passed as
							// a substitution argument for the bundle message.
							ErrorPanel ep = new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
								"NO_MEMORY_REQUESTED_CHECK",
								"The smallest memory size that can be used to Activate " +
								"a Logical Partition is " +requiredMinimumMemory +" MB.  " +
								"Please change the memory settings accordingly or all will " +
								"be set to this value.",
								new String[] {requiredMinimumMemory}),
								HSCResourceBundleUtil.getMessage("ProfileBundle",
								"PROF_CRE_WARNING", "Profile Creation Warning"));
							ep.show();
							rmowarning1Shown = true;
						}
						
						HSCActivationProfileMemExp.setTotalCECSelDMemory(
							Integer.toString(minimumMemory));
						HSCActivationProfileMemExp.setTotalCECSelRMemory(
							Integer.toString(minimumMemory));
						HSCActivationProfileMemExp.setTotalCECSelMMemory(
							Integer.toString(minimumMemory));                        
					}                   
					}
				}
			}
		}
		else {
			// do nothing
			return;		
		}
	} 
}
