/*
 * Holds the fixed error texts printed for RioTopology failures, each carrying a BED1 code. The
 * constants come in eight groups of five, one group per checked property. Each group has messages
 * for the local NIC, local bridge, remote NIC and remote bridge, then a fallback for when the
 * failure type cannot be determined. Across all groups the numbered codes run from 0019 to 0050
 * with no gaps, but the field order in the file does not follow code order.
 */
package com.ibm.hsc.cim.client.pi;

/**
 * Package-private, so only classes in this package can read these public fields. Each one is a
 * static final String set from a literal, so javac copies the text into the classes that use it;
 * after editing a message, recompile those classes too.
 */
class SrcDefs1 {

	/**
	 * TrailingPortStatus group, with codes 0031 to 0034 in the order local NIC, local bridge,
	 * remote NIC, remote bridge. The fallback carries a letter token in place of a number.
	 */
	public static final String TPSLN = "RioTopology Error:BED1-0031-TrailingPortStatus failure has occured on the Local NIC.";
	public static final String TPSLB = "RioTopology Error:BED1-0032-TrailingPortStatus failure has occured on the Local Bridge.";
	public static final String TPSRN = "RioTopology Error:BED1-0033-TrailingPortStatus failure has occured on the Remote NIC.";
	public static final String TPSRB = "RioTopology Error:BED1-0034-TrailingPortStatus failure has occured on the Remote Bridge.";
	public static final String TPSER = "RioTopology Error:BED1-TPSER-Unable to determine the TrailingPortStatus failure type.";

	/**
	 * LeadingPortStatus group, with codes 0027 to 0030, in the same order and with the same kind
	 * of fallback as the group above.
	 */
	public static final String LPSLN = "RioTopology Error:BED1-0027-LeadingPortStatus failure has occured on the Local NIC.";
	public static final String LPSLB = "RioTopology Error:BED1-0028-LeadingPortStatus failure has occured on the Local Bridge.";
	public static final String LPSRN = "RioTopology Error:BED1-0029-LeadingPortStatus failure has occured on the Remote NIC.";
	public static final String LPSRB = "RioTopology Error:BED1-0030-LeadingPortStatus failure has occured on the Remote Bridge.";
	public static final String LPSER = "RioTopology Error:BED1-LPSER-Unable to determine the LeadingPortStatus failure type.";

	/**
	 * LeadingPortSpeed group. Here the codes do not follow field order: the local bridge has 0037
	 * and the remote NIC has 0036, so look a code up by its field rather than by counting.
	 */
	public static final String LPSPLN = "RioTopology Error:BED1-0035-LeadingPortSpeed failure has occured on the Local NIC.";
	public static final String LPSPLB = "RioTopology Error:BED1-0037-LeadingPortSpeed failure has occured on the Local Bridge.";
	public static final String LPSPRN = "RioTopology Error:BED1-0036-LeadingPortSpeed failure has occured on the Remote NIC.";
	public static final String LPSPRB = "RioTopology Error:BED1-0038-LeadingPortSpeed failure has occured on the Remote Bridge.";
	public static final String LPSPER = "RioTopology Error:BED1-LPSPER:Unable to determine the LeadingPortSpeed failure type.";

	/**
	 * PowerControlingSystemSerial group, with codes 0039 to 0042 and an SPCN prefix in each text,
	 * including the fallback.
	 */
	public static final String PCSSLN = "RioTopology Error:BED1-0039-SPCN-PowerControlingSystemSerial failure has occured on the Local NIC.";
	public static final String PCSSLB = "RioTopology Error:BED1-0040-SPCN-PowerControlingSystemSerial failure has occured on the Local Bridge.";
	public static final String PCSSRN = "RioTopology Error:BED1-0041-SPCN-PowerControlingSystemSerial failure has occured on the Remote NIC.";
	public static final String PCSSRB = "RioTopology Error:BED1-0042-SPCN-PowerControlingSystemSerial failure has occured on the Remote Bridge.";
	public static final String PCSSER = "RioTopology Error:BED1-PCSSER-SPCN-Unable to determine the PowerControlSystemSerial failure type.";

	/**
	 * LeadingPortType group, with codes 0047 to 0050 in the order local NIC, local bridge, remote
	 * NIC, remote bridge.
	 */
	public static final String LPTLN = "RioTopology Error:BED1-0047-LeadingPortType failure has occured on the Local NIC.";
	public static final String LPTLB = "RioTopology Error:BED1-0048-LeadingPortType failure has occured on the Local Bridge.";
	public static final String LPTRN = "RioTopology Error:BED1-0049-LeadingPortType failure has occured on the Remote NIC.";
	public static final String LPTRB = "RioTopology Error:BED1-0050-LeadingPortType failure has occured on the Remote Bridge.";
	public static final String LPTER = "RioTopology Error:BED1-LPTER-Unable to determine the LeadingPortType failure.";

	/**
	 * LeadingPortLocationCode group, with codes 0019 to 0022, the lowest numbers in the class.
	 */
	public static final String LPLCLN = "RioTopology Error:BED1-0019-LeadingPortLocationCode failure has occured on the Local NIC.";
	public static final String LPLCLB = "RioTopology Error:BED1-0020-LeadingPortLocationCode failure has occured on the Local Bridge.";
	public static final String LPLCRN = "RioTopology Error:BED1-0021-LeadingPortLocationCode failure has occured on the Remote NIC.";
	public static final String LPLCRB = "RioTopology Error:BED1-0022-LeadingPortLocationCode failure has occured on the Remote Bridge.";
	public static final String LPLCER = "RioTopology Error:BED1-LPLCER-Unable to determine the LeadingPortLocationCode failure type.";

	/**
	 * TrailingPortLocationCode group, with codes 0023 to 0026 in the same four-location order.
	 */
	public static final String TPLCLN = "RioTopology Error:BED1-0023-TrailingPortLocationCode failure has occured on the Local NIC.";
	public static final String TPLCLB = "RioTopology Error:BED1-0024-TrailingPortLocationCode failure has occured on the Local Bridge.";
	public static final String TPLCRN = "RioTopology Error:BED1-0025-TrailingPortLocationCode failure has occured on the Remote NIC.";
	public static final String TPLCRB = "RioTopology Error:BED1-0026-TrailingPortLocationCode failure has occured on the Remote Bridge.";
	public static final String TPLCER = "RioTopology Error:BED1-TPLCER-Unable to determine the TrailingPortLocationCode failure type.";


	/**
	 * EnclosureLocationCode group, with codes 0043 to 0046. The texts are printed as they are, so
	 * changing a code changes what users and log searches see.
	 */
	public static final String ENLCLN = "RioTopology Error:BED1-0043-EnclosureLocationCode failure has occured on the Local NIC.";
	public static final String ENLCLB = "RioTopology Error:BED1-0044-EnclosureLocationCode failure has occured on the Local Bridge.";
	public static final String ENLCRN = "RioTopology Error:BED1-0045-EnclosureLocationCode failure has occured on the Remote NIC.";
	public static final String ENLCRB = "RioTopology Error:BED1-0046-EnclosureLocationCode failure has occured on the Remote Bridge.";
	public static final String ENLCER = "RioTopology Error:BED1-ENLCER-Unable to determine the EnclosureLocationCode failure type.";

}
