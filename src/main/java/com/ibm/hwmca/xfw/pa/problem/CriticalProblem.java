package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.pa.event.ConsoleDataEvent;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.attention.CommonProblemAttention;

import java.io.File;
import java.io.FileWriter;

/**
 * This is a special problem object. It is intentionally very lightweight.
 * Its purpose is to fail robustly: if it cannot be registered with the
 * problem manager or posted as an attention, it leaves a footprint or
 * crash file behind.
 */
public class CriticalProblem extends JournaledProblem implements Persistable {

	private static final String TRACE_MASKT = "XPACRITT";
	private static final String TRACE_MASKF = "XPACRITF";
	private static final String TRACE_MASKD = "XPACRITD";

	private static final boolean UNIT_TEST = true; 

	/**
	 * Creates a Critical Problem with the default description.
	 */
	public CriticalProblem() {
		this("Critical Problem");
		Trace.trace(TRACE_MASKD,"<--> CriticalProblem.ctor()");
		setPrimaryDataEvent(new ConsoleDataEvent(this));
	}

	/**
	 * Creates a Critical Problem with the given description
	 * 
	 * @param description
	 */
	public CriticalProblem(String description) {
		super(description);
		// Requires the console analysis domain to be registered. The console system is both the
		// analyzing and the failing system.
		ConsoleAnalysisDomain cad = (ConsoleAnalysisDomain)DomainManager.getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID);
		setPrimaryAnalyzingConsoleSystem(cad.getConsoleSystem());
		setFailingSystem(cad.getConsoleSystem());
		setPrimaryDataEvent(new ConsoleDataEvent(this));
	}

	/**
	 * data must be the type built by getPersistentData, otherwise the cast fails. Console system
	 * setup is left to the restored superclass data.
	 */
	public CriticalProblem(PersistentData data) throws PersistenceException {

		super(
				((CriticalProblemPersistentData)data).superClassPersistentData);
	}

	/**
	 * Creates an invalid critical problem instance with the given refcode
	 * that is, no customer, etc. just enough so that we can post an attention
	 * 
	 * @param refcode
	 * @param extension
	 */
	public CriticalProblem(String refcode, String extension) {
		// Chains through the no-argument constructor, so the description is "Critical Problem" and
		// the console system is already set.
		this();
		Trace.trace(TRACE_MASKD,"-->CriticalProblem.ctor()");
		setRefcode(refcode);
		setExtension(extension);
		setProblemType("2");
		addProblemStatement(new BaseMessageText("XPA23000"));
		addProblemStatement(new BaseMessageText("XPA3002"));
		Trace.trace(TRACE_MASKD,"<--- CriticalProblem.ctor()");
	}
	/**
	 * Creates a CriticalProblem instance that also carries a secondary
	 * refcode and extension.
	 * 
	 * @param refcode
	 * @param extension
	 * @param secondaryRefcode
	 * @param secondaryExtension
	 */
	public CriticalProblem(
			String refcode, 
			String extension,
			String secondaryRefcode,
			String secondaryExtension) {
		this(refcode,extension);
		Trace.trace(TRACE_MASKF,
				"-->CriticalProblem ("+refcode+" "+extension+" "+secondaryRefcode+" "+secondaryExtension+")");
		setSecondaryRefcode(secondaryRefcode);
		setSecondaryExtension(secondaryExtension);
		Trace.trace(TRACE_MASKF,"<--CriticalProblem");
	}

	private static class CriticalProblemPersistentData implements PersistentData {
		/**
		 * Version ID
		 */
		private static final long serialVersionUID = 1L;

		public PersistentData superClassPersistentData = null;
		public int version = 1;
	}

	/**
	 * Wraps the superclass data so the restoring constructor can unwrap it.
	 */
	public PersistentData getPersistentData() {
		CriticalProblemPersistentData persistentData = new CriticalProblemPersistentData();
		persistentData.superClassPersistentData = super.getPersistentData();
		return persistentData;
	}

	/**
	 * Final so subclasses cannot bring back the journaled open.
	 */
	public final void open() {
		Trace.trace(TRACE_MASKD, "CriticalProblem.open()");
		/*
		 *  we need to override the open method to do nothing since this problem is
		 *  not a journal entry and will not satisfy the requirements of 
		 *  a "proper" journaled problem.
		 */
	}


	public void postIt() {
		Trace.trace(TRACE_MASKT,"---> POSTING CRITICAL ERROR");

		/*
		 * put it in to the problem manager first, then post the attention.
		 */
		try {
			// Any exception from these lookups or from open writes a footprint file instead.
			getCustomerInfo();
			getServiceInfo();
			getRSFInfo();
			Trace.trace(TRACE_MASKD,"give it to the problem manager");
			ProblemManager.getProblemManager().open(this);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKD, "got an exception on ProblemManager.get()");
			Trace.trace(TRACE_MASKD, e);
			postFootPrint("AA32DEAD");
		}
		// The attention is posted whether or not the problem manager accepted the problem. If
		// posting fails, a crash file is written.
		try {
			HMC hmc = HMC.getHMC();
			CommonProblemAttention anAttention = new CommonProblemAttention(hmc.getObjectId(), 
					new BaseMessageText("XPA23000"));
			anAttention.setProblem(this);
			hmc.addAttention(anAttention);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKD, "got an exception on posting attention");
			Trace.trace(TRACE_MASKD, e);
			postCrash("AA32DEAC");

		}
		Trace.trace(TRACE_MASKT,"<--- POSTING CRITICAL ERROR");
	}

	private void postFootPrint(String refcode) {
		Trace.trace(TRACE_MASKD, "-->Post footprint");
		try {
			String path = BaseFileControl.getFilePath("pacrashdir");
			File file = new File(path);

			file.mkdir();
			// The path is concatenated without a separator, so the configured directory must end
			// with one. For example, a path ending in "/" gives
			// "footprint.pa.<refcode>.<extension>.<millis>". The file holds the refcode argument,
			// while the name uses the problem's own refcode.
			FileWriter fw = new FileWriter(path+"footprint.pa"+"."+getRefcode()+"."+getExtension()+"."+System.currentTimeMillis());
			try {
				fw.write(refcode);
			} finally {
				fw.close();
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKD,"exception");
			Trace.trace(TRACE_MASKD, e);
			// If the footprint cannot be written, a crash file is tried instead.
			postCrash("AA32DEAB");
		}
		Trace.trace(TRACE_MASKD,"<-- Post footprint");
	}

	private void postCrash(String refcode) {
		Trace.trace(TRACE_MASKD,"-->Post Crash");

		try {
			String path = BaseFileControl.getFilePath("pacrashdir");
			File file = new File(path);

			file.mkdir();
			// Last resort: the file name carries the given refcode and the content is toString().
			// A failure here is only traced.
			FileWriter fw = new FileWriter(path+"crash.pa"+"."+refcode+"."+System.currentTimeMillis());
			try {
				fw.write(toString());
			} finally {
				fw.close();
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT,"got an exception");
			Trace.trace(TRACE_MASKT, e);
		}
		Trace.trace(TRACE_MASKD,"<--Post Crash");
	}
}
