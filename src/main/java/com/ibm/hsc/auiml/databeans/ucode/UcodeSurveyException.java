package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.util.Trace;

import java.rmi.RemoteException;
import java.util.StringTokenizer;

/**
 * <P>UcodeSurveyException.java</P>
 * <p> Exception carrying a message key followed by
 * arguments separated by "~". </p>
 *
 */
public class UcodeSurveyException extends RemoteException {

	// message key followed by its arguments, separated by delim
	private String _key;
	private final static String delim = "~";
	// Trace Masks
	private final static String TRACE_MASKT = "JUCODECT";
	private final static String TRACE_MASKF = "JUCODECF";
	private final static String TRACE_MASKD = "JUCODECD";

	/**
	 * Constructs a <code>UcodeSurveyException</code> with the specified detail message.
	 * @param key the detail message
	 */
	public UcodeSurveyException(String key) {
		// set the _key = the strings passed in.
		// after a _key of "key1~arg1~arg2~arg3 where key and args are strings
		super(key);
		this._key = key;
	}

	/**
	 * Builds the text that the constructor expects. Example: TokenizeArgs("K", {"a", new
	 * Integer(3)}) gives "K~a~3". Arguments are turned into text by concatenation, so null becomes
	 * "null".
	 */
	public static String TokenizeArgs(String key, Object[] args) {
		String _key = key;
		for (int i = 0; i < args.length; i++) {
			// An argument that contains "~" comes back from getArgs as several arguments. An empty
			// argument disappears, because StringTokenizer skips empty tokens.
			_key = _key + delim + args[i];
		}
		if (Trace.LEVEL >= 2) {
			Trace.trace(TRACE_MASKF, "_key is" + _key);

		}

		return _key;

	}

	public String getKey() {
		// Let a tokenizer parse _key from the constructer. Use the separator
		// "delim" while
		// you tokenize, then get the first thing you see, which is always the
		// key string.

		StringTokenizer st = new StringTokenizer(_key, delim);
		// Leading "~" characters are skipped, since StringTokenizer treats a run of delimiters as
		// one.
		return st.nextToken();
	}

	public Object[] getArgs() {
		// Let a tokenizer parse _key from the constructor. The count of how
		// many objects
		// this tokenizer finds is the return value of Object[] getArgs()
		StringTokenizer st = new StringTokenizer(_key, delim);
		int tokens = st.countTokens();
		tokens--; // take out the first element, which is always the _key
		if (Trace.LEVEL >= 2) {
			Trace.trace(TRACE_MASKF, "_key=" + _key);
			Trace.trace(TRACE_MASKF, "TokenCount = " + tokens);

		}

		// With no arguments this returns null rather than an empty array. Example: "K~a~3" gives 2
		// tokens and returns {"a", "3"}. The arguments always come back as Strings, even when they
		// were numbers.
		if (tokens == 0) { // no arguments follow the key
			return null;
		} else {
			st.nextToken(); // skip the key, which is always the first token

			int counter = 0; // count our position.
			Object[] _convert = new Object[tokens]; // array holding the
													// arguments
			while (st.hasMoreTokens()) {
				String temp = st.nextToken();
				_convert[counter] = temp;
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "_convert=" + _convert[counter]);

				}

				counter++;
			}
			return _convert;
		}
	}
}
