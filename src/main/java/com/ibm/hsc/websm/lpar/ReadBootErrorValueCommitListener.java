/*
 * Reads a partition's boot error value on a background thread, turns the code into a localized
 * message and shows it in a confirmation dialog. The constructor marks the console window busy and
 * starts the thread. The thread's finally block clears the busy state whether the read, the dialog
 * or the error path ran. The value comes from the static readBootErrorValue call on the container
 * object's class, which is given the object's CIM path and the object itself. Any failure is
 * logged and shown with the object name and a short key excerpt built by firstThree.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.common.HSCConfirmation_1;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HscUtil;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.MessageFormat;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt8;

public class ReadBootErrorValueCommitListener
{
	/**
	 * This is the command listener
	 */
	public ReadBootErrorValueCommitListener(final MOXContainerObj fobj)
	{
		// Set on the calling thread before the worker starts, so the window shows busy at once;
		// the worker's finally block is what clears it.
		WConsole.getConsole().getCurrentWindow().setWorking(true);

		Thread t = new Thread(new Runnable()
        {
			public void run()
			{
				try
				{
					// Arguments for readBootErrorValue
					Object[] errorOperation = new Object[2];

					//Get the cimObjectPath from the container object
					CIMObjectPath cimObjectPath = (CIMObjectPath) fobj.getPropertyValue("cimObjectPath_PROP");
					//Get the MOC from the MOXContainer
					MOClass icbMocObj = fobj.getMOClass();

					// The arguments are positional: the CIM object path first, then the container
					// object itself.
					errorOperation[ 0 ] = cimObjectPath;
					errorOperation[ 1 ] = fobj;

					//Invoke the readBootErrorValue method on the MOC and pass the object path and the object
					UnsignedInt8 errorValue = (UnsignedInt8)icbMocObj.invokeStaticMethod("readBootErrorValue", errorOperation);

					// The call result may be null, in which case no dialog is shown and only the
					// busy state is cleared.
					if (IDebug.enabled)
						System.out.println("errorValue = " + errorValue);


					// Show the boot error value in a dialog
					if( errorValue != null )
					{
						int iValue = errorValue.intValue();
						String msg = "";

						// Values 0x10 to 0x30 in bits 4-7 are SNI adapter errors
						// that carry the physical ID in bits 0-3
						int errorNum = iValue;
						int masked = 0x0;
						String phyIdStr = "";

						// Keeps bits 4-7 of the code. For 0x23, masked is 0x20, which is in range,
						// so the switch sees 0x20 and phyIdStr becomes "3". For 0x05, masked is 0,
						// so the switch sees 0x05 unchanged. Codes of 0x40 and above fall outside
						// the range and keep their full value.
						masked = errorNum & 0xf0 ;
						if (masked >= 0x10 && masked <= 0x30)
						{
							//phyId is at bit0-bit3
							iValue = masked;
							int phyId = errorNum & 0xf;
							phyIdStr = Integer.toHexString(phyId);
						}

						// Codes with no case, such as 0x01 or 0x40, reach the default branch,
						// which appends the hex of the switched value to the unknown-error text.
						switch (iValue)
						{
							case 0x0:
								//NO_ERROR
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "NO_ERROR");
								break;
							case 0x2:
								//NO_CONTIGUOUS_PAGE_TABLE_MEMORY
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "NO_CONTIGUOUS_PAGE_TABLE_MEMORY");
								break;
							case 0x03:
								//NO_CONTIGUOUS_REAL_MODE_MEMORY
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "NO_CONTIGUOUS_REAL_MODE_MEMORY");
								break;
							case 0x04:
								//NOT_ENOUGH_PARTITION_LOGICAL_MEMORY
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "NOT_ENOUGH_PARTITION_LOGICAL_MEMORY");
								break;
							case 0x05:
								//ALL_ASSIGNED_PROCESSORS_ARE_NOT_WORKING
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "ALL_ASSIGNED_PROCESSORS_ARE_NOT_WORKING");
								break;
							case 0x0006:
								//NO_PROCESSORS_ASSIGNED
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "NO_PROCESSORS_ASSIGNED");
								break;
							case 0x0007:
								//INVALID_PROCESSOR_ASSIGNMENTS_FOR_ALPAR_PARTITION
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "INVALID_PROCESSOR_ASSIGNMENTS_FOR_ALPAR_PARTITION");
								break;
							case 0x0008:
								//NO_MEMORY_AVAILABLE_FOR_ALPAR_PARTITION
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "NO_MEMORY_AVAILABLE_FOR_ALPAR_PARTITION");
								break;
							case 0x0009:
								//CANT_SUPPORT_LARGER_THAN_256G_PARTITION_SIZE
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "CANT_SUPPORT_LARGER_THAN_256G_PARTITION_SIZE");
								break;
							case 0xA:
								//NOT_ENOUGH_LICENSED_MEM
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "NOT_ENOUGH_LICENSED_MEM");
								break;
							// For the three adapter cases, {0} gets the physical ID and {1} the
							// full unmasked code in hex, so 0x23 reports ID 3 with (23).
							case 0x10:
								//FAIL_TO_GET_RESOURCE_FROM_SMA_MASK
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "FAIL_TO_GET_RESOURCE_FROM_SMA_MASK", "Fail to get resource from SNI Adapter with physical ID {0} ({1})", new String[] {phyIdStr, Integer.toHexString(errorValue.intValue())});
								break;
							case 0x20:
								//SMA_ADAPTER_NOT_PRESENT_MASK
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "SMA_ADAPTER_NOT_PRESENT_MASK", "SNI Adapter with physical ID {0} is not present ({1})", new String[] {phyIdStr, Integer.toHexString(errorValue.intValue())});
								break;
							case 0x30:
								//SMA_ADAPTER_IS_BAD_MASK
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "SMA_ADAPTER_IS_BAD_MASK", "SNI Adapter with physical ID {0} is bad ({1})", new String[] {phyIdStr, Integer.toHexString(errorValue.intValue())});
								break;
							case 0x60:
								//SERVICE_AUTHORITY_ALREADY_SET
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "SERVICE_AUTHORITY_ALREADY_SET");
								break;
							case 0x7f:
								//FAIL_TO_BOOT
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "FAIL_TO_BOOT");
								break;
							case 0x80:
								//IO_SLOT_ASSIGNMENT_ERROR
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "IO_SLOT_ASSIGNMENT_ERROR");
								break;
							case 0x81:
								//PHB_IS_FROZEN
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "PHB_IS_FROZEN");
								break;
							case 0xac:
								//AIX_OS_TERM_WITH_CRASH_MODE
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "AIX_OS_TERM_WITH_CRASH_MODE");
								break;
							default:
								msg = HSCResourceBundleUtil.getMessage("LPARBundle", "UNKNOWN_BOOT_ERROR")+Integer.toHexString(iValue);
								break;
						} //switch

						HSCConfirmation_1 bean = new HSCConfirmation_1();

						bean.load();
						bean.setDialog(msg);

						DataBean dbs [] =
						{
							bean
						};

						HMCDynamicPanelManager pbfm = null;

						try
						{
							HMCDynamicPanelManager.setMetalLookAndFeel();

							pbfm = new HMCDynamicPanelManager("com.ibm.hsc.auiml.databeans.common.Confirmation_1Auiml",
																"Confirmation_1", dbs, null);
						}
						catch(DisplayManagerException e)
						{
							try
							{
								HSCLogUtils.clientLog(e, HSCLogUtils._LPARClassLogInfo);
							}
							catch (Throwable t1)
							{
							}
							// Returning here leaves run early, but the finally block still clears
							// the busy state.
							HSCLogUtils.displayError(e, DisplayManagerException.getAppTitle(), e.getLocalizedMessage());
							return;
						}

						pbfm.setTitle(HSCResourceBundleUtil.getMessage("LPARBundle", "READ_BOOT_ERROR_VALUE"));
						pbfm.setExitOnClose(false);
						pbfm.setVisible(true);

					}
				}
				catch (Throwable t)
				{
					// A failure while logging is swallowed so that the error dialog below is still
					// shown.
					try
					{
						HSCLogUtils.clientLog(t, HSCLogUtils._LPARClassLogInfo);
					}
					catch (Throwable t1)
					{
					}
					// The error text gets the object name and at most the first three characters of the
					// key field at the "Name" position of LPARInfo.KEY_LIST.
					HSCLogUtils.displayError(t, HSCResourceBundleUtil.getMessage("LPARBundle", "READ_BOOT_ERROR_VALUE"), new MessageFormat(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "058B")).format(new String[] {fobj.getName(), firstThree((String)HscUtil.decodeKey(fobj.getKey()).elementAt(LPARInfo.KEY_LIST.indexOf("Name")))}));
				}
				finally
				{
					WConsole.getConsole().getCurrentWindow().setWorking(false);
				}
			}
		}); //t
		t.start();
	}

	/**
	 * Returns at most the first three characters, and returns a shorter string as is; a null
	 * argument throws on length().
	 */
	private static String firstThree(String s)
	{
		return s.length() > 3 ? s.substring(0, 3) : s;
	}
}
