package com.ibm.hwmca.base.grouping;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * GroupingErrorIds defines error ids for the grouping application
 */
public interface GroupingErrorIds
{
  /** The static Framework Log Id information for the grouping application */
  public static final FrameworkClassLogInfo LOGINFO = 
    new FrameworkClassLogInfo((byte)85, "Grouping");

/** Error id for group application */
public static final short GROUPING_APP_ERROR = 1104;

/**
 * Ids 1104 to 1108 are logged under LOGINFO, with the same byte 85 that the panel beans use for
 * their class log info.
 */
public static final short CREATE_GROUP_ERROR = 1105;

public static final short MODIFY_GROUP_ERROR = 1106;

public static final short GROUPING_TASKLET_ERROR = 1107;

public static final short PATTERN_MATCH_ERROR = 1108;

}
