/*
 * Holds the attributes of one serviceable event as separate typed fields that a caller fills
 * through one setter per field and reads back as text through toString. Every field starts null
 * and stays null until set; passing null to a setter puts it back in that state. toString walks
 * the fields in declaration order and writes a "Name=value" line only for those that are not null,
 * so its output shows exactly which attributes were filled. Setters store the reference they get,
 * with no parsing, trimming or range check.
 */
package com.ibm.power.sysmgt.cmdcaller;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt32;
import org.pegasus.jmpi.UnsignedInt64;

/** One serviceable event as the lssvcevents command lists it; fields not asked for stay null. */
public class LssvceventsBean
{
    /**
     * The problem number is the first field toString writes, so when it is set it heads the
     * output.
     */
    private String mProblemNum;
    private String mLparName;
    /**
     * Unlike most fields, the partition id is an UnsignedInt16 rather than text, so whoever fills
     * it must convert the listed value first; mFailingLparId below is kept as a String.
     */
    private UnsignedInt16 mLparId;
    private String mFailingMtms;
    private String mPmhNum;
    private String mRefcode;
    private String mStatus;
    /**
     * mFirstTime holds the time as text and mFirstTimeBin holds a separate 64-bit unsigned value;
     * each has its own setter, and nothing here ties the two together or checks that they agree.
     */
    private String mFirstTime;
    private UnsignedInt64 mFirstTimeBin;
    private String mLastTime;
    private String mReportingName;
    private String mReportingMtms;
    private String mSeverity;
    private String mText;
    private String mFirmwareFix;
    private String mCreatedTime;
    private String mAnalyzingSfp;
    private String mRefcodeExtension;
    private String mFirmwarePkgName;
    private String mFirmwarePkgStatus;
    private String mReportingSfpName;
    private String mReportingSfpMtms;
    private String mFailingSfpMtms;
    private String mLparHostname;
    private String mLparOSType;
    private String mNotificationType;
    private String mNotificationStatus;
    /**
     * The duplicate count is an UnsignedInt32; toString appends it as an object, so the text comes
     * from that object's own toString.
     */
    private UnsignedInt32 mDuplicateCount;
    private String mAnalyzingSfpMtms;
    private String mAnalyzingSfpName;
    private String mCalledHomeSysMtms;
    private String mSysLogId;
    private String mPlatformLogId;
    private String mSubsystemId;
    private String mCreatorId;
    private String mIplState;
    private String mSymptom;
    /**
     * Kept as a String, not an UnsignedInt16 like mLparId, so this id appears in toString exactly
     * as it was given, including any spaces or leading zeros.
     */
    private String mFailingLparId;
    private String mFailingLparName;
    private String mFailingLparOSType;
    private String mFruPartNums;
    private String mFruPhysLocs;

    /**
     * Each setter replaces its field with the reference passed, null included; setting the same
     * field twice keeps only the last value, and null drops the field from toString output.
     */
    public void setProblemNum(String value)
    {
        mProblemNum = value;
    }

    public void setLparName(String value)
    {
        mLparName = value;
    }

    /**
     * Expects a value that is already converted; a caller holding the id as text must build the
     * UnsignedInt16 itself, and passing null leaves the id unset.
     */
    public void setLparId(UnsignedInt16 value)
    {
        mLparId = value;
    }

    public void setFailingMtms(String value)
    {
        mFailingMtms = value;
    }

    public void setPmhNum(String value)
    {
        mPmhNum = value;
    }

    public void setRefcode(String value)
    {
        mRefcode = value;
    }

    public void setStatus(String value)
    {
        mStatus = value;
    }

    public void setFirstTime(String value)
    {
        mFirstTime = value;
    }

    /**
     * Stored separately from the text first time set by setFirstTime; setting one does not change
     * the other.
     */
    public void setFirstTimeBin(UnsignedInt64 value)
    {
        mFirstTimeBin = value;
    }

    public void setLastTime(String value)
    {
        mLastTime = value;
    }

    public void setReportingName(String value)
    {
        mReportingName = value;
    }

    public void setReportingMtms(String value)
    {
        mReportingMtms = value;
    }

    public void setSeverity(String value)
    {
        mSeverity = value;
    }

    public void setText(String value)
    {
        mText = value;
    }

    public void setFirmwareFix(String value)
    {
        mFirmwareFix = value;
    }

    public void setCreatedTime(String value)
    {
        mCreatedTime = value;
    }

    public void setAnalyzingSfp(String value)
    {
        mAnalyzingSfp = value;
    }

    public void setRefcodeExtension(String value)
    {
        mRefcodeExtension = value;
    }

    public void setFirmwarePkgName(String value)
    {
        mFirmwarePkgName = value;
    }

    public void setFirmwarePkgStatus(String value)
    {
        mFirmwarePkgStatus = value;
    }

    public void setReportingSfpName(String value)
    {
        mReportingSfpName = value;
    }

    public void setReportingSfpMtms(String value)
    {
        mReportingSfpMtms = value;
    }

    public void setFailingSfpMtms(String value)
    {
        mFailingSfpMtms = value;
    }

    public void setLparHostname(String value)
    {
        mLparHostname = value;
    }

    public void setLparOSType(String value)
    {
        mLparOSType = value;
    }

    public void setNotificationType(String value)
    {
        mNotificationType = value;
    }

    public void setNotificationStatus(String value)
    {
        mNotificationStatus = value;
    }

    /**
     * Takes an UnsignedInt32 that is already built; null clears the count so that toString leaves
     * out its line.
     */
    public void setDuplicateCount(UnsignedInt32 value)
    {
        mDuplicateCount = value;
    }

    public void setAnalyzingSfpMtms(String value)
    {
        mAnalyzingSfpMtms = value;
    }

    public void setAnalyzingSfpName(String value)
    {
        mAnalyzingSfpName = value;
    }

    public void setCalledHomeSysMtms(String value)
    {
        mCalledHomeSysMtms = value;
    }

    public void setSysLogId(String value)
    {
        mSysLogId = value;
    }

    public void setPlatformLogId(String value)
    {
        mPlatformLogId = value;
    }

    public void setSubsystemId(String value)
    {
        mSubsystemId = value;
    }

    public void setCreatorId(String value)
    {
        mCreatorId = value;
    }

    public void setIplState(String value)
    {
        mIplState = value;
    }

    public void setSymptom(String value)
    {
        mSymptom = value;
    }

    public void setFailingLparId(String value)
    {
        mFailingLparId = value;
    }

    public void setFailingLparName(String value)
    {
        mFailingLparName = value;
    }

    public void setFailingLparOSType(String value)
    {
        mFailingLparOSType = value;
    }

    public void setFruPartNums(String value)
    {
        mFruPartNums = value;
    }

    public void setFruPhysLocs(String value)
    {
        mFruPhysLocs = value;
    }

    /** The fields that are set, as "name=value" lines. */
    public String toString()
    {
        // A new buffer is built on each call from the current field values, so the text reflects
        // every setter called before toString and nothing is cached between calls.
        StringBuffer sb = new StringBuffer();
        // Only null is skipped: an empty string passed to setProblemNum still writes "ProblemNum="
        // with nothing after it. Example: with only the problem number "12" and the refcode "A1"
        // set, the result is "ProblemNum=12\nRefcode=A1\n", because the fields between them are
        // null and are skipped.
        if (mProblemNum != null)
            sb.append("ProblemNum=").append(mProblemNum).append('\n');
        if (mLparName != null)
            sb.append("LparName=").append(mLparName).append('\n');
        // The id is appended as an object, so its text comes from UnsignedInt16.toString rather
        // than from the string the command listed.
        if (mLparId != null)
            sb.append("LparId=").append(mLparId).append('\n');
        if (mFailingMtms != null)
            sb.append("FailingMtms=").append(mFailingMtms).append('\n');
        if (mPmhNum != null)
            sb.append("PmhNum=").append(mPmhNum).append('\n');
        if (mRefcode != null)
            sb.append("Refcode=").append(mRefcode).append('\n');
        if (mStatus != null)
            sb.append("Status=").append(mStatus).append('\n');
        if (mFirstTime != null)
            sb.append("FirstTime=").append(mFirstTime).append('\n');
        // The binary first time is appended as an object as well and follows the text time, so
        // when both are set they appear on two lines next to each other.
        if (mFirstTimeBin != null)
            sb.append("FirstTimeBin=").append(mFirstTimeBin).append('\n');
        if (mLastTime != null)
            sb.append("LastTime=").append(mLastTime).append('\n');
        if (mReportingName != null)
            sb.append("ReportingName=").append(mReportingName).append('\n');
        if (mReportingMtms != null)
            sb.append("ReportingMtms=").append(mReportingMtms).append('\n');
        if (mSeverity != null)
            sb.append("Severity=").append(mSeverity).append('\n');
        // Values are written as they are: the event text may contain '=' or newline characters,
        // and nothing here escapes them, so a reader that splits the output by line and '=' can
        // see extra or broken lines.
        if (mText != null)
            sb.append("Text=").append(mText).append('\n');
        if (mFirmwareFix != null)
            sb.append("FirmwareFix=").append(mFirmwareFix).append('\n');
        if (mCreatedTime != null)
            sb.append("CreatedTime=").append(mCreatedTime).append('\n');
        if (mAnalyzingSfp != null)
            sb.append("AnalyzingSfp=").append(mAnalyzingSfp).append('\n');
        if (mRefcodeExtension != null)
            sb.append("RefcodeExtension=").append(mRefcodeExtension).append('\n');
        if (mFirmwarePkgName != null)
            sb.append("FirmwarePkgName=").append(mFirmwarePkgName).append('\n');
        if (mFirmwarePkgStatus != null)
            sb.append("FirmwarePkgStatus=").append(mFirmwarePkgStatus).append('\n');
        if (mReportingSfpName != null)
            sb.append("ReportingSfpName=").append(mReportingSfpName).append('\n');
        if (mReportingSfpMtms != null)
            sb.append("ReportingSfpMtms=").append(mReportingSfpMtms).append('\n');
        if (mFailingSfpMtms != null)
            sb.append("FailingSfpMtms=").append(mFailingSfpMtms).append('\n');
        if (mLparHostname != null)
            sb.append("LparHostname=").append(mLparHostname).append('\n');
        if (mLparOSType != null)
            sb.append("LparOSType=").append(mLparOSType).append('\n');
        if (mNotificationType != null)
            sb.append("NotificationType=").append(mNotificationType).append('\n');
        if (mNotificationStatus != null)
            sb.append("NotificationStatus=").append(mNotificationStatus).append('\n');
        if (mDuplicateCount != null)
            sb.append("DuplicateCount=").append(mDuplicateCount).append('\n');
        if (mAnalyzingSfpMtms != null)
            sb.append("AnalyzingSfpMtms=").append(mAnalyzingSfpMtms).append('\n');
        if (mAnalyzingSfpName != null)
            sb.append("AnalyzingSfpName=").append(mAnalyzingSfpName).append('\n');
        if (mCalledHomeSysMtms != null)
            sb.append("CalledHomeSysMtms=").append(mCalledHomeSysMtms).append('\n');
        if (mSysLogId != null)
            sb.append("SysLogId=").append(mSysLogId).append('\n');
        if (mPlatformLogId != null)
            sb.append("PlatformLogId=").append(mPlatformLogId).append('\n');
        if (mSubsystemId != null)
            sb.append("SubsystemId=").append(mSubsystemId).append('\n');
        if (mCreatorId != null)
            sb.append("CreatorId=").append(mCreatorId).append('\n');
        if (mIplState != null)
            sb.append("IplState=").append(mIplState).append('\n');
        if (mSymptom != null)
            sb.append("Symptom=").append(mSymptom).append('\n');
        // The failing partition id is written as its string; it is not checked against or merged
        // with LparId, which can hold a different value.
        if (mFailingLparId != null)
            sb.append("FailingLparId=").append(mFailingLparId).append('\n');
        if (mFailingLparName != null)
            sb.append("FailingLparName=").append(mFailingLparName).append('\n');
        if (mFailingLparOSType != null)
            sb.append("FailingLparOSType=").append(mFailingLparOSType).append('\n');
        if (mFruPartNums != null)
            sb.append("FruPartNums=").append(mFruPartNums).append('\n');
        if (mFruPhysLocs != null)
            sb.append("FruPhysLocs=").append(mFruPhysLocs).append('\n');
        // With no field set the result is the empty string; otherwise it ends with a newline, so
        // the text of several beans can be joined one after the other and each field still keeps a
        // line of its own.
        return sb.toString();
    }
}
