/*
 * Command-line tool that builds a self-signed server certificate from its arguments and writes the
 * certificate and key to two files, reporting the outcome through an exit status. main() checks
 * there are at least ten fixed arguments, sorts any further ones into IP addresses and alternate
 * DNS names, then builds the certificate through the ServerCert constructor. A CertPrincipal is
 * built from the same subject fields and passed to that constructor. A second constructor wraps an
 * already existing X509Certificate.
 */
package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.security.cert.X509Certificate;
import java.util.HashSet;

public class SelfSignedServerCert extends ServerCert implements CertMgtConstants
{
	/**
	 * Exit status values passed to CertUtils.doExit; 0 means success.
	 */
	public static final int RETURN_OK = 0;

	public static final int RETURN_INVALID_NUM_OF_ARGS = 16;

	public static final int RETURN_EXCEPTION = 32;


	/**
	 * Base for the too-few-arguments status: main passes 48 plus the argument count plus 1, so 7
	 * arguments give 56 and 0 to 9 arguments give 49 to 58.
	 */
	public static final int RETURN_INSUFFICIENT = 48;

	public static final int RETURN_EXTRANEOUS = 64;

	public static final int RETURN_UNKNOWN = 80;


	/**
	 * Ten is both the minimum argument count (args[0] to args[9]) and the index where the optional
	 * alternate names begin.
	 */
	private static int INDEX_OF_LAST_FIXED_ARG = 10;
	
	private static final String TRACE_MASKD = "XCRTSSSD";

	private static final String TRACE_MASKF = "XCRTSSSF";

	private static final String TRACE_MASKT = "XCRTSSST";


	/**
	 * The subject fields are passed twice: once as separate values and once combined into a
	 * CertPrincipal.
	 */
	SelfSignedServerCert(int daysValid, String country, String state, String locality,
			String org, String orgUnit, String hostName, String eMailAddr, 
			HashSet alternateDNSNames, HashSet IPAddresses)
	{
		super(daysValid, country, state, locality, org, orgUnit, hostName, eMailAddr,
				new CertPrincipal(country, state, locality, org, orgUnit, hostName, eMailAddr),
				alternateDNSNames, IPAddresses); 
		Trace.trace(TRACE_MASKT, "<->SelfSignedServerCert(" + daysValid
				+ ", " + country + ", " + state + ", " + locality + ", " + org + ", "
				+ orgUnit + ", " + hostName + ", " + eMailAddr + ", ...)");
	}

	/**
	 * HException from the ServerCert constructor propagates to the caller.
	 */
	SelfSignedServerCert(X509Certificate x509Cert) throws HException
	{
		super(x509Cert);
		Trace.trace(TRACE_MASKT, "<->SelfSignedServerCert(" + x509Cert + ")");
	}


	public static void main(String[] args)
	{
		HashSet alternateDNSNames = null;
		HashSet IPAddresses = null;
		
		// Each argument is prefixed with a space so the traced line reads as the original command
		// tail.
		StringBuffer argsLine = new StringBuffer();
		for (int i = 0; i < args.length; i++)
		{
			argsLine.append(' ');
			argsLine.append(args[i]);
		}
		Trace.trace(TRACE_MASKD,
				"main() called with the following parameters :" + argsLine.toString());
		
		// With fewer than ten arguments, the usage text is printed and a status encoding how many
		// arguments were given is passed to doExit.
		if (args.length < INDEX_OF_LAST_FIXED_ARG)
		{
			displayHelp();
			CertUtils.doExit(RETURN_INSUFFICIENT + args.length + 1);
		}
		
		// Remaining arguments are alternate DNS names or IP addresses.
		alternateDNSNames = new HashSet();
		IPAddresses = new HashSet();
		// Each extra argument goes to exactly one set, chosen by CertUtils.isIPAddress; the
		// HashSets drop repeated values.
		for (int i = INDEX_OF_LAST_FIXED_ARG; i < args.length; i++)
		{
			if (CertUtils.isIPAddress(args[i]))
			{
				IPAddresses.add(args[i]);
			}
			else
			{
				alternateDNSNames.add(args[i]);
			}
		}
		
		// args[0] is the validity in days, args[1] and args[2] are the certificate and key file
		// names, and args[3] to args[9] are country, state, locality, org, orgUnit, hostName and
		// eMailAddr; only HException is caught and mapped to RETURN_EXCEPTION.
		try
		{
			(new SelfSignedServerCert(Integer.parseInt(args[0]), args[3], args[4], args[5], args[6], 
					args[7], args[8], args[9], alternateDNSNames, IPAddresses)).writeToFile(
					args[1], args[2]);
		}
		catch (HException ex)
		{
			// The failure is both traced and printed to standard error before status 32 is passed
			// to doExit.
			Trace.trace(TRACE_MASKD, ex);
			ex.printStackTrace();
			CertUtils.doExit(RETURN_EXCEPTION);
		}
		// Reached after a successful write; also reached if doExit above returns.
		CertUtils.doExit(RETURN_OK);
	}


	/**
	 * Prints the usage text, including the argument order and the notation conventions, to
	 * standard output.
	 */
	private static void displayHelp()
	{
		System.out
				.println("Usage : 'java' 'com.ibm.hwmca.fw.certs.SelfSignedServerCert' daysValid serverCertFile"); 
		System.out.println("          serverKeyFile country state locality org orgUnit hostName eMailAddr");
		System.out.println("          [altDNSName | altIPAddress]..."); 
		System.out.println("");
		System.out
				.println("daysValid is the number of days that the certificate will be valid for.");
		System.out
				.println("serverCertFile is the fully qualified name of the server certificate file to create."); 
		System.out.println("serverKeyFile is the fully qualified name of the server key file to create.");
		System.out.println("country the two letter country code (e.g. US).");
		System.out.println("state the state or province (e.g. CA).");
		System.out.println("locality the locality (e.g. Los Angeles).");
		System.out.println("org the organization (e.g. IBM).");
		System.out.println("orgUnit the organization unit (e.g. HMC).");
		System.out
				.println("hostName the fully qualified host name of the server for which the certificate is requested."); 
		System.out.println("eMailAddr the email address of ??.");
		System.out.println("altDNSName is a DNS name, other than the fully qualified host name, by which the host");
		System.out.println("  is known. The name(s) will be added to the certificate in the subjectAltName field.");
		System.out
				.println("altIPAddress is an IP address by which the host is known. The address(es) will be"); 
		System.out.println("  added to the certificate in the subjectAltName field.");
		System.out.println("");
		System.out.println("An exit status code other than 0 indicates an error.");
		System.out.println("");
		System.out.println("The above command syntax above uses the following conventions:");
		System.out.println("");
		System.out.println("Literal tokens in the specified command are denoted by being enclosed in single quotes."); 
		System.out.println("When specified, the single quotes should not be specified.");
		System.out.println("");
		System.out.println("Tokens that are not literal tokens should be replaced with the appropriate value.");
		System.out.println("");
		System.out.println("Tokens that are optional are enclosed in square brackets. If more than one token is");
		System.out.println("included and separated by a vertical bar, you can chose one or none of the tokens."); 
		System.out.println("Neither the square brackets or vertical bars should be specified on the command.");
		System.out.println("");
		System.out.println("If there are multiple token choices but one is required, the tokens are enclosed in");
		System.out.println("braces and separated by a vertical bar.");
		System.out.println("Neither the braces or vertical bars should be specified on the command.");
		System.out.println("");
		System.out.println("If a token or group of tokens, grouped by square brackets or braces, can be repeated,"); 
		System.out.println("a sequence of three periods will follow the token or token group.");
	}
}
