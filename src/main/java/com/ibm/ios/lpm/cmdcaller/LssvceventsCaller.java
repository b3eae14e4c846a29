/*
 * Runs the lssvcevents command for hardware service events and turns each CSV output row into an
 * LssvceventsBean, keyed by the row's first field, the problem number. setAttributes picks the
 * columns by setting one boolean flag per known attribute name. preRun then builds the -F column
 * list from those flags, and consumeCsv reads each row back in exactly the same column order. The
 * flags and mAttributes are the state shared by those three steps. setAttributes must be called
 * before run, and the map returned by getLssvceventsBeanMap holds results only after a run.
 */
package com.ibm.ios.lpm.cmdcaller;

import com.ibm.power.sysmgt.cmdcaller.LssvceventsBean;
import com.ibm.power.sysmgt.cmdcaller.LssvceventsCallerIfc;
import com.ibm.power.sysmgt.util.CSVRecord;
import com.ibm.power.sysmgt.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt32;
import org.pegasus.jmpi.UnsignedInt64;

/**
 * A command caller whose parsed results are kept in mBeanMap rather than in a returned list.
 * Callers read that map after run completes.
 */
public class LssvceventsCaller extends IvmCommandCaller
implements LssvceventsCallerIfc {
	/**
	 * A mapping from problem number to LssvceventsBean
	 */
	Map mBeanMap;
	
	/**
	 * Holds the set passed to setAttributes, and stays null until then. While it is null,
	 * consumeCsv skips its field-count check.
	 */
	private Set mAttributes;
	
	/**
	 * Each flag starts true, so a caller that never calls setAttributes requests and parses all 42
	 * columns. setAttributes clears them all and turns back on only the names it finds.
	 */
	private boolean mHaveProblemNum = true;
	private boolean mHavePmhNum = true;
	private boolean mHaveRefcode = true;
	private boolean mHaveStatus = true;
	private boolean mHaveFirstTime = true;
	private boolean mHaveFirstTimeBin = true;
	private boolean mHaveLastTime = true;
	private boolean mHaveReportingName = true;
	private boolean mHaveReportingMtms = true;
	private boolean mHaveFailingMtms = true;
	private boolean mHaveText = true;
	private boolean mHaveFirmwareFix = true;
	private boolean mHaveCreatedTime = true;
	private boolean mHaveAnalyzingSfp = true;
	private boolean mHaveRefcodeExtension = true;
	private boolean mHaveFirmwarePkgName = true;
	private boolean mHaveFirmwarePkgStatus = true;
	private boolean mHaveReportingSfpName = true;
	private boolean mHaveReportingSfpMtms = true;
	private boolean mHaveFailingSfpMtms = true;
	private boolean mHaveSeverity = true;
	private boolean mHaveLparId = true;
	private boolean mHaveLparName = true;
	private boolean mHaveLparHostname = true;
	private boolean mHaveLparOSType = true;
	private boolean mHaveNotificationType = true;
	private boolean mHaveNotificationStatus = true;
	private boolean mHaveDuplicateCount = true;
	private boolean mHaveAnalyzingSfpMtms = true;
	private boolean mHaveAnalyzingSfpName = true;
	private boolean mHaveCalledHomeSysMtms = true;
	private boolean mHaveSysLogId = true;
	private boolean mHavePlatformLogId = true;
	private boolean mHaveSubsystemId = true;
	private boolean mHaveCreatorId = true;
	private boolean mHaveIplState = true;
	private boolean mHaveSymptom = true;
	private boolean mHaveFailingLparId = true;
	private boolean mHaveFailingLparName = true;
	private boolean mHaveFailingLparOSType = true;
	private boolean mHaveFruPartNums = true;
	private boolean mHaveFruPhysLocs = true;
	
	public LssvceventsCaller() {
		super();
	}
	
	/**
	 * Returns null before the first run, because preRun is what creates the map. Each later run
	 * replaces it with a new one.
	 */
	public Map getLssvceventsBeanMap() {
		return mBeanMap;
	}

	public void setAttributes(Set attributes) {
		mAttributes = attributes;

		// Every flag is cleared first so that a second call cannot leave columns switched on from
		// an earlier set. Names in the set that match none of the checks below switch nothing on,
		// but they still count toward mAttributes.size() in consumeCsv.
		mHaveProblemNum = false;
		mHavePmhNum = false;
		mHaveRefcode = false;
		mHaveStatus = false;
		mHaveFirstTime = false;
		mHaveFirstTimeBin = false;
		mHaveLastTime = false;
		mHaveReportingName = false;
		mHaveReportingMtms = false;
		mHaveFailingMtms = false;
		mHaveText = false;
		mHaveFirmwareFix = false;
		mHaveCreatedTime = false;
		mHaveAnalyzingSfp = false;
		mHaveRefcodeExtension = false;
		mHaveFirmwarePkgName = false;
		mHaveFirmwarePkgStatus = false;
		mHaveReportingSfpName = false;
		mHaveReportingSfpMtms = false;
		mHaveFailingSfpMtms = false;
		mHaveSeverity = false;
		mHaveLparId = false;
		mHaveLparName = false;
		mHaveLparHostname = false;
		mHaveLparOSType = false;
		mHaveNotificationType = false;
		mHaveNotificationStatus = false;
		mHaveDuplicateCount = false;
		mHaveAnalyzingSfpMtms = false;
		mHaveAnalyzingSfpName = false;
		mHaveCalledHomeSysMtms = false;
		mHaveSysLogId = false;
		mHavePlatformLogId = false;
		mHaveSubsystemId = false;
		mHaveCreatorId = false;
		mHaveIplState = false;
		mHaveSymptom = false;
		mHaveFailingLparId = false;
		mHaveFailingLparName = false;
		mHaveFailingLparOSType = false;
		mHaveFruPartNums = false;
		mHaveFruPhysLocs = false;
		
		// Each name is matched exactly against the set, so a misspelled or differently cased name
		// leaves its flag false. A null set fails here with a NullPointerException.
		if (mAttributes.contains("problem_num"))
			mHaveProblemNum = true;
		if (mAttributes.contains("pmh_num"))
			mHavePmhNum = true;
		if (mAttributes.contains("refcode"))
			mHaveRefcode = true;
		if (mAttributes.contains("status"))
			mHaveStatus = true;
		if (mAttributes.contains("first_time"))
			mHaveFirstTime = true;
		if (mAttributes.contains("first_time_bin"))
			mHaveFirstTimeBin = true;
		if (mAttributes.contains("last_time"))
			mHaveLastTime = true;
		if (mAttributes.contains("reporting_name"))
			mHaveReportingName = true;
		if (mAttributes.contains("reporting_mtms"))
			mHaveReportingMtms = true;
		if (mAttributes.contains("failing_mtms"))
			mHaveFailingMtms = true;
		if (mAttributes.contains("text"))
			mHaveText = true;
		if (mAttributes.contains("firmware_fix"))
			mHaveFirmwareFix = true;
		if (mAttributes.contains("created_time"))
			mHaveCreatedTime = true;
		if (mAttributes.contains("analyzing_sfp"))
			mHaveAnalyzingSfp = true;
		if (mAttributes.contains("refcode_extension"))
			mHaveRefcodeExtension = true;
		if (mAttributes.contains("firmware_pkg_name"))
			mHaveFirmwarePkgName = true;
		if (mAttributes.contains("firmware_pkg_status"))
			mHaveFirmwarePkgStatus = true;
		if (mAttributes.contains("reporting_sfp_name"))
			mHaveReportingSfpName = true;
		if (mAttributes.contains("reporting_sfp_mtms"))
			mHaveReportingSfpMtms = true;
		if (mAttributes.contains("failing_sfp_mtms"))
			mHaveFailingSfpMtms = true;
		if (mAttributes.contains("severity"))
			mHaveSeverity = true;
		if (mAttributes.contains("lpar_id"))
			mHaveLparId = true;
		if (mAttributes.contains("lpar_name"))
			mHaveLparName = true;
		if (mAttributes.contains("lpar_hostname"))
			mHaveLparHostname = true;
		if (mAttributes.contains("lpar_os_type"))
			mHaveLparOSType = true;
		if (mAttributes.contains("notification_type"))
			mHaveNotificationType = true;
		if (mAttributes.contains("notification_status"))
			mHaveNotificationStatus = true;
		if (mAttributes.contains("duplicate_count"))
			mHaveDuplicateCount = true;
		if (mAttributes.contains("analyzing_sfp_mtms"))
			mHaveAnalyzingSfpMtms = true;
		if (mAttributes.contains("analyzing_sfp_name"))
			mHaveAnalyzingSfpName = true;
		if (mAttributes.contains("called_home_sys_mtms"))
			mHaveCalledHomeSysMtms = true;
		if (mAttributes.contains("sys_log_id"))
			mHaveSysLogId = true;
		if (mAttributes.contains("platform_log_id"))
			mHavePlatformLogId = true;
		if (mAttributes.contains("subsystem_id"))
			mHaveSubsystemId = true;
		if (mAttributes.contains("creator_id"))
			mHaveCreatorId = true;
		if (mAttributes.contains("ipl_state"))
			mHaveIplState = true;
		if (mAttributes.contains("symptom"))
			mHaveSymptom = true;
		if (mAttributes.contains("failing_lpar_id"))
			mHaveFailingLparId = true;
		if (mAttributes.contains("failing_lpar_name"))
			mHaveFailingLparName = true;
		if (mAttributes.contains("failing_lpar_os_type"))
			mHaveFailingLparOSType = true;
		if (mAttributes.contains("fru_part_nums"))
			mHaveFruPartNums = true;
		if (mAttributes.contains("fru_phys_locs"))
			mHaveFruPhysLocs = true;
	}

	/**
	 * Add one LssvceventsBean to mBeanMap.
	 * The first field of the record is the problem number, used as the key;
	 * the remaining fields follow the order of getCommandAttributes().
	 */
	protected void consumeCsv(CSVRecord record) {
		
		// getCommandAttributes always requests problem_num, so the expected field count is the
		// attribute count plus one when problem_num was not in the set. With the seven names in
		// main, which include problem_num, a row must have 7 fields. With the same set minus
		// problem_num, it is 6 + 1 = 7.
		if (mAttributes != null && record.size() != mAttributes.size() + (mHaveProblemNum ? 0 : 1)) {
			Log.log("LssvceventsCaller::consumeCsv:\n"
				+ "    record.size() = " + record.size() + "\n"
				+ "    mAttributes.size() = " + mAttributes.size());
			// A row whose size does not match is logged and dropped. This keeps the positional
			// reads below from consuming the wrong columns.
			return;
		}
		Iterator iterator = record.iterator();
		String stringVal = null;
		String key = null;
		
		LssvceventsBean bean = new LssvceventsBean();
		
		// The first column is always problem_num because getCommandAttributes adds it
		// unconditionally. The problem number is therefore always set and always used as the map
		// key, whether or not the caller asked for it.
		key = ((String)iterator.next());
		bean.setProblemNum(key);
		
		if (mHaveProblemNum)
			bean.setProblemNum(key);
			
		// Every read below must stay in the same order as the columns added in
		// getCommandAttributes. The mapping is purely positional, so inserting or moving an
		// attribute in only one of the two methods shifts every later field into the wrong setter.
		if (mHaveLparName)
			bean.setLparName((String)iterator.next());
			
		// The value is read before the conversion is tried. If it cannot be converted, the
		// exception is logged and lpar_id stays unset, but the iterator has still advanced, so
		// later columns remain aligned.
		if (mHaveLparId) {
			stringVal = (String)iterator.next();
			try {
				bean.setLparId(new UnsignedInt16(stringVal));
			} catch (NumberFormatException e) {
				Log.log(e);
			}
		}
		
		if (mHaveFailingMtms)
			bean.setFailingMtms((String)iterator.next());
			
		if (mHavePmhNum)
			bean.setPmhNum((String)iterator.next());
			
		if (mHaveRefcode)
			bean.setRefcode((String)iterator.next());
			
		if (mHaveStatus)
			bean.setStatus((String)iterator.next());
			
		if (mHaveFirstTime)
			bean.setFirstTime((String)iterator.next());
			
		// This uses the same pattern as lpar_id, but with a 64-bit unsigned type. A malformed
		// value only leaves first_time_bin unset.
		if (mHaveFirstTimeBin) {
			stringVal = (String)iterator.next();
			try {
				bean.setFirstTimeBin(new UnsignedInt64(stringVal));
			} catch (NumberFormatException e) {
				Log.log(e);
			}
		}
			
		if (mHaveLastTime)
			bean.setLastTime((String)iterator.next());
			
		if (mHaveReportingName)
			bean.setReportingName((String)iterator.next());
			
		if (mHaveReportingMtms)
			bean.setReportingMtms((String)iterator.next());
			
		if (mHaveSeverity)
			bean.setSeverity((String)iterator.next());
			
		// Text columns carry literal <br/> markers, which convertText turns back into newlines
		// before storing.
		if (mHaveText)
			bean.setText(convertText((String)iterator.next()));
			
		if (mHaveFirmwareFix)
			bean.setFirmwareFix((String)iterator.next());
			
		if (mHaveCreatedTime)
			bean.setCreatedTime((String)iterator.next());
			
		if (mHaveAnalyzingSfp)
			bean.setAnalyzingSfp((String)iterator.next());
			
		if (mHaveRefcodeExtension)
			bean.setRefcodeExtension((String)iterator.next());
			
		if (mHaveFirmwarePkgName)
			bean.setFirmwarePkgName((String)iterator.next());
			
		if (mHaveFirmwarePkgStatus)
			bean.setFirmwarePkgStatus((String)iterator.next());
			
		if (mHaveReportingSfpName)
			bean.setReportingSfpName((String)iterator.next());
			
		if (mHaveReportingSfpMtms)
			bean.setReportingSfpMtms((String)iterator.next());
			
		if (mHaveFailingSfpMtms)
			bean.setFailingSfpMtms((String)iterator.next());
			
		if (mHaveLparHostname)
			bean.setLparHostname((String)iterator.next());
			
		if (mHaveLparOSType)
			bean.setLparOSType((String)iterator.next());
			
		if (mHaveNotificationType)
			bean.setNotificationType((String)iterator.next());
			
		if (mHaveNotificationStatus)
			bean.setNotificationStatus((String)iterator.next());
			
		// This uses the same read-then-convert pattern with a 32-bit unsigned type. A bad count is
		// logged and skipped without breaking alignment.
		if (mHaveDuplicateCount) {
			stringVal = (String)iterator.next();
			try {
				bean.setDuplicateCount(new UnsignedInt32(stringVal));
			} catch (NumberFormatException e) {
				Log.log(e);
			}
		}
			
		if (mHaveAnalyzingSfpMtms)
			bean.setAnalyzingSfpMtms((String)iterator.next());
			
		if (mHaveAnalyzingSfpName)
			bean.setAnalyzingSfpName((String)iterator.next());
			
		if (mHaveCalledHomeSysMtms)
			bean.setCalledHomeSysMtms((String)iterator.next());
			
		if (mHaveSysLogId)
			bean.setSysLogId((String)iterator.next());
			
		if (mHavePlatformLogId)
			bean.setPlatformLogId((String)iterator.next());
			
		if (mHaveSubsystemId)
			bean.setSubsystemId((String)iterator.next());
			
		if (mHaveCreatorId)
			bean.setCreatorId((String)iterator.next());
			
		if (mHaveIplState)
			bean.setIplState((String)iterator.next());
			
		if (mHaveSymptom)
			bean.setSymptom((String)iterator.next());
			
		if (mHaveFailingLparId)
			bean.setFailingLparId((String)iterator.next());
			
		if (mHaveFailingLparName)
			bean.setFailingLparName((String)iterator.next());
			
		if (mHaveFailingLparOSType)
			bean.setFailingLparOSType((String)iterator.next());
			
		if (mHaveFruPartNums)
			bean.setFruPartNums((String)iterator.next());
			
		if (mHaveFruPhysLocs)
			bean.setFruPhysLocs((String)iterator.next());
			
		// The map is a HashMap, so two rows with the same problem number keep only the later bean.
		// This throws a NullPointerException if preRun has not created the map.
		mBeanMap.put(key, bean);
		
	}

	protected void preRun() {
		// A fresh map is created on every run, so consumeCsv never sees beans from an earlier run.
		// This assignment must happen before super.preRun starts the command that feeds
		// consumeCsv.
		mBeanMap = new HashMap();
		LinkedList command = new LinkedList();
		command.add("lssvcevents");
		command.add("-t");
		command.add("hardware");
		// The column list is computed here from the current flags. Attributes set after run has
		// started therefore do not change this run's columns.
		command.add("-F");
		command.add(getCommandAttributes());
		setCommand(command);
		// The command list is set before delegating, so the superclass runs with this argument
		// list.
		super.preRun();
	}

	/**
	 * Generate a CSVRecord of the attributes for the command.
	 */
	private String getCommandAttributes() {
		
		// The CSV string built here becomes the single -F argument. Its column order is the
		// contract that consumeCsv relies on.
		CSVRecord csvRec = new CSVRecord();
		
		// problem_num is always requested first, even when the caller did not include it. Both the
		// size check and the map key in consumeCsv depend on this.
		csvRec.add("problem_num");
			
		// lpar_name, lpar_id and failing_mtms come before pmh_num, which differs from the order of
		// the flag fields. consumeCsv follows this order, not the declaration order.
		if (mHaveLparName)
			csvRec.add("lpar_name");

		if (mHaveLparId)
			csvRec.add("lpar_id");

		if (mHaveFailingMtms)
			csvRec.add("failing_mtms");

		if (mHavePmhNum)
			csvRec.add("pmh_num");
			
		if (mHaveRefcode)
			csvRec.add("refcode");
			
		if (mHaveStatus)
			csvRec.add("status");
			
		if (mHaveFirstTime)
			csvRec.add("first_time");
			
		if (mHaveFirstTimeBin)
			csvRec.add("first_time_bin");
			
		if (mHaveLastTime)
			csvRec.add("last_time");
			
		if (mHaveReportingName)
			csvRec.add("reporting_name");
			
		if (mHaveReportingMtms)
			csvRec.add("reporting_mtms");
			
		if (mHaveSeverity)
			csvRec.add("severity");
			
		if (mHaveText)
			csvRec.add("text");
			
		if (mHaveFirmwareFix)
			csvRec.add("firmware_fix");
			
		if (mHaveCreatedTime)
			csvRec.add("created_time");
			
		if (mHaveAnalyzingSfp)
			csvRec.add("analyzing_sfp");
			
		if (mHaveRefcodeExtension)
			csvRec.add("refcode_extension");
			
		if (mHaveFirmwarePkgName)
			csvRec.add("firmware_pkg_name");
			
		if (mHaveFirmwarePkgStatus)
			csvRec.add("firmware_pkg_status");
			
		if (mHaveReportingSfpName)
			csvRec.add("reporting_sfp_name");
			
		if (mHaveReportingSfpMtms)
			csvRec.add("reporting_sfp_mtms");
			
		if (mHaveFailingSfpMtms)
			csvRec.add("failing_sfp_mtms");
			
		if (mHaveLparHostname)
			csvRec.add("lpar_hostname");
			
		if (mHaveLparOSType)
			csvRec.add("lpar_os_type");
			
		if (mHaveNotificationType)
			csvRec.add("notification_type");
			
		if (mHaveNotificationStatus)
			csvRec.add("notification_status");
			
		if (mHaveDuplicateCount)
			csvRec.add("duplicate_count");
			
		if (mHaveAnalyzingSfpMtms)
			csvRec.add("analyzing_sfp_mtms");
			
		if (mHaveAnalyzingSfpName)
			csvRec.add("analyzing_sfp_name");
			
		if (mHaveCalledHomeSysMtms)
			csvRec.add("called_home_sys_mtms");
			
		if (mHaveSysLogId)
			csvRec.add("sys_log_id");
			
		if (mHavePlatformLogId)
			csvRec.add("platform_log_id");
			
		if (mHaveSubsystemId)
			csvRec.add("subsystem_id");
			
		if (mHaveCreatorId)
			csvRec.add("creator_id");
			
		if (mHaveIplState)
			csvRec.add("ipl_state");
			
		if (mHaveSymptom)
			csvRec.add("symptom");
			
		if (mHaveFailingLparId)
			csvRec.add("failing_lpar_id");
			
		if (mHaveFailingLparName)
			csvRec.add("failing_lpar_name");
			
		if (mHaveFailingLparOSType)
			csvRec.add("failing_lpar_os_type");
			
		if (mHaveFruPartNums)
			csvRec.add("fru_part_nums");
			
		if (mHaveFruPhysLocs)
			csvRec.add("fru_phys_locs");
			
			
		return csvRec.toString();
	}
	
	/**
	 * Replace the CSV output "<br/>" with "\n"
	 */
	private String convertText(String text) {
	    // \Q and \E make replaceAll treat <br/> as literal text rather than a regular expression.
	    // For example, "line one<br/>line two" becomes "line one", a newline, then "line two".
	    return text.replaceAll("\\Q"+"<br/>"+"\\E", "\n");
	}
				
	/**
	 * A manual driver that requests seven attributes as the padmin user and prints the outcome.
	 */
	public static void main(String[] args) {
		LssvceventsCaller icl = new LssvceventsCaller();
		icl.setUsername("padmin");
			
		Set set = new HashSet();
		
		set.add("problem_num");
		set.add("lpar_id");
		set.add("failing_mtms");
		set.add("refcode");
		set.add("status");
		set.add("severity");
		set.add("text");
		
		// Because problem_num is in this set, each accepted row must have exactly seven fields.
		icl.setAttributes(set);
		
		icl.run();
		// The code distinguishes three outcomes: a negative return code, which it reports as a
		// failed call; any other nonzero code, which prints the collected error lines; and zero,
		// which prints the parsed beans.
		if (icl.getReturnCode() < 0) {
			System.out.println("Command call failed");
		}
		else if (icl.getReturnCode() != 0) {
			System.out.println("ReturnCode = " + icl.getReturnCode());
			Iterator i = icl.getErrorList().iterator();
			while (i.hasNext()) {
				System.out.println(i.next());
			}
		}
		else {
			System.out.println("ReturnCode = 0");
			Map beanMap = icl.getLssvceventsBeanMap();
			System.out.println("ReturnCode = 0, beanMap size = "
				+ beanMap.size());
			
			Set entrySet = beanMap.entrySet();
			Iterator iter = entrySet.iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry)iter.next();
				// The entry key is the problem number taken from the first CSV column, even though
				// the label printed here says LparID.
				System.out.println("LparID = " + entry.getKey());
				System.out.println(entry.getValue());
			}
		}
	}
}
