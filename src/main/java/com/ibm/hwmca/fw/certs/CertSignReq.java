/*
 * Builds, signs and displays certificate signing requests by assembling OpenSSL command lines and
 * running them through CertUtils.executeCommand. The main method chooses a mode by argument count:
 * viewing a request, signing an existing request, or creating a new request and key. Request
 * creation in writeToFile passes the subject fields and any subject alternative names to OpenSSL
 * as environment variables, then rewrites the new key without its temporary pass phrase. The
 * instance sign method first runs writeToFile into a temporary file and then signs that request,
 * so the two steps share the same key file and alternative names.
 */
package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Iterator;

public class CertSignReq implements CertMgtConstants
{
	/**
	 * Process exit codes that main hands to CertUtils.doExit; zero means success and every error
	 * code is a multiple of 16.
	 */
	public static final int RETURN_OK                 = 0;
	public static final int RETURN_INVALID_NUM_OF_ARGS = 16;
	public static final int RETURN_EXCEPTION          =  32;
	public static final int RETURN_INSUFFICIENT       =  48;
	public static final int RETURN_EXTRANEOUS         =  64;
	public static final int RETURN_UNKNOWN            =  80;

	/**
	 * Arguments 0 through 8 are the fixed request arguments, so any extra names start at index 9;
	 * with 11 arguments, args[9] and args[10] become alternative names.
	 */
	private static int INDEX_OF_LAST_FIXED_ARG       = 9; /* On command line */

	/**
	 * Mask for the tracing done by main, both the joined argument line and any caught HException.
	 */
	private final static String TRACE_MASKD    = "XCRTCSRD";
	private final static String TRACE_MASKF    = "XCRTCSRF";
	private final static String TRACE_MASKT    = "XCRTCSRT";

	private String	 country          =	null;
	private String	 state            =	null;
	private String	 locality         =	null;
	private String	 org              =	null;
	private String	 orgUnit          =	null;
	private String	 hostName         =	null;
	private String	 eMailAddr        =	null;
	/**
	 * Both sets hold Strings; HashSet has no fixed iteration order, so the order of names within
	 * SUBJECT_ALT_NAME is unspecified.
	 */
	private HashSet  alternateDNSNames=	null;
	private HashSet  ipAddresses      =	null;

	/**
	 * The sets are stored by reference rather than copied, so changes the caller makes later are
	 * seen by getSubjectAltNamesAsString.
	 */
	CertSignReq(String country, String state, String locality, String org,
		String orgUnit, String hostName, String eMailAddr,
		HashSet alternateDNSNames, HashSet ipAddresses)
	{
		this.country           = country;
		this.state             = state;
		this.locality          = locality;
		this.org               = org;
		this.orgUnit           = orgUnit;
		this.hostName          = hostName;
		this.eMailAddr         = eMailAddr;
		this.alternateDNSNames = alternateDNSNames;
		this.ipAddresses       = ipAddresses;

		// Only the scalar fields are traced; the alternative name and IP sets are left out of the
		// trace text.
		Trace.trace(TRACE_MASKT,"<->CertSignReq(" + country + ", "
			+ state + ", "
			+ locality + ", "
			+ org + ", "
			+ orgUnit + ", "
			+ hostName + ", "
			+ eMailAddr + ")");
	}

	/**
	 * The argument count picks the mode: 1 views a request, 5 signs an existing request, 9 or more
	 * creates a request, and any other count shows help and exits with RETURN_INVALID_NUM_OF_ARGS.
	 */
	public static void main(String[] args)
	{
		HashSet         alternateDNSNames = null;
		HashSet         ipAddresses       = null;
		boolean         selfSigned        = false;
		StringBuffer    argsLine          = new StringBuffer();

		// Each argument is prefixed with a space, so the traced line reads " a b c" for the
		// arguments a, b and c.
		for (int i = 0; i < args.length; i++)
		{
			argsLine.append(' ');
			argsLine.append(args[i]);
		}

		Trace.trace(TRACE_MASKD,"main() called with the following parameters :"
			+ argsLine.toString());

		try
		{
			if (args.length == 1)
			{
				view(args[0]);
			}
			else if (args.length == 5)
			{
				// The match ignores case, so "TRUE" also selects self signing; any other text
				// leaves selfSigned false.
				if (args[3].equalsIgnoreCase("true"))
				{
					selfSigned = true;
				}

				// A days value that is not numeric makes parseInt throw NumberFormatException,
				// which the HException handler below does not catch.
				sign(args[0], args[1], Integer.parseInt(args[2]), selfSigned,
					args[4]);
			}
			else
			{
				// Counts of 2, 3, 4, 6, 7 and 8 arrive here and fail this check.
				if (args.length < INDEX_OF_LAST_FIXED_ARG)
				{
					displayHelp();
					CertUtils.doExit(RETURN_INVALID_NUM_OF_ARGS);
				}

				alternateDNSNames = new HashSet();
				ipAddresses = new HashSet();

				// Each extra argument is classified by CertUtils.isIPAddress; repeated values
				// collapse to a single entry because both collections are sets.
				for (int i=INDEX_OF_LAST_FIXED_ARG; i<args.length; i++)
				{
					if (CertUtils.isIPAddress(args[i]))
					{
						ipAddresses.add(args[i]);
					}
					else
					{
						alternateDNSNames.add(args[i]);
					}
				}

				(new CertSignReq(args[2], /* country */
					args[3],	/* state */
					args[4],	/* locality */
					args[5],	/* org */
					args[6],	/* orgUnit */
					args[7],	/* hostName */
					args[8],	/* eMailAddr */
					alternateDNSNames,
					ipAddresses)).writeToFile(args[0], args[1]);
			}
		}
		catch (HException e)
		{
			Trace.trace(TRACE_MASKD, e);
			e.printStackTrace();
			CertUtils.doExit(RETURN_EXCEPTION);
		}

		// Reached once the chosen mode has returned without throwing.
		CertUtils.doExit(RETURN_OK);
	}

	/**
	 * Prints the usage for all three modes to standard output; it does not exit, since main calls
	 * doExit afterwards.
	 */
	private static void displayHelp()
	{
		System.out.println("Usage : 'java' 'com.ibm.hwmca.fw.certs."
			+ "CertSignReq' "
			+ "csrFile serverKeyFile country state");
		System.out.println("          locality org orgUnit hostName eMailAddr");
		System.out.println("          [altDNSName | altIPAddress]...");
		System.out.println("");
		System.out.println("csrFile is the fully qualified name of the "
			+ "certificate signing request file to create.");
		System.out.println("serverKeyFile is the fully qualified name of the "
			+ "server key file to create.");
		System.out.println("country the two letter country code (e.g. US).");
		System.out.println("state the state or province (e.g. CA).");
		System.out.println("locality the locality (e.g. Los Angeles).");
		System.out.println("org the organization (e.g. Example Corp).");
		System.out.println("orgUnit the organization unit (e.g. HMC).");
		System.out.println("hostName the fully qualified host name of the "
			+ "server for which the certificate is requested.");
		System.out.println("eMailAddr the email address of ??.");
		System.out.println("altDNSName is a DNS name, other than the fully "
			+ "qualified host name, by which the host");
		System.out.println("  is known. The name(s) will be added to the "
			+ "certificate in the subjectAltName field.");
		System.out.println("altIPAddress is an IP address by which the host "
			+ "is known. The address(es) will be");
		System.out.println("  added to the certificate in the subjectAltName "
			+ "field.");
		System.out.println("");
		System.out.println("A return code other than 0 indicates an error.");
		System.out.println("");
		System.out.println(" or ");
		System.out.println("");
		System.out.println("Usage : 'java' 'com.ibm.hwmca.fw.certs."
			+ "CertSignReq' certificateSigningRequestFileToView");
		System.out.println("");
		System.out.println("certificateSigningRequestFileToView is the fully "
			+ "qualified name of the certificate signing "
			+ "request file to view.");
		System.out.println("");
		System.out.println(" or ");
		System.out.println("");
		System.out.println("Usage : 'java' 'com.ibm.hwmca.fw.certs."
			+ "CertSignReq' certificateSigningRequestFileToSign");
		System.out.println("          signingKeyFile days selfSignedOrNot "
			+ "resultingCertificateFile");
		System.out.println("");
		System.out.println("certificateSigningRequestFileToSign is the "
			+ "fully qualified name of");
		System.out.println(" the certificate signing request file to sign.");
		System.out.println("signingKeyFile is the fully qualified name "
			+ "of the key file used to sign");
		System.out.println(" the certificate signing request.");
		System.out.println("days the number of days to certify the "
			+ "certificate for.");
		System.out.println("selfSignedOrNot 'true' if self signed; anything "
			+ "else if not.");
		System.out.println("resultingCertificateFile is the fully qualified "
			+ "name of where the resulting");
		System.out.println(" certificate file will be written.");
		System.out.println("");
		System.out.println("Note, the resulting signed certificate does not automatically include subject alternative names in the certificate signing request file.");
		System.out.println("");
		System.out.println("A return code other than 0 indicates an error.");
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

	/**
	 * Writes a new request to fileName and a new key to serverKeyFile. The key is first created
	 * encrypted under a random pass phrase and then rewritten without one. The subject fields
	 * travel to OpenSSL through the environment array rather than on the command line.
	 */
	void writeToFile(String fileName,	String serverKeyFile)
		throws HException
	{
		String		tempPassPhrase    = null;
		String		csrCommand        = null;
		String		removePassCommand = null;
		File		randomFile        = null;
		String		randomFileName    = null;
		String[]	env               = null;
		String		subjectAltNames   = null;
		File		tempDirFile       = null;

		String		openSSLPath       = null;
		String		configFile        = null;
		String		tempDir           = null;

		try
		{
			// openSSLPath is joined directly in front of "openssl", so the returned directory must
			// already end with a path separator.
			openSSLPath       = BaseFileControl.getFilePath("openssl");
			configFile        = CertUtils.getFQFileName("CSR.cnf");
			tempDir           = BaseFileControl.getFilePath("tmp");
		}
		catch (HException e)
		{
			new FrameworkLog(LOG_INFO, ERRID_0008, e).log();
			throw e;
		}

		// The pass phrase only needs to last between the two OpenSSL commands; Long.toHexString
		// treats negative values as unsigned, so -1 gives "ffffffffffffffff".
		tempPassPhrase = Long.toHexString(new SecureRandom().nextLong());

		csrCommand = openSSLPath
			+ "openssl req -new -out " + fileName
			+ " -passout pass:" + tempPassPhrase
			+ " -keyout " + serverKeyFile
			+ " -config " + configFile
			+ "";

		// The helper never returns null; it returns an empty string when both sets are null or
		// empty.
		subjectAltNames = getSubjectAltNamesAsString();

		//
		// Get environment array entries depending on if the subjectAltNames
		// have anything in them.
		//
		if (subjectAltNames != null && subjectAltNames.length() > 0)
		{
			// Slot 8 is filled now, while slots 0 through 7 are filled once the temporary file
			// name is known; the 8-slot array leaves SUBJECT_ALT_NAME undefined.
			env = new String[9];

			env[8] = "SUBJECT_ALT_NAME=" + subjectAltNames;
		}
		else
		{
			env = new String[8];
		}

		try
		{
			//
			// A null temporary directory is reported as an error.
			//
			if (tempDir != null)
			{
				tempDirFile = new File(tempDir);
			}
			else
			{
				throw new HException("Temporary directory can not be "
					+ "determined.");
			}

			//
			// Make sure the file name is unique by creating it, and then
			// set the environment variable RANDOM_FILE to it.
			//
			randomFile = File.createTempFile("XCRTCSRT", null, tempDirFile);

			//
			// Save file name
			//
			randomFileName = randomFile.getCanonicalPath();

			//
			// Set environment variables.
			//
			env[0] = "RANDOM_FILE=" + randomFile;
			// String concatenation turns a null field into the literal text "null" in the
			// variable's value.
			env[1] = "COUNTRY=" + country;
			env[2] = "STATE=" + state;
			env[3] = "LOCALITY=" + locality;
			env[4] = "ORGANIZATION=" + org;
			env[5] = "ORGANIZATION_UNIT=" + orgUnit;
			env[6] = "COMMON_NAME=" + hostName;
			env[7] = "EMAIL_ADDRESS=" + eMailAddr;

			//
			// Generate the certificate signing request
			//
			CertUtils.executeCommand(csrCommand, env);

			//
			// Now remove the pass phrase
			//
			removePassCommand = openSSLPath
				+ "openssl rsa -in " + serverKeyFile
				+ " -out " + serverKeyFile
				+ " -passin pass:" + tempPassPhrase;

			CertUtils.executeCommand(removePassCommand);
		}
		catch (IOException e)
		{
			new FrameworkLog(LOG_INFO,ERRID_000C, e).log();
			throw new HException(e);
		}
		finally
		{
			//
			// Delete the temp file
			//
			if (randomFile != null)
			{
				// Runs on success and on failure, so the temporary file is removed even if either
				// OpenSSL command throws.
				randomFile.delete();
				randomFile = null;
			}
		}
	}

	/**
	 * Creates a fresh request and key from this object's fields, then signs that request with the
	 * same key. The result is written to certFile, valid for daysToUseOnCreate days.
	 */
	void sign(String keyFile, int daysToUseOnCreate, boolean isSelfSigned,
		String certFile)
		throws HException
	{
		String		createCertCommand = null;
		String		openSSLPath       = null;
		String		selfSignedConfigFile = null;
		String		cASignedConfigFile = null;
		String[]	env               = null;
		String		subjectAltNames   = null;
		File		tempCSRFile       = null;
		String		tempCSRFileName   = null;

		String		tempDir           = null;

		try
		{
			selfSignedConfigFile = CertUtils.getFQFileName("selfSignedCert.cnf");
			cASignedConfigFile =
				CertUtils.getFQFileName("CASignedCert.cnf");

			openSSLPath       = BaseFileControl.getFilePath("openssl");

			tempDir           = BaseFileControl.getFilePath("tmp");
		}
		catch (HException e)
		{
			new FrameworkLog(LOG_INFO, ERRID_0008, e).log();
			throw e;
		}

		subjectAltNames = getSubjectAltNamesAsString();

		// env stays null when there are no alternative names, and null is what is passed to
		// executeCommand in that case.
		if (subjectAltNames != null && subjectAltNames.length() > 0)
		{
			env = new String[1];

			env[0] = "SUBJECT_ALT_NAME=" + subjectAltNames;
		}

		try
		{
			//
			// Create temporary CSR file, along with the certificate
			//
			try
			{
				// Only the name is needed; writeToFile later writes the request to this path.
				tempCSRFile = File.createTempFile("XCRTCSRT", null, new File(tempDir));
				tempCSRFileName = tempCSRFile.getCanonicalPath();
			}
			catch (IOException e)
			{
				new FrameworkLog(LOG_INFO, ERRID_000C, e).log();
				throw new HException(e);
			}

			// This call writes a new key to keyFile, replacing any existing file at that path, and
			// that key is then used by -signkey below.
			writeToFile(tempCSRFileName, keyFile);

			createCertCommand = openSSLPath
				+ "openssl x509 -in " + tempCSRFileName
				+ " -out " + certFile
				+ " -req -signkey " + keyFile
				+ " -days " + daysToUseOnCreate;

			// The flag selects only which extension file and section are used; the command signs
			// with -signkey in both cases.
			if (isSelfSigned)
			{
				createCertCommand += (" -extfile " + selfSignedConfigFile +
					" -extensions v3_self_signed");
			}
			else
			{
				createCertCommand += (" -extfile " + cASignedConfigFile +
					" -extensions v3_CA_signed");
			}

			// The same SUBJECT_ALT_NAME variable used for the request is passed again here for the
			// certificate step.
			CertUtils.executeCommand(createCertCommand, env);

		}
		finally
		{
			//
			// Delete temporary CSR file
			//
			if (tempCSRFile != null)
				tempCSRFile.delete();
		}
	}

	/**
	 * Signs a request that already exists on disk. Because no environment is passed, no
	 * SUBJECT_ALT_NAME value is supplied to the extension step.
	 */
	static void sign(String CSRFileName, String keyFile,
		int daysToUseOnCreate, boolean isSelfSigned, String certFile)
		throws HException
	{
		String createCertCommand = null;
		String openSSLPath = null;
		String selfSignedConfigFile = null;
		String cASignedConfigFile = null;

		try
		{
			selfSignedConfigFile = CertUtils.getFQFileName("selfSignedCert.cnf");
			cASignedConfigFile =
				CertUtils.getFQFileName("CASignedCert.cnf");

			openSSLPath = BaseFileControl.getFilePath("openssl");
		}
		catch (HException e)
		{
			new FrameworkLog(LOG_INFO, ERRID_0008, e).log();
			throw e;
		}

		createCertCommand = openSSLPath
			+ "openssl x509 -in " + CSRFileName
			+ " -out " + certFile
			+ " -req -signkey " + keyFile
			+ " -days " + daysToUseOnCreate;

		if (isSelfSigned)
		{
			createCertCommand += (" -extfile " + selfSignedConfigFile +
				" -extensions v3_self_signed");
		}
		else
		{
			createCertCommand += (" -extfile " + cASignedConfigFile +
				" -extensions v3_CA_signed");
		}

		CertUtils.executeCommand(createCertCommand, null);
	}

	/**
	 * Prints the request in readable text form through OpenSSL's req -text option.
	 */
	private static void view(String fileName) throws HException
	{
		String viewCommand = null;
		String openSSLPath = null;

		try
		{
			openSSLPath       = BaseFileControl.getFilePath("openssl");
		}
		catch (HException e)
		{
			new FrameworkLog(LOG_INFO, ERRID_0008, e).log();
			throw e;
		}

		viewCommand = openSSLPath
			+ "openssl req -in " + fileName
			+ " -text";

		CertUtils.executeCommand(viewCommand);
	}

	private String getSubjectAltNamesAsString()
	{
		StringBuffer subjectAltNameBuf;
		String       ip;
		String       dns;
		boolean      addedEntry=false;

		subjectAltNameBuf = new StringBuffer();

		if (alternateDNSNames != null)
		{
			Iterator i = alternateDNSNames.iterator();

			while(i.hasNext())
			{
				if (addedEntry)
				{
					subjectAltNameBuf.append(',');
				}

				subjectAltNameBuf.append("DNS:");
				dns = (String) i.next();
				subjectAltNameBuf.append(dns);

				addedEntry=true;
			}
		}

		if (ipAddresses != null)
		{
			Iterator i = ipAddresses.iterator();

			while(i.hasNext())
			{
				if (addedEntry)
				{
					subjectAltNameBuf.append(',');
				}

				subjectAltNameBuf.append("IP:");
				ip = (String) i.next();
				subjectAltNameBuf.append(ip);

				addedEntry=true;
			}
		}

		return subjectAltNameBuf.toString();
	}
}
