package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.auiml.databeans.lpar.PIIOPoolBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;

import org.snia.wbem.cim.UnsignedInt16;

/** 
   State and Action Listeners for partition profiles
 */

public class PILparProfStateActListener implements TaskActionListener, StateMachine
{
	// instance variables for the Action Listener  
	private UserTaskManager  m_utm;            // local object for the UserTaskManager
     private String           m_actType;        // arguments / action for create/modify
	private String           m_profType;

	private boolean os400Flag = false;
	private PILPARProfileDataBean m_cimProfBean;   // the LPAR profile object being updated
	private PICECDataBean    m_cimCecBean;     // The cec object corresponding to the LPAR 
	/**
	 * Indexes used below: 0 general, 1 memory, 2 processor, 3 physical I/O, 4 virtual I/O, 5
	 * tagged I/O, 7 host, 8 other, 9 summary, 10 full system, 12 I/O pool.
	 */
	private DataBean[]     m_beans;          // Contains all of the data beans
	
	private static final String PROFILE_BUNDLE = "PIHSCCommonBundle" ;
	
	/**
	 * These labels are looked up once, when the class loads.
	 */
	private static final String DedProcLabel = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "DED_PROC");
    private static final String SharedProcLabel = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "SHARED_PROC");
    private static final String RPA_TYPE = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_AIX_LINUX");
    private static final String OS400_TYPE = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_OS400");
    private static final String IOSERVER_TYPE = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_RPA_IO_SERVER");
	
	String InvalidPool = null;

	// Known states used by the container classes to identify the pane being displayed/updated.
	public static final int LPAR_GEN_PAN       =  0;  // General info for LPARs pane  
	public static final int LPAR_GEN_PAN2      =  1;  // General info for LPARs pane2
	public static final int PROF_GEN_PAN       =  2;  // General info for profile pane
	public static final int MEM_PAN            =  3;  // Memory allocation pane
	public static final int PROC_PAN           =  4;  // Processor allocation pane
	public static final int PROC_PAN2          =  5;  // Processor profile pane 2
	public static final int INTER_PAN          = 6;  // Interactive performance pane
	public static final int PHY_IO_PAN         = 7;  // Physical I/O pane
	public static final int IO_POOL_PAN        = 8;  // I/O pool pane
	public static final int VIR_IO_SEL_PAN     = 9;  // Virtual I/O choice pane
	public static final int VIR_IO_PAN         = 10;  // Virtual I/O allocation pane
	public static final int TAG_LO_PAN	       = 12;  // Tagged I/O pane 1
	public static final int TAG_ALTLO_PAN      = 13;  // Tagged I/O pane 2
	/**
	 * The state numbers are pane positions in the wizard, not declaration order. TAG_ECS_PAN (17)
	 * falls between TAG_ALTCON_PAN (16) and HOST_PAN (18), and every "+n" jump depends on these
	 * values.
	 */
	public static final int TAG_ECS_PAN        = 17;  //taggedECS pane
	public static final int CON_SEL_PAN        = 14;  //console device choice pane
	public static final int TAG_CON_PAN 	   = 15;  // console pane
	public static final int TAG_ALTCON_PAN     = 16;  //alternate console pane 
	
     public static final int OPTI_PAN           = 11;  // Optional settings pane
     public static final int HOST_PAN           = 18;  // Host I/O adapters pane
     public static final int OTHER_PAN          = 19;  // Other settings pane
     public static final int SUM_PAN            = 20;  // Summary pane
	public static final int SUM1_PAN           = 21;  // Summary1 pane
	
    private static final int MIN_OPT_POOL = 0;
    private static final int MAX_OPT_POOL = 255;
    
    // Constructor for the Action Listener. The context information on the managed object is
    // passed in the arguments.
     public PILparProfStateActListener(UserTaskManager utm, String type, PICECDataBean mo, PILPARProfileDataBean moProf,
                                      DataBean[] b)
     {
          m_utm  =  utm;
          m_actType = type;
          m_cimCecBean = mo;
          m_cimProfBean = moProf;
          m_beans   = b;
     }
       
	 public void actionPerformed(TaskActionEvent event) 
	 {
           if (IDebug.enabled())
               System.err.println("in PILparProfStateActListener.actionPerformed");
           
           PIFullSysProfBean fullBean = (PIFullSysProfBean) m_beans[10];
		try
		{
			String panName = event.getElementName();
			
			if (IDebug.enabled())
			{
       			System.err.println("Command was: "+ event.getActionCommand());
       			System.err.println("Name of task element is: "+ event.getElementName());
       			System.err.println("Current element is: "+ event.getCurrentElement());
			}
			
			// An osType other than 1, 129 or 65 leaves the summary partition type as it was.
			if (panName.equals("Summary") || panName.equals("Summary1"))
			{
				// Initialize the summary data bean
					
				int osType = m_cimProfBean.getOsType().intValue();
				
				if (IDebug.enabled())
				{
					System.err.println("osType is " + osType);
				}
				
				if (osType == 1)
				{
					if (IDebug.enabled())
					{
						System.err.println("in RPA if");
					}
					((PIProfileSummaryDataBean)m_beans[9]).setPartitionType(RPA_TYPE);
				}
				else if  (osType == 129)
				{
					if (IDebug.enabled())
					{
						System.err.println("in else for ostype");
					}
					((PIProfileSummaryDataBean)m_beans[9]).setPartitionType(OS400_TYPE);
				}
				else if (osType == 65)
				{
					((PIProfileSummaryDataBean)m_beans[9]).setPartitionType(IOSERVER_TYPE);
				}

				String procType[]= ((PIProfileProcessorDataBean)m_beans[2]).getProcModeGroupSelection();

				if (IDebug.enabled())
				{
					System.err.println("procType is " + procType[0]);
				}
 				String procs     = null;
				// Any selection other than the dedicated button is treated as shared. The
				// selection array must not be empty.
				if (procType[0].equals("ProfileP03Processing.DedicatedProcsButton"))
				{
					if (IDebug.enabled())
					{
						System.err.println("in dedicate if");
					}
					procs = String.valueOf(((PIProfileProcessorDataBean)m_beans[2]).getDesiredProcs());
					((PIProfileSummaryDataBean)m_beans[9]).setSumProcs(procs);
					((PIProfileSummaryDataBean)m_beans[9]).setProcessorTypeLabel(DedProcLabel);
				}
				else
				{
					if (IDebug.enabled())
					{
						System.err.println("inside else(shared)");
					}
					procs = String.valueOf(((PIProfileProcessorDataBean)m_beans[2]).getDesiredProcUnits());
					((PIProfileSummaryDataBean)m_beans[9]).setSumProcs(procs);
					((PIProfileSummaryDataBean)m_beans[9]).setProcessorTypeLabel(SharedProcLabel);
				}
				
				if (IDebug.enabled())
        		{
        			System.err.println("Refreshing Summary");
        		}
				// Only the summary pane that raised the event is refreshed.
				if (panName.equals("Summary")) 
                    m_utm.refreshContainer("Summary");
                else
                    m_utm.refreshContainer("Summary1");
			}
			else if (panName.equals("ProfileP05PhysicalIO"))
			{
			    if (IDebug.enabled())
				{
					System.err.println("Refreshing ProfileP05PhysicalIO");
				}
				m_utm.refreshContainer("ProfileP05PhysicalIO");			      
			}
			else if (panName.equals("Tag01LoSource"))
			{
			     if (IDebug.enabled())
				{
					System.err.println("Refreshing Tag01LoSource.TagLoProfIO");
				}
				m_utm.refreshContainer("Tag01LoSource.TagLoProfIO");			      
			}
			else if (panName.equals("Tag02AltLoSource"))
			{
			     if (IDebug.enabled())
				{
					System.err.println("Refreshing Tag02AltLoSource.TagAltLoProfIO");
				}
				m_utm.refreshContainer("Tag02AltLoSource.TagAltLoProfIO");			      
			}
			else if (panName.equals("Tag03Ecs"))
			{
			     if (IDebug.enabled())
				{
					System.err.println("Refreshing Tag03Ecs.TagEcsProfIO");
				}
				m_utm.refreshContainer("Tag03Ecs.TagEcsProfIO");			      
			}
			
			else if (panName.equals("Tag05Console"))
			{
			     if (IDebug.enabled())
				{
					System.err.println("Refreshing Tag05Console");
				}
				m_utm.refreshContainer("Tag05Console");			      
			}
			else if (panName.equals("Tag06AltConsole"))
			{
			     if (IDebug.enabled())
				{
					System.err.println("Refreshing Tag06AltConsole.TagAltConProfIO");
				}
				m_utm.refreshContainer("Tag06AltConsole.TagAltConProfIO");			      
			}
		}
		catch(IllegalUserDataException e)
		{
		}
	 }

       // Returns the position of the given panel in the sequence: 1 for the first,
       // 2 for a middle one and 3 for the last one.
     public  int  getGroupPosition(int index) 
     {
          // The same 2-pane shift as in getNextGroup, so CREATE_PROF index 0 is treated as
          // PROF_GEN_PAN (2) and never returns 1.
          if (m_actType.equals("CREATE_PROF"))
          {
               index = index + 2;        // Need to skip beans that are not shown for EDIT of profiles
          }
          
          if (IDebug.enabled())
		  {
     		System.err.println("In PILparProfStateActListener.getGroupPositiont. index="+index);
		  }
          
          PIFullSysProfBean fullBean = (PIFullSysProfBean) m_beans[10];
		// Summary (20) is the last pane only for a partition profile. A full-system profile goes
		// on to Summary1 (21), so Summary counts as a middle pane there.
		if (index == 0)
		{
			return 1;
		}
		else if (index < SUM_PAN)
		{
                    return 2;
		}
          else if (index < SUM1_PAN) // Summary pane
          {
               if (fullBean.isprofileType())
                    return 2;
                else
                    return 3;
          } 
          else
          {
               return 3;
          }       
     } 
    
     // Method to control the panel processing when the user clicks on Next.
     public int getNextGroup(int index)
     {
          if (IDebug.enabled())
		{
			System.err.println("in PILparProfstateActListener.getNextGroup current="+index);
		}
          int next = -1;
          if (m_actType.equals("CREATE_PROF"))
          {
               // For CREATE_PROF the wizard's pane indexes start at PROF_GEN_PAN, so 2 is added to
               // map the index onto a state constant and subtracted again from the result. For
               // example, index 0 becomes PROF_GEN_PAN (2), the next state is MEM_PAN (3), and 1
               // is returned.
               next = nextGroup(index+2)-2;
          }
          else next = nextGroup(index);
          if (IDebug.enabled())
		{
			System.err.println(" returning next="+next);
		}
          return next;
     }
     
     private int nextGroup(int currentIndex)
     {
          try 
          {
                  PIFullSysProfBean fullBean = (PIFullSysProfBean) m_beans[10];
               if (fullBean.isprofileType())
               	return ( getFullSysProfileNextPanel(currentIndex));
               else
               	return ( getLparProfileNextPanel(currentIndex));
          }
          catch(IllegalUserDataException e1)
          {    
               TaskMessage em = new TaskMessage(m_utm, e1.getMessage(), 1);
               em.invoke();
               // Returning the same index keeps the wizard on the current pane after the message
               // is shown. For CREATE_PROF this still works, because getNextGroup subtracts the 2
               // it added.
               return currentIndex;
          }          
     }
     
     private int getLparProfileNextPanel(int currentIndex) throws IllegalUserDataException
     {     
          Object acceptedVIOSlots = null;
          Object acceptedVolumeGroups = null;
          int nextGroup = -1;
          
			switch (currentIndex)
               
               {
                    case LPAR_GEN_PAN:					// Page 1 of LPAR General info
                    {
                         PILparProfGenBean m_PILparProfGenBean = (PILparProfGenBean) m_beans[0];
                    	// Do verify first since the selection may not be valid.
                         m_PILparProfGenBean.verifyLparPan();
                         
                         // Whether it is a OS400 or not determines the pane sequence
                         // after this.
                         String[] type = m_PILparProfGenBean.getPartitionTypeSelection();
                         // Every selection other than RPA or IOServer counts as OS400. The flag
                         // starts false and keeps its last value across calls, so later panes see
                         // whatever was chosen here most recently.
                         if ( type[0].equals("LparGen.RPA") ||
                              type[0].equals("LparGen.IOServer"))
                           os400Flag =  false;
                         else
                           os400Flag = true;
                         return ++currentIndex;            // Just move to next pane 
                    }
                    
               	// For partition profiles the profile pane is verified before moving on. os400Flag
               	// here still holds the value set at LPAR_GEN_PAN.
               	case PROF_GEN_PAN:
                         if (IDebug.enabled())
               		{
               			System.err.println("********In State listener: Parition number is <"
               			                   +((PILparProfGenBean) m_beans[0]).getPartitionNumber()+">");
               		}
               		 ((PILparProfGenBean) m_beans[0]).verifyProfPan();
                    if (((PIFullSysProfBean) m_beans[10]).isprofileType())  
               { // full system profile

               	if(os400Flag)
                      {
                            ((PIProfileIOBean) m_beans[3]).buildAllTaggedIO();
                            return currentIndex +8;
                      }
                           else return currentIndex + 17; 
               }     
               	else
               	return ++currentIndex;

               	case MEM_PAN:						// Page 2 of LPAR admin - Memory allocation
               	{	
			     // The pane's values are stored into the bean first so that verifyChanges checks
			     // what the user entered.
			     m_utm.storeContainer("ProfileP02Memory");
                   DataBean m_PILparProfMemBean = m_beans[1];
                   m_PILparProfMemBean.verifyChanges();
                   return ++currentIndex;  // just move to next panel.
               	}

			case PROC_PAN:
               {
                         m_utm.storeContainer("ProfileP03Processing");
                    return ++currentIndex;
               }
               	
               	case PROC_PAN2:							// Page 3 of LPAR admin - processor allocation
               	{
                         if (IDebug.enabled())
               		{
               			System.err.println("Inside case ProcPan2: at top");
               		}
                         PIProfileProcessorDataBean m_PILparProfProcBean = (PIProfileProcessorDataBean) 
						m_beans[2];

                         m_PILparProfProcBean.verifyProc();           // Verify proc information
                         
                         int  osType = m_cimProfBean.getOsType().intValue();

                         // 5+2 = 7 (PHY_IO_PAN), so INTER_PAN (6) and its verifyInteractive check
                         // are bypassed.
                         if ( (osType == 1)  || (osType == 0x41))      // AIX/LINUX or RPA IO Server
                         {
                              return (currentIndex + 2);          // Skip the interactive pane
                         }
                         else if (this.m_cimCecBean.isInteractiveHMCManaged() == false)
                         {
                              return (currentIndex +2);           // Skip the interactive pane
                         }
                         else
                         {
                              // The interactive range must be computed before the desired, minimum
                              // and maximum values are read from it.
                              m_PILparProfProcBean.updateInteractiveProcUnits(m_utm);  // Set interactive range
			
					// Set desired interactive dropdown to maximum
					m_PILparProfProcBean.setDesiredInteractive(
					      m_PILparProfProcBean.getMaxOptimalInteractiveRange());

				      // Set up the minimum and maximum values. Make the minimum equal to the optimal range
					m_PILparProfProcBean.setMinInteractive(
						m_PILparProfProcBean.getMinOptimalInteractiveRange());
					m_PILparProfProcBean.setMaxInteractive(
						m_PILparProfProcBean.getMaxOptimalInteractiveRange());

			            m_utm.refreshContainer("ProfileP04Interactive"); // refresh display
                              return ++currentIndex;
                         }
               	}
                    case INTER_PAN:			// Page 4 of LPAR admin - interactive performance
                     {
                         PIProfileProcessorDataBean  m_PILparProfProcBean = (PIProfileProcessorDataBean) 
						m_beans[2];
                         m_PILparProfProcBean.verifyInteractive(); // Verify interactive information
                         return ++currentIndex;
                     }
               	
               	case PHY_IO_PAN:				// Page 5 of LPAR admin - Physical and virtual I/O allocation
			       {
                    int osType = m_cimProfBean.getOsType().intValue();

				        PIProfileIOBean    physIOBean = (PIProfileIOBean) m_beans[3];
                    PIIOPoolBean ioPoolBean = (PIIOPoolBean) m_beans[12];

                    // The tree selection is stored before verification for the same reason.
                    m_utm.storeElement("ProfileP05PhysicalIO.ProfileIOTree");
				        physIOBean.verifyChanges();
            			// The tagged I/O trees are built only for OS400 (129), the only type that
            			// reaches the tagged I/O panes.
            			if (osType == 129) // OS400
                           physIOBean.buildTagProfIOTrees(); 
                         // Build a list of the selected pools.
                         ioPoolBean.initRows();
                         // Rows are reset before the new pool list is loaded so that pools from an
                         // earlier pass do not remain. The pool pane is then refreshed to show the
                         // list.
                         ioPoolBean.setIOPoolList(physIOBean.getIOPools());
                         m_utm.refreshContainer("LparIOPool");
                         return ++currentIndex;
               	}
               	
               	case IO_POOL_PAN:
                    {
                         // Get the selected pool IDs
                         String[] lparIOPoolList = ((PIIOPoolBean) m_beans[12]).getLparIOPoolList();
                         // With no selection, an empty array is stored rather than null.
                         UnsignedInt16[] ioPoolIDs = new UnsignedInt16[0];
                         
                         // Convert to UnsignedInt16
                         if ( lparIOPoolList != null )
                         {
                              ioPoolIDs = new UnsignedInt16[lparIOPoolList.length];
                              for (int i=0; i < lparIOPoolList.length; i++)
						{
						    ioPoolIDs[i] = new UnsignedInt16(lparIOPoolList[i]);
                              }
                         }
                         
                         // Store the pool IDs in the profile object
                         m_cimProfBean.setLparPoolIds(ioPoolIDs);
                         
                         // Move on to virtual I/O pane
                         return ++currentIndex;
                    }
                    
                    case VIR_IO_SEL_PAN:
                    {
                         // Determine the virtual I/O selection made go to the next appropriate panel.
                         String[] selectionValue = ((PIProfileVirtualIODataBean) m_beans[4])
						.getVioChoiceSelection();
						
						int osType = m_cimProfBean.getOsType().intValue();						
						
						if (selectionValue[0].equals("ProfileP06VirIOChoice.No"))
						{
							// Skip the virtual I/O pane
							if (osType == 1 || osType == 65)
							{
                                        // AIX/LINUX and IO server go 9+9 = 18 (HOST_PAN), skipping
                                        // the optional and all tagged I/O panes.
                                        return currentIndex +9;
							}
							// Any other type goes 9+2 = 11 (OPTI_PAN), skipping only VIR_IO_PAN.
							return ( currentIndex +2);
						}
						++currentIndex;
                         return currentIndex;
                         
                    }
				
				case VIR_IO_PAN:
				{
					// Verify the virtual I/O settings
					PIProfileVirtualIODataBean  m_PILparProfVIOBean= 
												(PIProfileVirtualIODataBean) m_beans[4];
                         m_PILparProfVIOBean.verifyChanges();
					
					int osType = m_cimProfBean.getOsType().intValue();						
					if ((osType == 1 || osType == 65))
					{
						// Here 10 becomes 11, then +7 gives 18 (HOST_PAN), the same target as the
						// "No" choice above.
						return ++currentIndex + 7;
					}
					return ++currentIndex;
				}
				
				case OPTI_PAN:
				{
				    return ++currentIndex;
				}
				
				case TAG_LO_PAN:
				{
				    verifyRequiredTag(TAG_LO_PAN);
				    return ++currentIndex;
				}
				
				case TAG_ALTLO_PAN:
				{
				    
				    return ++currentIndex;
				}
				
				case CON_SEL_PAN:
				{
					String selectionValue = ((PIProfileTagBean) m_beans[5]).getConChoiceSelection()[0];
					
					// The HMC choice goes 14+2 = 16 (TAG_ALTCON_PAN), so the console pane and its
					// required-device check are skipped.
					if(selectionValue.equals("Tag04ConSelection.HMC"))
					    return (currentIndex + 2);
					else
					    return (++currentIndex) ;
				}	
				case TAG_CON_PAN:           	
				{
				    verifyRequiredTag(TAG_CON_PAN);
				    return ++currentIndex;
				}
				
				case HOST_PAN:
				{
				         DataBean m_HostBean = m_beans[7];
				         m_HostBean.verifyChanges();
				         return ++currentIndex;
				}
				
				case OTHER_PAN:
				{
					m_beans[8].verifyChanges();
					
					PIProfileVirtualIODataBean m_PILparProfVIOBean = (PIProfileVirtualIODataBean) m_beans[4];
					// Totals are reset before they are computed, so repeated Next clicks do not
					// add to them twice.
					m_PILparProfVIOBean.initTotals();
					m_PILparProfVIOBean.compTotals();
					
					int osType = m_cimProfBean.getOsType().intValue();
					
					// OS400-only rows are hidden for AIX/LINUX and IO server, and BootMode is
					// hidden for OS400. Nothing here sets them back to shown.
					if (osType == 1 || osType == 65)
					{
						// Hide these items
    						m_utm.setShown("Summary.LoadSource", false);
						m_utm.setShown("Summary.LoadSourceLoCode", false);
						m_utm.setShown("Summary.Console", false);
						m_utm.setShown("Summary.ConsoleLoCode", false);
						m_utm.setShown("Summary.AltLoadSource", false);
						m_utm.setShown("Summary.AltLoadLoCode", false);
					}
					else
					{
                              m_utm.setShown("Summary.BootMode",false);
					}
					return ++currentIndex;
				}
				
				
				default:
				{
				    return ++currentIndex;            // By default, just move to next pane.
				}
				
			  }
               
     }

     private int getFullSysProfileNextPanel(int currentIndex) throws IllegalUserDataException
     {     

          int nextGroup = -1;   
          switch (currentIndex)
          {
               case LPAR_GEN_PAN:					// Page 1 of LPAR General info
               {
                    PILparProfGenBean m_PILparProfGenBean = (PILparProfGenBean) m_beans[0];
                      	// Do verify first since the selection may not be valid.
                    m_PILparProfGenBean.verifyLparPan();
                    ++currentIndex;
                  break;
               }
               
          	case PROF_GEN_PAN:
                    if (IDebug.enabled())
          		{
          			System.err.println("********In State listener: Parition number is <"
          			                   +((PILparProfGenBean) m_beans[0]).getPartitionNumber()+">");
          		}
                    // Whether it is a OS400 or not determines the pane sequence
                    // after this.
                    String[] type = ((PILparProfGenBean) m_beans[0]).getPartitionTypeSelection();
                    // Full-system profiles set the flag here instead, because their sequence is
                    // decided at PROF_GEN_PAN and the flag is read again at OTHER_PAN.
                    if ( type[0].equals("LparGen.RPA") ||
                              type[0].equals("LparGen.IOServer"))
                           os400Flag =  false;
                    else
                           os400Flag = true;

                    if (((PIFullSysProfBean) m_beans[10]).isprofileType())  
                    { // full system profile

                        // Full-system jumps: OS400 goes 2+10 = 12 (TAG_LO_PAN); otherwise it goes
                        // 2+17 = 19 (OTHER_PAN), skipping every resource pane.
                        if(os400Flag)
                        {
                            ((PIProfileIOBean) m_beans[3]).buildAllTaggedIO();
                            currentIndex +=10;
                        }
                        else
                            currentIndex += 17;
                    }     
               	else
               	++currentIndex;
                    
			break;
            case IO_POOL_PAN:
				{
				    // Full-system profiles go 8+2 = 10 (VIR_IO_PAN), skipping the virtual I/O
				    // choice pane.
				    currentIndex+=2;
                  break;
				}
            case TAG_LO_PAN:
				{
				    verifyRequiredTag(TAG_LO_PAN);
				    ++currentIndex;
                  break;
				}
				
				case TAG_ALTLO_PAN:
				{
				    
				    ++currentIndex;
                  break;
				}
				
				case CON_SEL_PAN:
				{
					String selectionValue = ((PIProfileTagBean) m_beans[5]).getConChoiceSelection()[0];
					
					if(selectionValue.equals("Tag04ConSelection.HMC"))
					    currentIndex = (currentIndex + 2);
					else
					    ++currentIndex;
				break;
				}	
				case TAG_CON_PAN:           	
				{
				    verifyRequiredTag(TAG_CON_PAN);
				    ++currentIndex;
				break;
				}
				
				case TAG_ECS_PAN:
				{
				    
				    // Full-system profiles go 17+2 = 19 (OTHER_PAN), skipping the host adapters
				    // pane.
				    currentIndex+=2;
                    break;  
				    
				}
                     case OTHER_PAN:
                    {
                    	     DataBean otherBean = m_beans[8]; 
                    	     otherBean.verifyChanges();
                              if(os400Flag) 	 // if summaries need to hide LoadSource/Console
                                 m_utm.setShown("Summary1.BootMode",false);

                              // OTHER_PAN 19+2 = 21, skipping the partition Summary pane (20).
                              currentIndex+=2; // go to the Summary1 pane
                    break;
                    }
               default:
               {
				    ++currentIndex;            // By default, just move to next pane.
				    break;
               }
          }
          return currentIndex;
     }

   	private void verifyRequiredTag(int tagType)throws IllegalUserDataException
   	{	
   	    String tagDRC = null;	// the required type is specified as argument to the verify method.
   								
     	   // Any tagType other than TAG_LO_PAN or TAG_CON_PAN leaves tagDRC null and always
     	   // throws.
     	   PIProfileTagBean tagBean = (PIProfileTagBean)m_beans[5];     
        
        // What to verify is based on what pane we are on when Next is hit
        switch(tagType)
        {
			case TAG_LO_PAN:
			{
			    tagDRC = tagBean.getLoDrc();
			    break;	
			}
			
			case TAG_CON_PAN:
			{
			    tagDRC = tagBean.getConDrc();
			    break;	
			}	
		}
        // Throw Exception if there hasn't been a selection for the physical tagged I/O device.
    	   if ( tagDRC == null )
    	   {
       	   String message = 
       	        com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SELECT_DEVICE") ;   	      
       	   
			throw new IllegalUserDataException(message);
    	   }
     }
 
   	
}
