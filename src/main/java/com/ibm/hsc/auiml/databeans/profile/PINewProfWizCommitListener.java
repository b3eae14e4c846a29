/*
 * Acts only on the wizard's "COMPLETE" action and ignores every other command. It fills in boot
 * mode, surveillance and auto-IPL when they are still unset, and sets the profile type from the
 * wizard's PIFullSysProfBean. It then calls the static "createProfile" method on the model-object
 * class of the container. Any Throwable from these steps is printed and passed to
 * PIHscUtil.handleExcep. The task manager is disposed afterwards whether creation succeeded or
 * failed.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.client.PIHSCLPARClient;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.Frame;

import org.snia.wbem.cim.UnsignedInt8;

public class PINewProfWizCommitListener implements TaskActionListener{


	//variables for dataBeans and manded task manager object
	DataBean[] m_dataBeans;
	MOXContainerObj m_mox;
	PILPARProfileDataBean m_cimProfBean;
	PIHSCLPARClient m_lparClient;
	UserTaskManager m_utm;

	public PINewProfWizCommitListener(PILPARProfileDataBean cimProfBean, DataBean[] dataBeans,
			UserTaskManager utm, MOXContainerObj mox){
		m_cimProfBean = cimProfBean;
		m_dataBeans = dataBeans;
		m_mox = mox;
		m_utm = utm;
	}

	public void actionPerformed( TaskActionEvent evt) {

		// The dialog is built on every event, even ones that are not COMPLETE. It is used only as
		// the target of the working-listener proxy obtained below.
		WWorkingDialog m_workDlg = new WWorkingDialog((Frame)null,CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));

		PILPARProfileDataBean bean = null;


		if(IDebug.enabled()){

			System.out.println("TaskActionEvent evt : "+evt);
		}

		//determines if the finished button in the wizard was pressed
		if(evt.getActionCommand().equals("COMPLETE")){


			if(IDebug.enabled())
				System.out.println("The Finish button in the LPAR/Profile Wizard was pressed");

			// Each default is applied only when the getter returns null, so values the user
			// already chose in earlier wizard pages are kept.
			try{
				//set a default value for each of these settings if it is not
				//initialized
				if(m_cimProfBean.getBootMode()==null)
					m_cimProfBean.setBootMode(new UnsignedInt8((short)1));

				if(m_cimProfBean.getSfpSurveillance()==null)
					m_cimProfBean.setSfpSurveillance(new UnsignedInt8((short)0));

				if(m_cimProfBean.getAutoIpl()==null)
					m_cimProfBean.setAutoIpl(new UnsignedInt8((short)0));

					//determines if the full system or normal profile was selected.  Default == 0 => normal
					Object tmpObj [] = m_utm.getDataObjects();
					Object tmpBean = null;
					int isFullBool = 0;

					// Only the last PIFullSysProfBean found decides the type. With no such bean
					// the type stays 0. For example, a first bean reporting true and a second
					// reporting false gives 0.
					for(int i=0; i<tmpObj.length; i++){

					tmpBean = tmpObj[i];

						if(tmpBean instanceof PIFullSysProfBean){
							if(((PIFullSysProfBean)tmpBean).isprofileType())
								isFullBool =1;
							else
								isFullBool=0;
						}
					}
					m_cimProfBean.setProfileType(new UnsignedInt8((short)isFullBool));

				if(IDebug.enabled()){
					System.out.println("cimProfBean is: "+m_cimProfBean);
					System.out.println("isDefault="+m_cimProfBean.isDefaultProfile());
					System.out.println("cimProfBean is: "+m_cimProfBean);
				}


				// The argument order (profile bean, working listener, container) must match the
				// parameters the invoked createProfile method expects.
				java.lang.Object[] args = new java.lang.Object[3];
				EWorkingListener m_workingListener = (EWorkingListener)WSessionMgr.getProxy(EWorkingListener.class.getName(),m_workDlg);

				args[0]=m_cimProfBean;
				args[1]=m_workingListener;
				args[2]=m_mox;

				// The method is looked up by name, so a missing or mismatched signature surfaces
				// as a Throwable and is handled by the catch below.
				m_mox.getMOClass().invokeStaticMethod("createProfile",args);
			}
			catch(Throwable e){

				e.printStackTrace();

				PIHscUtil.handleExcep(m_utm, e, "L", "HSCCIMExceptionBundle", "0017", HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "07DB"));

			}

			//dipose of this element in the list manager

			m_utm.dispose();
		}
	}
}
