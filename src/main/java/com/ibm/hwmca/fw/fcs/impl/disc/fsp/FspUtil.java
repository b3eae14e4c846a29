package com.ibm.hwmca.fw.fcs.impl.disc.fsp;

import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Discovery utilities built on the local HSC command-line tools.
 */
public class FspUtil {
	
	/**
	 * T masks trace method entry and exit, F masks trace findings and errors, and D masks trace
	 * raw output.
	 */
	private static final String TRACE_MASKT = "XFCSFUTT";
	
	private static final String TRACE_MASKF = "XFCSFUTF";
	
	private static final String TRACE_MASKD = "XFCSFUTD";
	
	/**
	 * Folder of the HSC command-line tools; the system property
	 * com.ibm.hwmca.fw.fcs.hscbin points elsewhere (e.g. at the stand-ins in stubs/bin).
	 */
	private static final String HSC_BIN = System.getProperty("com.ibm.hwmca.fw.fcs.hscbin", "/opt/hsc/bin");
	
	private static final String LSHSC = HSC_BIN + "/lshsc";
	
	private static final String LSSYSCFG = HSC_BIN + "/lssyscfg";
	
	private FspUtil() {
		// Empty
	}
	
	/**
	 * Returns the list of physical machine IDs that are managed by HSC instances
	 * on this machine.
	 */
	public static String[] listAllManagedCecs() {
		Trace.trace(TRACE_MASKT, "-> listAllManagedCecs()");
		List mtms = new ArrayList();
		// The output is split at ';' regardless of line breaks, and the MTMS is the text after the
		// first ':' in each token.
		StringBuffer output = execPgm(LSHSC + " -i -t0");
		StringTokenizer st = new StringTokenizer(output.toString(), ";");
		String s;
		while (st.hasMoreTokens()) {
			s = st.nextToken();
			try {
				// A token without ':' gives -1, and the increment turns that into 0, so the whole
				// token is taken; for example "x: 1234" gives "1234".
				int i = s.indexOf(":");
				i++;
				String cec = s.substring(i).trim();
				// Blank tokens are skipped, such as the trailing newline after the last ';'.
				if (!cec.equals("")) {
					Trace.trace(TRACE_MASKF, "Found CEC MTMS: " + cec);
					mtms.add(cec);
				}
			}
			catch (Exception e) {
				Trace.trace(TRACE_MASKF, "Error parsing token: " + s);
				Trace.trace(TRACE_MASKF, e);
			}
		}
		String[] mtmsArray = new String[mtms.size()];
		mtmsArray = (String[])mtms.toArray(mtmsArray);
		Trace.trace(TRACE_MASKT, "<- listAllManagedCecs()");
		return mtmsArray;
	}
	
	public static String[] listAllManagedCecs2() {
		Trace.trace(TRACE_MASKT, "-> listAllManagedCecs2()");
		List mtms = new ArrayList();
		// Each output line is one machine as "type_model,serial_num"; for example "A , B" becomes
		// "A_B".
		StringBuffer output = execPgm(LSSYSCFG + " -r sys -F \"type_model,serial_num\"");
		StringTokenizer st = new StringTokenizer(output.toString(), "\n");
		String s;
		while (st.hasMoreTokens()) {
			s = st.nextToken();
			try {
				// A line without a comma makes substring throw, so the line is logged and skipped.
				int i = s.indexOf(",");
				String cec = s.substring(0, i).trim() + "_" + s.substring(i + 1).trim();
				if (!cec.equals("")) {
					Trace.trace(TRACE_MASKF, "Found CEC MTMS: " + cec);
					mtms.add(cec);
				}
			}
			catch (Exception e) {
				Trace.trace(TRACE_MASKF, "Error parsing token: " + s);
				Trace.trace(TRACE_MASKF, e);
			}
		}
		String[] mtmsArray = new String[mtms.size()];
		mtmsArray = (String[])mtms.toArray(mtmsArray);
		Trace.trace(TRACE_MASKT, "<- listAllManagedCecs2()");
		return mtmsArray;
	}
	
	/**
	 * Returns the IP addresses for the HMCs that are managing the specified
	 * physical machine.
	 * @param mtms The physical machine ID (machine type, model, serial).
	 * @return The IP addresses of the HMCs that are managing the specified
	 * physical machine.
	 */
	public static InetAddress[] listHmcsManagingCec(String mtms) {
		Trace.trace(TRACE_MASKF, "-> listHmcsManagingCec(" + mtms + ")");
		if (mtms == null) 
			throw new IllegalArgumentException("MTMS may not be null");
		
		List hmcs = new ArrayList();
		// Each ';'-separated token is expected to start with an address before a ':', and the rest
		// of the token is ignored.
		StringBuffer output = execPgm(LSHSC + " -i -r -c \"" + mtms + "\"");
		StringTokenizer st = new StringTokenizer(output.toString(), ";");
		String s;
		while (st.hasMoreTokens()) {
			s = st.nextToken();
			try {
				s = s.trim();
				if (!s.equals("")) {
					// A token without ':' makes substring throw, and the outer catch logs it and
					// moves on.
					int i = s.indexOf(":");
					String ipString = s.substring(0, i).trim();
					Trace.trace(TRACE_MASKD, "Found IP string: " + ipString);
					try {
					// Addresses that do not resolve are dropped, so the result can be shorter than
					// the number of tokens.
					InetAddress iaddr = InetAddress.getByName(ipString);
					hmcs.add(iaddr);
					Trace.trace(TRACE_MASKF, "Resolved Address: " + ipString);
					}
					catch (UnknownHostException uhe) {
						Trace.trace(TRACE_MASKF, "Unable to resolve host IP.  Ignorning");
					}
					catch (SecurityException se) {
						Trace.trace(TRACE_MASKF, "Unable to resolve host IP due to security restrictions.  Ignorning.");
					}
				}
			}
			catch (Exception e) {
				Trace.trace(TRACE_MASKF, "Error parsing token: " + s);
				Trace.trace(TRACE_MASKF, e);
			}
		}
		InetAddress[] hmcsArray = new InetAddress[hmcs.size()];
		hmcsArray = (InetAddress[])hmcs.toArray(hmcsArray);
		Trace.trace(TRACE_MASKF, "<- listHmcsManagingCec(" + mtms + ")");
		return hmcsArray;
	}
	
	/**
	 * Returns the IP addresses of the HMCs that are managing a list of physical
	 * machines.
	 * @param mtms An array of physical machine ID strings (machine type, model,
	 * serial).
	 * @return The IP addresses of the HMCs that are managing the specified
	 * physical machines.
	 */
	public static InetAddress[] listHmcsManagingCecs(String[] mtms) {
		Trace.trace(TRACE_MASKT, "-> listHmcsManagingCecs()");
		if (mtms == null)
			throw new IllegalArgumentException("MTMS array may not be null");
		
		List iaddrs = new ArrayList();
		// An HMC that manages several machines appears once per machine, because duplicates are
		// not removed. A null element throws from listHmcsManagingCec.
		for (int i = 0; i < mtms.length; i++) {
			InetAddress[] ips = listHmcsManagingCec(mtms[i]);
			for (int j = 0; j < ips.length; j++) {
				iaddrs.add(ips[j]);
			}
		}
		
		InetAddress[] iaddrsArray = new InetAddress[iaddrs.size()];
		iaddrsArray = (InetAddress[])iaddrs.toArray(iaddrsArray);
		Trace.trace(TRACE_MASKT, "<- listHmcsManagingCecs()");
		return iaddrsArray;
	}
	
	private static StringBuffer execPgm(String programName) {
		Trace.trace(TRACE_MASKT, "-> execPgm(" + programName + ")");
		StringBuffer buffer = new StringBuffer();
		try {
			// The command string is split at whitespace and run without a shell, and only standard
			// output is read.
			Process process = Runtime.getRuntime().exec(programName);
			BufferedReader br = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String s = null;
			while( (s = br.readLine()) != null) {
				Trace.trace(TRACE_MASKD, "read: " + s);
				buffer.append(s);
				// Every line ends in "\n", so callers can split on it and the output is never left
				// without a trailing newline.
				buffer.append("\n");
			}
			br.close();
		}
		catch (IOException ioe) {
			Trace.trace(TRACE_MASKF, ioe);
		}
		Trace.trace(TRACE_MASKT, "<- execPgm(" + programName + "): " +
			buffer.toString());
		return buffer;
	}
	
	public static InetAddress[] findAllHmcs() {
		return FspUtil.listHmcsManagingCecs(FspUtil.listAllManagedCecs());
	}
	
	public static void main(String[] args) {
		// The tool reports through the trace: records go to fsputil.out in the current folder.
		Trace.setDefaultOutput("fsputil.out");
		String[] array1 = FspUtil.listAllManagedCecs(); 
		FspUtil.listHmcsManagingCecs(array1);
	}
}
