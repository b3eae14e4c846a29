/*
 * Opens the partition-profile wizard, either to add a profile to an existing partition (mode
 * CREATE_PROF) or to create a new partition with its default profile (any other mode). showDialog
 * finds the managed system and reads its data bean through static methods on the system's MO
 * class. It stops if every partition slot is taken and seeds a shared PILPARProfileDataBean
 * through initCimProfBean. It then loads thirteen page beans into fixed slots of one array, builds
 * the wizard from them, and sets control limits from the system's memory and processor values.
 * Finally it registers listeners and the commit listener for the mode, and shows the wizard.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.lpar.PIIOPoolBean;
import com.ibm.hsc.auiml.databeans.profile.PIFullSysProfBean;
import com.ibm.hsc.auiml.databeans.profile.PIIOSummaryBean;
import com.ibm.hsc.auiml.databeans.profile.PIInteractivePanelActivationListener;
import com.ibm.hsc.auiml.databeans.profile.PILparProfGenBean;
import com.ibm.hsc.auiml.databeans.profile.PILparProfStateActListener;
import com.ibm.hsc.auiml.databeans.profile.PILparProfWizCommitListener;
import com.ibm.hsc.auiml.databeans.profile.PILparProfWizHostListener;
import com.ibm.hsc.auiml.databeans.profile.PILparProfWizIOListener;
import com.ibm.hsc.auiml.databeans.profile.PINewProfWizCommitListener;
import com.ibm.hsc.auiml.databeans.profile.PIProfileHostBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileIOBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileMemoryActionListener;
import com.ibm.hsc.auiml.databeans.profile.PIProfileMemoryDataBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileOptiConnectDataBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileOtherBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileProcessorActionListener;
import com.ibm.hsc.auiml.databeans.profile.PIProfileProcessorDataBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileSummaryDataBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileTagBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileVirtualIODataBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.websm.common.CecUtils;
import com.ibm.hsc.websm.common.LparUtils;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;

import java.net.InetAddress;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PINewLparDialog {

   /**
    * Mode value that selects the add-profile path; every other string follows the new-partition
    * path.
    */
   public static final String CREATE_PROF = "CREATE_PROF";
   public int MIN_LPAR_NUM = 1;
   public int MAX_LPAR_NUM = 254;

    
    // Data bean indexes
   public static final int GEN_BEAN  = 0;
   public static final int MEM_BEAN  = 1;
   public static final int PROC_BEAN = 2;
   public static final int IO_BEAN = 3;
   public static final int VIR_IO_BEAN = 4;
   public static final int TAG_BEAN = 5;
   public static final int OPTI_BEAN = 6;
   public static final int HOST_BEAN = 7;
   public static final int OTHER_BEAN = 8;
   public static final int SUM_BEAN = 9;
   public static final int PROF_TYPE_BEAN = 10;
   public static final int IOSUM_BEAN = 11;
   public static final int IOPOOL_BEAN = 12; 
   /**
    * Floor that initCimProfBean applies to the system's memory region size before using it for the
    * profile's min, desired and max memory.
    */
   public static final int MIN_MEM_REG = 128;
   /**
    * Sizes the data bean array, so it must stay above the largest index (IOPOOL_BEAN, 12); a
    * higher index would throw ArrayIndexOutOfBoundsException when the beans are stored.
    */
   public static final int TOTAL_BEANS = 13;   // Total number of data beans

   // Messages and resource bundle.
   public static String MAX_LPARS_MSG = HSCResourceBundleUtil.getMessage("CECBundle", "CEC_MAX_PARTITIONS_H");
   /**
    * Both messages are loaded once, when the class is initialised, and are used only for the error
    * panel shown when the partition slots are full.
    */
   public static String MAX_LPARS_TITLE = HSCResourceBundleUtil.getMessage("CECBundle", "CEC_MAX_PARTITIONS");
   private static final String BUNDLE_FILE = "CECBundle";
   
	/**
	 * container is a partition in CREATE_PROF mode and a managed system otherwise. The method
	 * returns without a wizard if the slot check fails, and prints any Throwable instead of
	 * passing it on.
	 */
	public static void showDialog(MOXContainerObj container, String mode)
	{
		String cecName = null;
		MOXContainerObj cecObj = null;
		PICECDataBean cecBean = null;
		PILPARDataBean parBean = null;
		PILPARProfileDataBean parProfBean = null;
		DataBean[] dataBeans = null;
		String parName = null;
		Vector profNames = null;
		Hashtable cecNames = null;

		try {
			// A partition's first parent on the "parent_child" link is an intermediate object
			// whose own first parent is the managed system; elementAt(0) throws if either parent
			// is absent, and the outer catch handles it.
			if (mode.equals(CREATE_PROF))
			{
				MOXContainerObj parentObj = (MOXContainerObj) (container.getParents("parent_child")).elementAt(0);
				cecObj = (MOXContainerObj) (parentObj.getParents("parent_child")).elementAt(0);
				new MOXReference(cecObj.getMOClass(), cecObj.getKey());
				cecName = (String) cecObj.getPropertyValue("name");
				// Keys of this table are partition ids as decimal strings (getNextAvailLparId
				// parses them), and its size is taken as the number of existing partitions.
				cecNames = CecUtils.getCecLparNames(cecObj);
				parName = container.getName();
				// Get the list of current LPAR profile names.
				profNames = LparUtils.getLparProfNames(container);
			} else
			{
				cecName = container.getName();
				cecNames = CecUtils.getCecLparNames(container);
			}

			if (IDebug.enabled())
				System.err.println("cecName = " + cecName + " lparName = " + parName);

			try {
				// A failed host-name lookup is only printed; the wizard still opens.
				InetAddress.getLocalHost().getHostName();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			Object[] parms = new Object[1];
			MOXContainerObj cecSource;
			// The single-element parms array carries the system object into both reflective static
			// calls below.
			if (mode.equals(CREATE_PROF)) {
				parms[0] = cecObj;
				cecSource = cecObj;
			} else {
				parms[0] = container;
				cecSource = container;
			}

			cecBean = (PICECDataBean) cecSource.getMOClass().invokeStaticMethod("getPICECDataBean", parms);
			int maxParts = cecBean.getNumberOfLPARSlots().intValue();
			// Only a new partition uses up a slot, so the check is skipped in CREATE_PROF mode;
			// for example 10 slots and 10 known ids shows the error and returns.
			if (!mode.equals(CREATE_PROF) && maxParts <= cecNames.size())
			{
				ErrorPanel err = new ErrorPanel(MAX_LPARS_MSG + "( " + maxParts + ")", 
						MAX_LPARS_TITLE);
				err.show();
				return;
			}

			// Get the IO drawer data.
			Hashtable drawerData = (Hashtable) cecSource.getMOClass().invokeStaticMethod("getIODrawerData", parms);

			if (mode.equals(CREATE_PROF))
			{
				// The partition bean is fetched only for an existing partition, so parBean stays
				// null on the new-partition path.
				parms = new Object[2];
				parms[0] = cecObj;
				parms[1] = container;
				parBean = (PILPARDataBean) container.getMOClass().invokeStaticMethod("getPILPARDataBean", parms);
			}
			parProfBean = new PILPARProfileDataBean();

			// Passing null makes initCimProfBean assign a fresh partition id and mark the profile
			// as the default.
			if (mode.equals(CREATE_PROF))
				initCimProfBean(parBean, parProfBean, cecBean, cecNames);
			else
				initCimProfBean(null, parProfBean, cecBean, cecNames);

			// Every page bean shares parProfBean and is loaded before the wizard is built. ioBean
			// must exist before tagBean and ioSumBean, which take it as input.
			PILparProfGenBean genBean = new PILparProfGenBean(cecBean, parBean, parProfBean, cecNames, profNames);
			genBean.load();

			PIProfileMemoryDataBean memBean = new PIProfileMemoryDataBean(container, cecBean, parProfBean);
			memBean.load();

			PIProfileProcessorDataBean procBean = new PIProfileProcessorDataBean(container, cecBean, parProfBean, true);
			procBean.load();

			PIProfileIOBean ioBean = new PIProfileIOBean(parProfBean, drawerData);
			ioBean.load();

			PIProfileVirtualIODataBean virBean = new PIProfileVirtualIODataBean(cecBean, parProfBean, cecNames);
			virBean.load();

			PIProfileTagBean tagBean = new PIProfileTagBean(parProfBean, ioBean);
			tagBean.load();

			PIProfileOptiConnectDataBean optiBean = new PIProfileOptiConnectDataBean(cecBean, parProfBean);
			optiBean.load();

			PIProfileHostBean hostBean = new PIProfileHostBean(cecBean, parProfBean, cecNames);
			hostBean.load();

			PIProfileOtherBean otherBean = new PIProfileOtherBean(parProfBean);
			otherBean.load();

			PIProfileSummaryDataBean sumBean = new PIProfileSummaryDataBean();
			sumBean.load();

			PIFullSysProfBean proftypeBean = new PIFullSysProfBean(parProfBean);
			proftypeBean.load();

			PIIOSummaryBean ioSumBean = new PIIOSummaryBean(ioBean);
			ioSumBean.load();

			PIIOPoolBean ioPoolBean = new PIIOPoolBean("CREATE");
			ioPoolBean.load();


			// Each bean's slot is fixed by the index constants, and the state listener receives
			// this same array.
			dataBeans = new DataBean[TOTAL_BEANS];
			dataBeans[GEN_BEAN]  = genBean;
			dataBeans[MEM_BEAN]  = memBean;
			dataBeans[PROC_BEAN] = procBean;
			dataBeans[IO_BEAN]   = ioBean;
			dataBeans[VIR_IO_BEAN]   = virBean;
			dataBeans[TAG_BEAN]   = tagBean;
			dataBeans[OPTI_BEAN]   = optiBean;
			dataBeans[HOST_BEAN]   = hostBean;
			dataBeans[OTHER_BEAN]   = otherBean;
			dataBeans[SUM_BEAN]   = sumBean;
			dataBeans[PROF_TYPE_BEAN]   = proftypeBean;
			dataBeans[IOSUM_BEAN]   = ioSumBean;
			dataBeans[IOPOOL_BEAN]   = ioPoolBean;

			// Specify alternate formatting for the wizard controls.
			Properties altFmt = new Properties();
			altFmt.put("@Summary.ProcessorTypeLabel", "FILL:HORIZONTAL");
			altFmt.put("@ProfileP03Processing.Explanation", "OPTIMUM-LENGTH:55");
			altFmt.put("@ProfileP03Processing2.TotalProcUnits", "CONTROL-TYPE:LABEL");
			altFmt.put("@ProfileP03Processing2.TotalProcs", "CONTROL-TYPE:LABEL");

			AuimlAdapter aui = null;

			Class cl = null;
			// Both branches build the same wizard class and differ only in the task name,
			// "ProfCreateWizard" or "PartProfWiz".
			if (mode.equals(CREATE_PROF)) {
				cl = PINewLparDialog.class;
				aui = new AuimlAdapter("com.ibm.hsc.auiml.databeans.profile.LparProfWizard",
						altFmt, 
						"ProfCreateWizard", 
						dataBeans, null, null, 
						cl.getClassLoader());
			} else {
				cl = PINewLparDialog.class;
			aui = new AuimlAdapter("com.ibm.hsc.auiml.databeans.profile.LparProfWizard",
						altFmt, 
						"PartProfWiz", 
						dataBeans, null, null, 
						cl.getClassLoader());
			}

			// The task manager exists only once the adapter is built, so handing it to the beans
			// has to come after that.
			UserTaskManager utm = aui.getUserTaskManager();
			ioSumBean.setUTM(aui);
			genBean.setUserTaskManager(utm);
			virBean.setUserTaskManager(utm);

			// Get base memory size
			UnsignedInt16 regionSize = cecBean.getMemoryRegionSize();

			UnsignedInt32 min_mem = cecBean.getConfigurableMemory();
			UnsignedInt32 max_mem = cecBean.getInstalledMemory();
			UnsignedInt32 min_proc = cecBean.getConfigurableProcUnits();
			UnsignedInt32 max_proc = cecBean.getInstalledProcUnits();
			UnsignedInt16 min_proc_slots = cecBean.getMinProcUnitsPerVirtualProc();
			// The US locale with exactly two fraction digits gives a dot separator, so 0.5 is
			// shown as "0.50".
			NumberFormat nf = NumberFormat.getInstance(Locale.US);
			nf.setMinimumFractionDigits(2);
			nf.setMaximumFractionDigits(2);

			// The IO pool limit is passed on only when the system reports one.
			if (cecBean.getMaxIOPools() != null)
				ioPoolBean.setMaxIOPool(cecBean.getMaxIOPools().toString());

			if (regionSize != null)
			{

				// Set the memory min, max, desired.
				String memSize =  regionSize.toString();
				// The region size goes into attribute 30 of all three MB fields, and 1024 minus
				// the region goes into attribute 29; for example a region of 256 gives "256" and
				// "768".
				utm.setAttribute("ProfileP02Memory.MinMemoryMB", 30, memSize);
				utm.setAttribute("ProfileP02Memory.DesiredMemoryMB", 30, memSize);
				utm.setAttribute("ProfileP02Memory.MaxMemoryMB", 30, memSize);

				String sys = "" + (1024 - regionSize.intValue());
				utm.setAttribute("ProfileP02Memory.MinMemoryMB", 29, sys);
				utm.setAttribute("ProfileP02Memory.DesiredMemoryMB", 29, sys);
				utm.setAttribute("ProfileP02Memory.MaxMemoryMB", 29, sys);
			}

			if (min_mem != null)
			{
				// Might not be a multiple of 1GB (1024 MB).
				String memSize = 
					Integer.toString(min_mem.intValue() / 1024);
				// Integer division truncates, so 2560 MB gives "2".
				utm.setAttribute("ProfileP02Memory.MinMemoryGB", 29, memSize);
				utm.setAttribute("ProfileP02Memory.MaxMemoryGB", 29, memSize);
				utm.setAttribute("ProfileP02Memory.DesiredMemoryGB", 29, memSize);
			}
			if (max_mem != null)
			{
				// Might not be a multiple of 1GB (1024 MB).
				String memSize = 
					Integer.toString(max_mem.intValue() / 1024);
				// Only the max field gets installed memory, which replaces the configurable value
				// written to the same attribute just above.
				utm.setAttribute("ProfileP02Memory.MaxMemoryGB", 29, memSize); 
			}

			// Set processor units min, max, desired.  Get processor to Proc unit ratio.
			double ratio = 0.;
			if (min_proc != null)
			{
				// Processor values are held in hundredths, so 150 gives 1.5. Double.toString
				// writes "1.5" to the Procs fields, while nf writes "1.50" to the ProcUnits
				// fields.
				ratio = ((double)min_proc.longValue()) / 100;
				utm.setAttribute("ProfileP03Processing2.DesiredProcs", 29, Double.toString(ratio));  
				utm.setAttribute("ProfileP03Processing2.MinProcs", 29, Double.toString(ratio));
				// With no installed value, the max fields fall back to the configurable value.
				if (max_proc == null) {
					utm.setAttribute("ProfileP03Processing2.MaxProcs", 29, Double.toString(ratio));
					utm.setAttribute("ProfileP03Processing2.MaxProcUnits", 29, nf.format(ratio)); 
                } else {
					double maxRatio = ((double)max_proc.longValue()) / 100;
					utm.setAttribute("ProfileP03Processing2.MaxProcs", 29, Double.toString(maxRatio)); 
					utm.setAttribute("ProfileP03Processing2.MaxProcUnits", 29, nf.format(maxRatio)); 
				}
				utm.setAttribute("ProfileP03Processing2.DesiredProcUnits", 29, nf.format(ratio));
				utm.setAttribute("ProfileP03Processing2.MinProcUnits", 29, nf.format(ratio));

				// A system without shared-processor support has the shared button disabled and
				// dedicated mode preselected in procBean.
				if (!cecBean.isSharedProcCapable())
				{
					// disable shared processor button
					utm.setEnabled("ProfileP03Processing.SharedProcsButton", false);
					procBean.setProcModeGroupSelection(new String[] {"ProfileP03Processing.DedicatedProcsButton"});
				}
				// Less than one whole processor, for example 50 giving 0.5, leaves the dedicated
				// button disabled.
				if (ratio < 1)
				{
					// disable dedicated processor button
					utm.setEnabled("ProfileP03Processing.DedicatedProcsButton", false);
				}
			}
			// ratio is reused here for the per-virtual-processor minimum, and is written to
			// attribute 28 of all three unit fields; for example 10 gives "0.10".
			if (min_proc_slots != null)
			{
				ratio = ((double)min_proc_slots.longValue()) / 100;
				utm.setAttribute("ProfileP03Processing2.DesiredProcUnits", 28, nf.format(ratio));
				utm.setAttribute("ProfileP03Processing2.MinProcUnits", 28, nf.format(ratio));
				utm.setAttribute("ProfileP03Processing2.MaxProcUnits", 28, nf.format(ratio));
			}

			
			// The IO server option is disabled only when a new partition is being created on a
			// system without IO server support.
			if (!(mode.equals(CREATE_PROF)) && !cecBean.isIOServerCapable())
			{
				utm.setEnabled("LparGen.IOServer", false);
			}

			utm.addTaskActionListener(virBean);

			utm.addTaskActionListener(new PILparProfWizIOListener(ioBean, tagBean, utm));
			utm.addTaskActionListener(new PILparProfWizHostListener(hostBean, utm));
			utm.addTaskActionListener(new PIProfileMemoryActionListener(memBean));
			utm.addTaskActionListener(new PIInteractivePanelActivationListener(procBean));
			// The state listener receives the full data bean array and also acts as the task
			// manager's state machine.
			PILparProfStateActListener stateListener = new PILparProfStateActListener(utm, mode, cecBean, parProfBean, dataBeans);
			utm.addTaskActionListener(new PIProfileProcessorActionListener(procBean));
			utm.addTaskActionListener(ioSumBean);
			utm.addTaskActionListener(stateListener);
			utm.setStateMachine(stateListener);
			utm.addTaskActionListener(ioPoolBean); 
			// ioBean and ioPoolBean get the task manager only after all listeners are registered.
			ioBean.setUTM(utm);
			ioPoolBean.setUTM(utm);

			// Adding a profile commits through PINewProfWizCommitListener with an empty bean
			// array, while a new partition commits through PILparProfWizCommitListener with
			// genBean.
			if (mode.equals(CREATE_PROF))
			{
				PINewProfWizCommitListener l = new PINewProfWizCommitListener(parProfBean, new DataBean[] {}, utm, container);
				utm.addCommitListener(l);
				// parBean is non-null here because it was fetched earlier on this same CREATE_PROF
				// path.
				if (parBean.isOS400())
				{
					// hide RPA boot mode button for OS400
					utm.setShown("ProfileP08Other.BootModeRPA", false);
					//hide the summary panel boot mode for legacy
					utm.setShown("Summary.BootMode", false);
				}
				utm.setShown("ProfGen.DefualtProfText", false);
			} else  {
				PILparProfWizCommitListener l = new PILparProfWizCommitListener(cecBean, parProfBean, new DataBean[] {genBean}, utm, container);
				// default partition type
				UnsignedInt16 brand = cecBean.getBrand();
				// With no brand reported, no partition type is preselected.
				if (brand != null)
				{
					if (PIHscUtil.isISeriesBrand(brand))
					{
						// set OS400 to default
						genBean.setPartitionTypeSelection(new String[] {"LparGen.OS400"});
					} else  {
						genBean.setPartitionTypeSelection(new String[] {"LparGen.RPA"});
					}
				}
				
				utm.addCommitListener(l);
			}

			// Opens the wizard with the beans, listeners and attributes set up above.
			utm.invoke();

		} catch (Throwable t) {
			// Any failure, such as a missing parent or a failed reflective call, is printed and no
			// wizard is shown.
			t.printStackTrace();
		}

		return;
	}

	// Get a new lpar id starting at 1.
	private static String getNextAvailLparId(Hashtable idsHash)
	{
		// Gather all of the ids that are in use.
		int[] inUseIds = new int[idsHash.size()];
		// Each key must parse as an int; a NumberFormatException goes up to the catch in
		// showDialog.
		Enumeration nums = idsHash.keys();
		String tmp = null;
		int counter = 0;
		while (nums.hasMoreElements())
		{
			tmp = (String)nums.nextElement();
			inUseIds[counter] = Integer.parseInt(tmp);
			counter++;
		}

		// Find the first available id.  Start at 1.
		String ret = null;
		// After sorting, the first index i whose id exceeds i+1 marks a gap. {1,2,4} stops at i=2
		// and gives "3"; {2,3} gives "1".
		Arrays.sort(inUseIds);
		int defaultId = 1;
		for (int i=0; i<inUseIds.length; i++)
		{
			if (inUseIds[i] > i + defaultId)
			{
				// found the first unused lpar number.
				ret = String.valueOf(i + defaultId);
				break;
			}
		}

		if (ret == null)
		{
			// No empty slots in the existing LPAR numbers.  Take the next one up.
			int tmpVal = inUseIds.length + defaultId;
			ret = String.valueOf(tmpVal);
		}

		return ret;
	}

	private static void initCimProfBean(PILPARDataBean parBean, PILPARProfileDataBean parProf, PICECDataBean cecBean, Hashtable cecNames)
	{
		// Items for the new profile.  Id, lpar name, memory, io slots.
		// If the LPAR exists, use the LPAR id.  Else get an new one and specify default.
		if (parBean != null)
		{
			// An existing partition keeps its internal name as the id, and the new profile is not
			// the default. OS type is 129, 65 or 1 by partition kind, and is left unset if none of
			// the three checks match.
			parProf.setLparId(parBean.getInternalName());
			parProf.setDefault(new Boolean(false));
			parBean.getPartitionType();

			if (parBean.isOS400())
				parProf.setOsType(new UnsignedInt8((short)129));
			else if (parBean.isRPAIOServer())
				parProf.setOsType(new UnsignedInt8((short)65));
			else if (parBean.isRPA())
				parProf.setOsType(new UnsignedInt8((short)1));
		} else
		{
			// Get a new lpar id and set default to true.
			parProf.setLparId(getNextAvailLparId(cecNames));
			parProf.setDefault(new Boolean(true));
			// default partition type
			parProf.setOsType(new UnsignedInt8((short)1));
		}
		// The profile name starts as a single space.
		parProf.setName(" ");

		// Get base memory size
		UnsignedInt16 regionSize = cecBean.getMemoryRegionSize();
		UnsignedInt32 memBase = null;
		// A null or small region falls back to MIN_MEM_REG; for example 64 gives 128 and 256 stays
		// 256. Min, desired and max memory all get this one value.
		if (regionSize == null || regionSize.intValue() <= MIN_MEM_REG)
			memBase = new UnsignedInt32(MIN_MEM_REG);
		else 
			memBase = new UnsignedInt32(regionSize.intValue());
		parProf.setMinMem(memBase);
		parProf.setDesiredMem(memBase);
		parProf.setMaxMem(memBase);

		// The profile starts with an empty IO slot table.
		Hashtable slotsHash = new Hashtable();
		parProf.setIoSlots(slotsHash);

		// 2 serial adapters  
		HashMap serialAdapters = new HashMap();
		// Two virtual serial adapters are created, for slots 0 and 1, each keyed by its own slot
		// number and given the same required, device and HMC flag values.
		for (int y=0; y < 2; y++)
		{
			PIVirtualSerialDataBean aDataBean = new PIVirtualSerialDataBean();
			aDataBean.setSlotNumber(new UnsignedInt16(y));
			aDataBean.setRequired(new UnsignedInt8((short)2));
			aDataBean.setDeviceAttributes(new UnsignedInt8((short)1));
			aDataBean.setSupportsHMC(new UnsignedInt8((short)1));
			serialAdapters.put(new UnsignedInt16(y), aDataBean);
		}

		parProf.setVirtualSerialAdapters(serialAdapters);

		return;
	}

	private static void setTestingData(PILPARProfileDataBean parProf, Hashtable drawerData, Vector profNames, Hashtable cecNames)
	{
		// Assigns fixed DRC index values for the load source, alternate load source, ECS and
		// console, and sets the alternate console index to null; the other parameters are not
		// read.
		parProf.setLsDrcIndex(new UnsignedInt32(0x21020001L));
		parProf.setAltLsDrcIndex(new UnsignedInt32(0x21020001L));
		parProf.setEcsDrcIndex(new UnsignedInt32(0x21030007L));
		parProf.setConsoleDrcIndex(new UnsignedInt32(0x0001L));
		parProf.setAltConsoleDrcIndex(null);
	}
}
