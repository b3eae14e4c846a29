package com.ibm.hwmca.fw.eventmon.email;

/* interface representing SMTP commands and reply codes */
public interface SMTPConstants {            
	/** constant CRLF = \r\n as part of the protocol */
	static final String CRLF = "\r\n";      


	/** HELO command (Hello) is a greeting to the SMTP server */
	static final String CMD_HELLO = "HELO";
	/** MAIL FROM: as part of the protocol */
	static final String CMD_MAIL_FROM = "MAIL FROM:";
	/** RCPT TO: as part of the protocol */
	static final String CMD_RECIPIENT_TO = "RCPT TO:";
	/** DATA (Body) as part of the protocol */
	static final String CMD_DATA = "DATA";
	/** RSET (Reset) abort a mail transaction */
	static final String CMD_RESET = "RSET";
	/** SEND FROM: (Send From) as part of the protocol */
	static final String CMD_SEND_FROM = "SEND FROM:";
	/** SOML FROM: (Send Or Mail From) as part of the protocol */
	static final String CMD_SEND_OR_MAIL_FROM = "SOML FROM:";
	/** SAML FROM: (Send And Mail From) as part of the protocol */
	static final String CMD_SEND_AND_MAIL_FROM = "SAML FROM:";
	/** VRFY (Verify) */
	static final String CMD_VERIFY = "VRFY";
	/** EXPN (Expand) */
	static final String CMD_EXPN = "EXPN";
	/** HELP (Help) */
	static final String CMD_HELP = "HELP";
	/** NOOP (No Op) */
	static final String CMD_NO_OP = "NOOP";
	/** QUIT as part of the protocol */
	static final String CMD_QUIT = "QUIT";
	/** TURN as part of the protocol */
	static final String CMD_TURN = "TURN";


	/** 211 System status, or system help reply */
	static final int REPLY_SYSTEM_STATUS = 211;
	/** 211 System status, or system help reply */
	static final int REPLY_SYSTEM_HELP = 211;
	/** 214 Help message */
	static final int REPLY_HELP_MESSAGE = 214;
	/** 220 Service ready */
	static final int REPLY_SERVICE_READY = 220;
	/** 221 Service closing transmission channel */
	static final int REPLY_SERVICE_CLOSING_TRANSMISSION_CHANNEL = 221;
	/** 250 Requested mail action ok. completed */
	static final int REPLY_REQUESTED_ACTION_OK = 250;
	/** 251 User not local; will forward */
	static final int REPLY_USER_NOT_LOCAL_WILL_FORWARD = 251;
	/** 354 Start mail input */
	static final int REPLY_START_MAIL_INPUT = 354;

	/** 421 Service not available, closing transmission channel */
	static final int REPLY_SERVICE_NOT_AVAILABLE = 421;
	/** 450 Requested mail action not taken; mailbox unavailable */
	static final int REPLY_REQUESTED_ACTION_NOT_TAKEN_MAILBOX_TEMPORARILY_UNAVAILABLE = 450;
	/** 451 Requested action aborted: local error in processing */
	static final int REPLY_REQUESTED_ACTION_ABORTED = 451;
	/** 452 Requested action not taken; insufficient storage */
	static final int REPLY_REQUESTED_ACTION_NOT_TAKEN_STORAGE = 452;

	/** 500 Syntax error; command unrecognized */
	static final int REPLY_SYNTAX_ERROR = 500;
	/** 501 Syntax error in parameters or arguments */
	static final int REPLY_SYNTAX_ERROR_PARMS = 501;
	/** 502 Command not implemented */
	static final int REPLY_COMMAND_NOT_IMPLEMENTED = 502;
	/** 503 Bad sequence of commands */
	static final int REPLY_BAD_SEQUENCE = 503;
	/** 504 Command parameter not implemented */
	static final int REPLY_COMMAND_PARAMETER_NOT_IMPLEMENTED = 504;
	/** 550 Requested action not taken; mailbox unavailable */
	static final int REPLY_REQUESTED_ACTION_NOT_TAKEN_MAILBOX_UNAVAILABLE = 550;
	/** 551 User not local please try <forward-path> */
	static final int REPLY_USER_NOT_LOCAL = 551;
	/** 552 Requested action aborted: storage allocation exceeded */
	static final int REPLY_REQUESTED_ACTION_ABORTED_STORAGE = 552;
	/** 553 Requested action not taken; mailbox name not allowed */
	static final int REPLY_REQUESTED_ACTION_NOT_TAKEN_MAILBOX_NAME = 553;
	/** 554 Transaction failed */
	static final int REPLY_TRANSACTION_FAILED = 554;


	  /** 100 used to digitize first reply digit values less than 200 */
	  static final int POS_PRELIMINARY_REPLY_MASK = 100;
	  /** 200 used to digitize first reply digit values between 200 & 299 */
	  static final int POS_COMPLETION_REPLY_MASK = 200;
	  /** 300 used to digitize first reply digit values between 300 & 399 */
	  static final int POS_INTERMEDIATE_REPLY_MASK = 300;
	  /** 400 used to digitize first reply digit values between 400 & 499 */
	  static final int NEG_TRANSIENT_COMPLETION_REPLY_MASK = 400;
	  /** 500 used to digitize first reply digit values greater than 499 */
	  static final int NEG_PERMANENT_COMPLETION_REPLY_MASK = 500;

	  /** 0 used to digitize second reply digit values used for Syntax */
	  static final int SYNTAX_MASK = 0;
	  /** 8 used to digitize second reply digit values used for Information */
	  static final int INFORMATION_MASK = 8;
	  /** 16 used to digitize second reply digit values used for Connections */
	  static final int CONNECTIONS_MASK = 16;
	  /** 24 used to digitize second reply digit values used for ?? */
	  static final int UNSPECIFIED_1_MASK = 24;
	  /** 32 used to digitize second reply digit values used for ?? */
	  static final int UNSPECIFIED_2_MASK = 32;
	  /** 40 used to digitize second reply digit values used for Mail System */
	  static final int MAIL_SYSTEM_MASK = 40;
}
