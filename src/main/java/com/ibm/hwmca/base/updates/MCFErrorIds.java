/*
 * Groups short error codes for the MCF update code as constants in an interface, so any class
 * implementing it can use the names without qualification. The values are implicitly public static
 * final and run from -8192 to -8136, one step apart and all distinct.
 */
package com.ibm.hwmca.base.updates;

/**
 * Identifiers for the MCF errors.
 */
public interface MCFErrorIds {
  /**
   * Each value is one greater than the one above it, so the values follow declaration order; a new
   * code added at the end continuing the run would be -8135.
   */
  short ERROR_NO_COMPONENT        = -8192;
  short ERROR_WRITE_ACCEPT_LIST   = -8191;
  short ERROR_CONTROL_FILE        = -8190;
  short ERROR_WRITING_CONTROL_FILE = -8189;
  short ERROR_CLOSE_CONTROL_FILE  = -8188;
  short ERROR_CLOSE_CONTROL_FILE_2 = -8187;
  short ERROR_AD_HMCF             = -8186;
  short ERROR_FILE_EXPECTED       = -8185;
  short ERROR_FILE_NOT_EXPECTED   = -8184;
  short ERROR_COPY_1              = -8183;
  short ERROR_COPY_2              = -8182;
  /**
   * Numeric suffixes in names do not match value order: ERROR_QUEUED_COPY_2 is -8181, while
   * ERROR_QUEUED_COPY_1 is -8174 further down.
   */
  short ERROR_QUEUED_COPY_2       = -8181;
  short ERROR_COPY_3              = -8180;
  short ERROR_COPY_DELETE_1       = -8179;
  short ERROR_COPY_4              = -8178;
  short ERROR_MR_HEX_OLD3         = -8177;
  short XMCF_ERROR_ME_DFC_QFS1    = -8176;
  short XMCF_ERROR_ME_DFC_FC1     = -8175;
  short ERROR_QUEUED_COPY_1       = -8174;
  short ERROR_QUEUED_COPY_3       = -8173;
  short ERROR_QUEUE_CLOSE         = -8172;
  short ERROR_QUEUE_1             = -8171;
  short ERROR_AEXEC_FAILURE       = -8170;
  short ERROR_DEXEC_FAILURE       = -8169;
  short ERROR_FIND_QUEUED_READ    = -8168;
  short ERROR_FIND_QUEUED_CLOSE   = -8167;
  short ERROR_AD_PTR_CHECK        = -8166;
  short ERROR_RPM_FAILURE         = -8165;
  short ERROR_MCF_IO              = -8164;
  short ERROR_SYNTAX_ERROR        = -8163;
  short ERROR_WRITING_ACCEPT_HISTORY = -8162;
  short ERROR_NO_CHECKSUM         = -8161;
  short ERROR_ACCEPT_EC_NOT_FOUND = -8160;
  short ERROR_ERASE_EC_NOT_FOUND  = -8159;
  short ERROR_GETTING_ACCEPT_HISTORY_PATH = -8158;
  short ERROR_QUEUE_RPM_CLOSE     = -8157;
  short ERROR_QUEUE_RPM_WRITE     = -8156;
  short ERROR_ACCEPT_LIST_PATH    = -8155;
  short ERROR_INVALID_MODULE_TYPE = -8154;
  short ERROR_INVALID_KEYWORD     = -8153;
  short ERROR_ADD_SCRIPT          = -8152;
  short ERROR_IOE_READING_SCRIPT  = -8151;
  short ERROR_IOE_SCRIPT_CLOSE    = -8150;
  short ERROR_IOE_REWRITING_SCRIPT = -8149;
  short ERROR_IOE_SCRIPT_CLOSE2   = -8148;
  short ERROR_QUEUED_COPY_4       = -8147;
  short ERROR_QUEUED_COPY_5       = -8146;
  short ERROR_UNDO_IOE_READING_SCRIPT = -8145;
  short ERROR_UNDO_IOE_SCRIPT_CLOSE = -8144;
  short ERROR_UNDO_IOE_REWRITING_SCRIPT = -8143;
  short ERROR_UNDO_IOE_SCRIPT_CLOSE2 = -8142;
  short ERROR_IMPORT_COPY         = -8141;
  short ERROR_COPYNEW_MKDIR       = -8140;
  short ERROR_COPY_PATCH_FILE     = -8139;
  short ERROR_COPY_TEMP_FILE      = -8138;
  short ERROR_MAKING_0_LENGTH_FILE = -8137;
  /**
   * Last code in the run; checks that compare against these values should not assume any gap or
   * sub-range beyond the values listed here.
   */
  short ERROR_PATCH_DIR_CREATE    = -8136;
}
