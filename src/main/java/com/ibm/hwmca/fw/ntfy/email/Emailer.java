package com.ibm.hwmca.fw.ntfy.email;

import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * Speaks SMTP over one plain socket. The socket opens in the constructor and reopens on send after
 * close.
 */
public class Emailer implements SMTPConstants {

	private static final String TRACE_MASKT = "XNTYEMAT";
	private static final String TRACE_MASKF = "XNTYEMAF";
	private static final String TRACE_MASKD = "XNTYEMAD";
	
	private String hostname;
	private int port;
	
	private Socket s;

	
	/**
	 * Constructor for an SMTP Emailer
	 * @param host host name
	 * @param port port for host
	 * @throws IllegalArgumentException if host or port
	 * null or less than zero respectively
	 */
	public Emailer(String host, int port) 
			throws IllegalArgumentException, EmailException{
			
		if((host==null)||(host.trim().equals("")))
			throw new IllegalArgumentException(host);
		// Port 0 is accepted; only negative values are rejected.
		if(port<0)
			throw new IllegalArgumentException(new Integer(port).toString());
					
		Trace.trace(TRACE_MASKT,
			"<> Emailer: "+ host+", "+port);	
		
		// store host information
		this.hostname = host;;
		this.port = port;

		// prep socket to established mail connection
		try{		
			// Connects at construction, so an unreachable relay fails here, wrapped as an
			// EmailException.
			this.s = new Socket(InetAddress.getByName(host), port);
		} catch (Exception e){
			throw new EmailException(e);
		}
	}
		
	/**
	 * Set up the connection to the relay
	 * @throws com.ibm.hwmca.fw.ntfy.email.EmailException
	 */
	private void connect() throws EmailException {
		Trace.trace(TRACE_MASKT,"<> connect()");
		// don't need to check null host name or port...that's done in the constructor
		
		try{
			this.s = new Socket(InetAddress.getByName(hostname), port);
		} catch (Exception e){
			throw new EmailException(e);
		}
	}

	/**
	 * Close the connection to the relay
	 * @throws com.ibm.hwmca.fw.ntfy.email.EmailException
	 */
	public void close() throws EmailException {
		Trace.trace(TRACE_MASKT,"<> close()");
		try {
			// send already closed the session, so there may be nothing left to close.
			if (s != null)
				s.close();
			// Cleared so the next send reconnects through connect().
			s = null;
		} catch (Exception e) {
			throw new EmailException(e);
		}
	}
	
	
	/**
	 * Send an email from a host to a destination with the given message
	 * @param to destination addr
	 * @param from source addr
	 * @param subject subject of the message
	 * @param message the message to be delivered
	 * @throws EmailException if connecting or the exchange with the relay fails
	 */
	public void send(
		String to, 
		String from,
		String subject, 
		String message) 
	throws EmailException {

		Trace.trace(TRACE_MASKT,"-> send()");
		
		// check for being open
		if(s == null) {
			connect();
		}

		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		
		try{
			bis = new BufferedInputStream(s.getInputStream());
			bos = new BufferedOutputStream(s.getOutputStream());

			try{
				// SMTP fixes the order: greeting and HELO, MAIL FROM, RCPT TO, DATA, then QUIT.
				// Each step reads one reply before sending the next command.
				hello(bis,bos);
				sendFrom(from,bis,bos);
				sendTo(to,bis,bos);
				sendData(to, from, subject, message, bis,bos);
				goodbye(bis,bos);
				
			}catch (EmailException e) {
				// Tries to end the session with QUIT. A failure here is dropped so the first error
				// is the one reported.
				try{
					goodbye(bis,bos);
				}catch (Exception ignoreFinalError) {}
				
				throw e;
			}
		} catch (Exception e){
			// Also catches the rethrown EmailException; the Throwable constructor keeps its reply
			// code.
			throw new EmailException(e);
		} finally {
			// The session has ended with QUIT, so the next send reconnects through connect().
			try {
				s.close();
			} catch (Exception ignoreCloseError) {}
			s = null;
		}
	
		Trace.trace(TRACE_MASKT,"<- send()");
	}
	
	public void finalize() {
		try {
			this.close();
		} catch (Exception ignoreExceptionFinalizing) {}
	}

	
	/**
	 * Waits for the relay's greeting and says hello
	 * @param in stream from the relay
	 * @param out stream to the relay
	 * @throws com.ibm.hwmca.fw.ntfy.email.EmailException
	 */
	private void hello(InputStream in, OutputStream out) 
			throws EmailException{

		Trace.trace(TRACE_MASKT,"-> hello()");
					
		int code;
		try {
			byte[] buffer = new byte[1024];
			// get the initialization line from the server
			in.read(buffer);
			code = Emailer.getCodeAsInt(buffer);
			
			// The relay speaks first, and anything other than a 220 greeting aborts before HELO.
			if (code != REPLY_SERVICE_READY) 
				throw new EmailException(new String(buffer), code );

			Trace.trace(TRACE_MASKD,"they're ready for us");
			
			// hello exchange
			String helloString = 
				CMD_HELLO +" "+ InetAddress.getLocalHost().getHostName()+CRLF;
			Trace.trace(TRACE_MASKD,"helloString: "+helloString);
															
		    out.write((helloString).getBytes());
		    out.flush();
			Trace.trace(TRACE_MASKD, "we said hello");
		    
		    in.read(buffer);
			// read back result
			code = Emailer.getCodeAsInt(buffer);
			// Both 220 and 250 are accepted as the reply to HELO.
			if ((code != REPLY_REQUESTED_ACTION_OK) 
				&& (code != REPLY_SERVICE_READY)) 
				throw new EmailException(new String(buffer), code);
			
			
		} catch (Exception e) {
			throw new EmailException(e);
		} 
		Trace.trace(TRACE_MASKT,"<- hello()");
	}
	

	/**
	 * Sends the sender's address
	 * @param from source addr
	 * @param in stream from the relay
	 * @param out stream to the relay
	 * @throws com.ibm.hwmca.fw.ntfy.email.EmailException
	 */
	private void sendFrom(String from, InputStream in, OutputStream out) 
	throws EmailException{
		Trace.trace(TRACE_MASKT,"-> sendFrom()");
					
		try {
			byte buffer[] = new byte[1024];
			int code;
			
			// Line breaks are stripped so an address can't end the command early and start
			// another.
			String fromString = CMD_MAIL_FROM+"<"+stripLineBreaks(from)+">"+CRLF;
			Trace.trace(TRACE_MASKD,"fromString: "+fromString);
		    out.write((fromString).getBytes());
		    out.flush();
			Trace.trace(TRACE_MASKD, "we sent our mail from command");
		    
		    in.read(buffer);
			// read back result
			code = Emailer.getCodeAsInt(buffer);
			if (code != REPLY_REQUESTED_ACTION_OK)
				throw new EmailException(
					new String(buffer),code);
					
		} catch (Exception e) {
			throw new EmailException(e);
		} 
		
		Trace.trace(TRACE_MASKT,"<- sendFrom()");
	}

	/**
	 * Sends the recipient's address
	 * @param to destination addr
	 * @param in stream from the relay
	 * @param out stream to the relay
	 * @throws com.ibm.hwmca.fw.ntfy.email.EmailException
	 */
	private void sendTo(String to, InputStream in, OutputStream out) 
	throws EmailException{
		Trace.trace(TRACE_MASKT,"-> sendTo()");
		 	
		try {
			byte[] buffer = new byte[1024];
			int code;
						
			String toString = CMD_RECIPIENT_TO+"<"+stripLineBreaks(to)+">"+CRLF;
			Trace.trace(TRACE_MASKD,"toString: "+toString);
		    out.write((toString).getBytes());
		    out.flush();
			Trace.trace(TRACE_MASKD, "we sent our mail to command");
		    
		    in.read(buffer);
			// read back result
			code = Emailer.getCodeAsInt(buffer);
			if (code != REPLY_REQUESTED_ACTION_OK) 
				throw new EmailException(
					new String(buffer), code);
					
		} catch (Exception e) {
			throw new EmailException(e);
		} 
		
		Trace.trace(TRACE_MASKT,"<- sendTo()");
	}
	
	/**
	 * Sends the headers and body of the message
	 * @param to destination addr
	 * @param from source addr
	 * @param subject subject of the message
	 * @param message the message to be delivered
	 * @param in stream from the relay
	 * @param out stream to the relay
	 * @throws com.ibm.hwmca.fw.ntfy.email.EmailException
	 */
	private void sendData(String to, String from, String subject, String message, InputStream in, OutputStream out) 
	throws EmailException{
		Trace.trace(TRACE_MASKT,"-> sendData()");
		
		try{
			byte[] buffer = new byte[1024];
			int code;
			
			String dataString = CMD_DATA+CRLF;
		    out.write(dataString.getBytes());
		    out.flush();
			Trace.trace(TRACE_MASKD, "we sent our data command");
		    
		    in.read(buffer);
			// read back result
			code = Emailer.getCodeAsInt(buffer);
			// 354 is the usual reply to DATA; 250 is also accepted.
			if ((code != REPLY_START_MAIL_INPUT)
				&& (code != REPLY_REQUESTED_ACTION_OK))
				throw new EmailException(
					new String(buffer), code);

			Trace.trace(TRACE_MASKD,"They're ready for the mail");

			dataString = "To: "+stripLineBreaks(to)+CRLF;
			out.write(dataString.getBytes());
			dataString = "From: "+stripLineBreaks(from)+CRLF;
			out.write(dataString.getBytes());
			dataString = "Subject: "+stripLineBreaks(subject)+CRLF;
			out.write(dataString.getBytes());
			// The body is not stripped, since it may span lines; a period starting a line is doubled
			// so it can't end the data early. getBytes uses the platform default charset.
			dataString = message.replace("\n.", "\n..");
			if (dataString.startsWith("."))
				dataString = "." + dataString;
			out.write(dataString.getBytes());
			// A line holding only "." ends the message data in SMTP.
			dataString = CRLF+"."+CRLF;
			out.write(dataString.getBytes());
				
			out.flush();
			Trace.trace(TRACE_MASKD, "we spewed out our message");

			// read back whether the message was accepted
			in.read(buffer);
			code = Emailer.getCodeAsInt(buffer);
			if ((code != REPLY_REQUESTED_ACTION_OK)
				&& (code != REPLY_START_MAIL_INPUT))
				throw new EmailException(
					new String(buffer), code);
						
		} catch (Exception e) {
			throw new EmailException(e);
		} 

		Trace.trace(TRACE_MASKT,"<- sendData()");
	}
	
	/**
	 * Says goodbye to the relay
	 * @param in stream from the relay
	 * @param out stream to the relay
	 * @throws com.ibm.hwmca.fw.ntfy.email.EmailException
	 */
	private void goodbye(InputStream in, OutputStream out)
			throws EmailException{

		Trace.trace(TRACE_MASKT,"-> goodbye()");
					
		try {
			byte[] buffer = new byte[1024];
			int code;
						
			String quitString = CMD_QUIT+CRLF;
			Trace.trace(TRACE_MASKD,"quitString: "+quitString);
		    out.write((quitString).getBytes());
		    out.flush();
			Trace.trace(TRACE_MASKD, "we said we want to quit");

			in.read(buffer);
			code = Emailer.getCodeAsInt(buffer);

			if ((code != REPLY_SERVICE_CLOSING_TRANSMISSION_CHANNEL)
				&& (code != REPLY_REQUESTED_ACTION_OK))
				throw new EmailException(
					new String(buffer), code);
					
		} catch (Exception e) {
			throw new EmailException(e);
		} 
		
		Trace.trace(TRACE_MASKT,"<- goodbye()");
	}
	
	/*
	 * Removes carriage returns and line feeds so a value can't add
	 * SMTP commands or mail headers of its own
	 */
	private static String stripLineBreaks(String value){
		if (value == null)
			return null;
		return value.replace("\r", "").replace("\n", "");
	}
	
	/*
	 * Answers the code as integer from this buffer
	 * @param buffer the buffer
	 * @return the code as integer
	 */
	private static int getCodeAsInt(byte buffer[]){
		// trim() drops the trailing CRLF and the zero bytes left in an unfilled buffer. For
		// example, "250 OK\r\n" followed by zeros becomes "250 OK".
		String s = new String(buffer).trim();
		
		Trace.trace(TRACE_MASKF,
			"getCodeAsInt:  buffer is '"+s+"'");
		
		// Splitting on space and hyphen reads both "250 OK" and a continuation line "250-SIZE" as
		// 250. An empty reply makes nextToken throw NoSuchElementException, and a non-numeric one
		// makes parseInt throw NumberFormatException; callers wrap both.
		StringTokenizer st = new StringTokenizer(s, " -");
		String returnCodeString = st.nextToken();
		
		Trace.trace(TRACE_MASKF,
			"getCodeAsInt:  returnCodeString is '"+returnCodeString+"'");
		
		return Integer.parseInt(returnCodeString);
	} 
	
	public static void main(String[] args) 
	throws Exception {
		// The relay and its port may be given as arguments (e.g. 127.0.0.1 2525).
		Emailer email = new Emailer(args.length > 0 ? args[0] : "relay.mail.example",args.length > 1 ? Integer.parseInt(args[1]) : 25);
		
		email.send("user@mail.example","user@mail.example", "testing 123", "This is only a test.");
	}
	
}
