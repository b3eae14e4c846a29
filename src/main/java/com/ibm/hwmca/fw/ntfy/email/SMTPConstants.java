package com.ibm.hwmca.fw.ntfy.email;

/**
 * Implemented by Emailer and EmailException so these names are used unqualified.
 * REPLY_SYSTEM_STATUS and REPLY_SYSTEM_HELP share 211, so a received code can't be mapped back to
 * a single name.
 */
public interface SMTPConstants {

//----------------------------------------------------------------------------------
 // SMTP fundamental constants
//----------------------------------------------------------------------------------
		
 	public static final String 
 		/**
 		  * Carriage return line-feed 
 		  */  
 		CRLF = "\r\n",
		
 		/**
 		  * Hello
 		  */
		CMD_HELLO = "HELO",
		
 		/**
 		  * Sender mailbox
 		  */
		CMD_MAIL_FROM = "MAIL FROM:",

 		/**
 		  * Recipient mailbox
 		  */
		CMD_RECIPIENT_TO = "RCPT TO:",
	
 		/**
 		  * Message data follows, ended by "CRLF.CRLF"
 		  */
		CMD_DATA = "DATA", 

 		/**
 		  * Flush previous work and return to beginning
 		  */
		CMD_RESET = "RSET",
	
 		/**
 		  *  Send text to the user's terminal
 		  */
		 CMD_SEND_FROM = "SEND FROM:",
		 		 
 		/**
 		  *  Send text to the user's terminal or, if that
 		  *  fails, put text in the mailbox
 		  */
		CMD_SEND_OR_MAIL_FROM = "SOML FROM:",
				 
 		/**
 		  *  Send text to the user's terminal and put text in the mailbox
 		  */
		CMD_SEND_AND_MAIL_FROM = "SAML FROM:";
 
 
	// Verification and misc.
	public static final String
		/**
		  *  Verify username
		  */ 
		CMD_VERIFY = "VRFY", 
		
		/**
		  * Expands the mailing list
		  */ 
		CMD_EXPN = "EXPN",
			
		/**
		  * Get mail usage info
		  */ 
		CMD_HELP = "HELP",

		/**
		  * Ignore with positive response
		  */
		CMD_NO_OP = "NOOP",
			
		/**
		  * Close channel
		  */
		CMD_QUIT = "QUIT",

		/**
		  * Switch send/receive roles of sender-receiver 
		   */
		CMD_TURN = "TURN";  
 		    
 
//----------------------------------------------------------------------------------
// Reply codes, in 3 digits
//----------------------------------------------------------------------------------

	/*
	 The 1st digit of a reply code tells the kind of response:
	 
	 1xx: positive preliminary reply
	 2xx: positive completion reply
	 3xx: positive intermediate reply
	 4xx: transient negative completion: command not accepted, but
	      error condition is temporary
	 5xx: permanent negative completion: command not accepted
	 
	 The 2nd digit tells the category of the response:
	 
	 x0x: syntax
	 x1x: information
	 x2x: connections
	 x3x: unspecified
	 x4x: unspecified
	 x5x: mail system
	*/


	// Most common reply codes
	public static final int
	   REPLY_SYSTEM_STATUS = 211,
	   REPLY_SYSTEM_HELP = 211,
	   REPLY_HELP_MESSAGE = 214,
	   REPLY_SERVICE_READY = 220,
	   REPLY_SERVICE_CLOSING_TRANSMISSION_CHANNEL = 221,
	   REPLY_REQUESTED_ACTION_OK = 250,
	   REPLY_USER_NOT_LOCAL_WILL_FORWARD = 251,

	   // Positive intermediate reply
	   REPLY_START_MAIL_INPUT = 354,

	   // 4xx codes: indicate that the command was not accepted and that the error is
	   // temporary     
	   REPLY_SERVICE_NOT_AVAILABLE = 421,
	   REPLY_REQUESTED_ACTION_NOT_TAKEN_MAILBOX_TEMPORARILY_UNAVAILABLE = 450,
	   REPLY_REQUESTED_ACTION_ABORTED = 451,
	   REPLY_REQUESTED_ACTION_NOT_TAKEN_STORAGE = 452,

	   // 50x: syntax errors
	   REPLY_SYNTAX_ERROR = 500,
	   REPLY_SYNTAX_ERROR_PARMS = 501,
	   REPLY_COMMAND_NOT_IMPLEMENTED = 502,
	   REPLY_BAD_SEQUENCE = 503,
	   REPLY_COMMAND_PARAMETER_NOT_IMPLEMENTED = 504,

	   // 5xx: neg permanent completion error: not going to be accepted 
	   REPLY_REQUESTED_ACTION_NOT_TAKEN_MAILBOX_UNAVAILABLE = 550,
	   REPLY_USER_NOT_LOCAL = 551,
	   REPLY_REQUESTED_ACTION_ABORTED_STORAGE = 552,
	   REPLY_REQUESTED_ACTION_NOT_TAKEN_MAILBOX_NAME = 553,
	   REPLY_TRANSACTION_FAILED = 554;


	/**
	 * The class values are the hundreds of a code, code / 100 * 100; for example, 354 gives 300,
	 * POS_INTERMEDIATE_REPLY_MASK. The category values step by 8 per second digit, from 0 for x0x
	 * to 40 for x5x, so they are not the second digit times ten: x2x maps to 16, not 20.
	 */
	public static final int

	// 1xx codes:  indicate actions being taken and another reply will be returned
	// before further action
	POS_PRELIMINARY_REPLY_MASK = 100,
	
		// Positive completion reply: indicates successfully completed and new command is okay
		// 2xx  codes:
		POS_COMPLETION_REPLY_MASK = 200,
		
		// positive intermediate reply: indicates command okay so far, new command is needed
		// 3xx codes:
		POS_INTERMEDIATE_REPLY_MASK = 300,
	
	
	// 4xx codes: indicate that the command was not accepted and that the error is
	// temporary     
	NEG_TRANSIENT_COMPLETION_REPLY_MASK = 400,
	
	
	// 5xx: neg permanent completion error: not going to be accepted 
	NEG_PERMANENT_COMPLETION_REPLY_MASK = 500,
	
	
	// Syntax codes
	SYNTAX_MASK = 0,
	
	// Information codes
	INFORMATION_MASK = 8,
	
	
	// Connection-related codes
	CONNECTIONS_MASK = 16,
	
	
	// Unspecified codes
	UNSPECIFIED_1_MASK = 24,

	UNSPECIFIED_2_MASK = 32,
		
	
	// Mail system
	MAIL_SYSTEM_MASK = 40;
 
}
