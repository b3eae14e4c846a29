package com.ibm.hwmca.fw.eventmon.email;

import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.StringTokenizer;

/** Sends e-mails to an e-mail account over SMTP.
 *  Each instance of this class represents a single e-mail server
 *  connection.
 */
public class Emailer implements SMTPConstants 
    {
    private static final String TRACE_MASKT = "XNTYEMAT";
    private static final String TRACE_MASKF = "XNTYEMAF";
    private static final String TRACE_MASKD = "XNTYEMAD";
    
    private String hostname;
    private int port;
    private Socket s;
    
    /** Simple test/demo method */
	public static void main(String[] args) throws Exception {		
	    // The relay and its port may be given as arguments (e.g. 127.0.0.1 2525).
	    Emailer email = new Emailer(args.length > 0 ? args[0] : "smtp.mail.example", args.length > 1 ? Integer.parseInt(args[1]) : 25);
	    email.send(	"tester@mail.example",
	    			"tester@mail.example",
	    			"testing 123",
	    			"This is only a test.");
	}

	/** Constructor 
	 *  @param hostname the e-mail server name
	 *  @param port the TCP port for the e-mail server
	 */
    public Emailer(String hostname, int port) 
        throws IllegalArgumentException, EmailException
        {
	    if(hostname == null || hostname.trim().equals("")) {
	        throw new IllegalArgumentException(hostname);
	    }
	    if(port < 0) {
	        throw new IllegalArgumentException(new Integer(port).toString());
	    }
	    
		Trace.trace(TRACE_MASKT,
					"<> Emailer: " + hostname + ", " + port);
					
		this.hostname = hostname;
		this.port = port;
		
		try {
			this.s = new Socket(InetAddress.getByName(hostname), port);
		} catch(Exception e) {
			throw new EmailException(e);
		}
	}
	
	/** Connect to the e-mail server */
	private void connect() throws EmailException {
		Trace.trace(TRACE_MASKT, "<> connect()");
		
		try {
			s = new Socket(InetAddress.getByName(hostname), port);
		} catch(Exception e) {
			throw new EmailException(e);
		}
	}
	
	/** Disconnect from the server 
	 *  @throws EmailException error
	 */
	public void close() throws EmailException {
		Trace.trace(TRACE_MASKT, "<> close()");
		
		try {
			if(s != null)
				s.close();
			s = null;
		} catch(Exception e) {
			throw new EmailException(e);
		}
	}
	
	/** Send an e-mail
	 *  @param to the recipient
	 *  @param from the sender
	 *  @param subject the subject line
	 *  @param message the body of the message
	 */
	public void send(String to, String from, String subject, String message)
		throws EmailException {
		
		Trace.trace(TRACE_MASKT, "-> send()");
				
		if(s == null)
			connect();
		
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;		
		
		try {
			bis = new BufferedInputStream(s.getInputStream());
			bos = new BufferedOutputStream(s.getOutputStream());
			
			try {
				// introduce ourselves
				hello(bis, bos);
		
				// signal that we are sending data
				sendFrom(from, bis, bos);
				
				// indicate the recipient
				sendTo(to, bis, bos);
				
				// send the data
				sendData(to, from, subject, message, bis, bos);
				
				// say goodbye
				goodbye(bis, bos);
				
			// a step failed: still try to say goodbye, then pass the error on
			} catch(EmailException e) {
			    try {
			        goodbye(bis, bos);
			    } catch(Exception e2) {}
			    
				throw e;
			}
						
		// creating the input outputstreams or any step threw an exception
		} catch(Exception e) {
			throw new EmailException(e);
		} finally {
			// the session is over; the next send connects again
			try {
			    close();
			} catch(Exception e2) {}
		}
				
		Trace.trace(TRACE_MASKT, "<- send()");
	}
	
	/** Cleanup */
	public void finalize() {	    
		try {
		    close();
		} catch(Exception e2) {} // just cleanup and ignore errors
	}
	
	/** Determine if the mail server is ready for us */
	private void hello(InputStream in, OutputStream out)
		throws EmailException {
	    Trace.trace(TRACE_MASKT, "-> hello()");
	    
	    try {
	        byte[] buffer = new byte[1024];
	        readReply(in, buffer); // read it in
			    
			// is it ok?
			int code = getCodeAsInt(buffer);
			if(code != REPLY_SERVICE_READY) {
				throw new EmailException(new String(buffer), code);
			}
			Trace.trace(TRACE_MASKD, "they're ready for us");

			String helloString = CMD_HELLO + ' ' + InetAddress.getLocalHost().getHostName() + CRLF;
			Trace.trace(TRACE_MASKD, "helloString: " + helloString);
			out.write(helloString.getBytes());
			out.flush();
			Trace.trace(TRACE_MASKD, "we said hello");

			readReply(in, buffer);

			// we are a valid host?
			code = getCodeAsInt(buffer);
			if(code != REPLY_REQUESTED_ACTION_OK && code != REPLY_SERVICE_READY) {
				throw new EmailException(new String(buffer), code);
			}
	    } catch(Exception e) {
	        throw new EmailException(e);
	    }
	    
	    Trace.trace(TRACE_MASKT, "<- hello()");
	}

	private void sendFrom(String from, InputStream in, OutputStream out) throws EmailException {
	    Trace.trace(TRACE_MASKT, "-> sendFrom()");
	    
	    try {
	        byte[] buffer = new byte[1024];
	    
		    // now, let's send that we want to send mail
		    String fromString = CMD_MAIL_FROM + "<" + from + ">" + CRLF;
			Trace.trace(TRACE_MASKD, "fromString: " + fromString);
		    out.write(fromString.getBytes());
		    out.flush();
		    Trace.trace(TRACE_MASKD, "we sent our mail from command");
		    readReply(in, buffer);
		    
		    int code = getCodeAsInt(buffer);
		    if(code != REPLY_REQUESTED_ACTION_OK) {
		        throw new EmailException(new String(buffer), code);
		    }
	    } catch(Exception e) {
	        throw new EmailException(e);
	    }
		
		Trace.trace(TRACE_MASKT, "<- sendFrom()");
	}
	
	private void sendTo(String to, InputStream in, OutputStream out) throws EmailException {
	    Trace.trace(TRACE_MASKT, "-> sendTo()");
	    
	    try {
	        byte[] buffer = new byte[1024];
	    
		    // now, let's state our intended recipient of mailed messages
			String toString = CMD_RECIPIENT_TO + "<" + to + ">" + CRLF;
			Trace.trace(TRACE_MASKD, "toString: " + toString);
			out.write(toString.getBytes());
			out.flush();
			Trace.trace(TRACE_MASKD, "we sent our mail to command");

			readReply(in, buffer);			
			
			int code = getCodeAsInt(buffer);
			if(code != REPLY_REQUESTED_ACTION_OK) {
				throw new EmailException(new String(buffer), code);
			}
	    } catch(Exception e) {
	        throw new EmailException(e);
	    }
		
		Trace.trace(TRACE_MASKT, "<- sendTo()");
	}	
	
	private void sendData(String to, String from, String subject, String message, InputStream in, OutputStream out)
		throws EmailException {
		Trace.trace(TRACE_MASKT, "-> sendData()");
	    
	    try {
	        byte[] buffer = new byte[1024];
	    
		    String dataString = CMD_DATA + CRLF;
		    out.write(dataString.getBytes());
		    out.flush();
		    Trace.trace(TRACE_MASKD, "we sent our data command");

			readReply(in, buffer);

			// are they ready?
			int code = getCodeAsInt(buffer);
			if(code != REPLY_START_MAIL_INPUT  && code != REPLY_REQUESTED_ACTION_OK) {
				throw new EmailException(new String(buffer), code);
			}
			Trace.trace(TRACE_MASKD, "They're ready for the mail");

			// let's spew our message, one piece at a time
			dataString = "To: " + to + CRLF;
			out.write(dataString.getBytes());

			dataString = "From: " + from + CRLF;
			out.write(dataString.getBytes());

			dataString = "Subject: " + subject + CRLF + CRLF;
			out.write(dataString.getBytes());

			dataString = message.replaceAll("(\\A|\\n)\\.", "$1..");
			out.write(dataString.getBytes());

			// we now indicate that we are done
			dataString = CRLF + "." + CRLF;
			out.write(dataString.getBytes());
			out.flush();
			Trace.trace(TRACE_MASKD, "we spewed out our message");

			readReply(in, buffer);

			code = getCodeAsInt(buffer);
			// we don't have both a 250 and a 354 for a single message, but we will be nice anyway
			if(code != REPLY_REQUESTED_ACTION_OK && code != REPLY_START_MAIL_INPUT) {
				throw new EmailException(new String(buffer), code);
			}
	    } catch(Exception e) {
	        throw new EmailException(e);
	    }
	    
	    Trace.trace(TRACE_MASKT, "<- sendData()");
	}
	
	private void goodbye(InputStream in, OutputStream out) throws EmailException {
	    Trace.trace(TRACE_MASKT, "-> goodbye()");
	    
	    try {
	        byte[] buffer = new byte[1024];
	    
		    String quitString = CMD_QUIT + CRLF;
			Trace.trace(TRACE_MASKD, "quitString: " + quitString);
		    out.write(quitString.getBytes());
		    out.flush();
		    Trace.trace(TRACE_MASKD, "we said we want to quit");

		    readReply(in, buffer);

			int code = getCodeAsInt(buffer);

			// again, we don't know what is returned, so let's be nice
			if(code != REPLY_SERVICE_CLOSING_TRANSMISSION_CHANNEL  && code != REPLY_REQUESTED_ACTION_OK) {
				throw new EmailException(new String(buffer), code);
			}
	    } catch(Exception e) {
	        throw new EmailException(e);
	    }

		Trace.trace(TRACE_MASKT, "<- goodbye()");
	}

	/** Reads one whole reply, including all lines of a multi-line reply.
	 * Bytes beyond the buffer size are read but not kept.
	 */
	private static void readReply(InputStream in, byte[] buffer) throws IOException {
		int len = 0;
		int pos = 0;
		boolean more = false;
		int b;
		while((b = in.read()) >= 0) {
			if(len < buffer.length) buffer[len++] = (byte) b;
			if(pos == 3) more = (b == '-');
			pos++;
			if(b == '\n') {
				if(!more) break;
				pos = 0;
				more = false;
			}
		}
	}

	/** This simple-minded method retrieves the three-digit prefix and returns it as an int.
	 * Used by methods to determine the appropriate action.
	 * @param buffer the byte array from which to extract a three-digit ASCII prefix
	 */
	private static int getCodeAsInt(byte[] buffer) {	
	    String s = (new String(buffer)).trim();
	    Trace.trace(TRACE_MASKF, "getCodeAsInt:  buffer is '" + s + "'");
	    StringTokenizer st = new StringTokenizer(s, " -");
	    String returnCodeString = st.nextToken();
	    Trace.trace(TRACE_MASKF, "getCodeAsInt:  returnCodeString is '" + returnCodeString + "'");
	    
	    return Integer.parseInt(returnCodeString);
	}
}
