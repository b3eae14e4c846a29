/*
 * Defines one-byte numeric codes that name log types, as constants that any class can reference or
 * inherit by implementing the interface. Codes from 0 to 127 are plain literals, and higher codes
 * continue in signed form.
 */
package com.ibm.hwmca.fw.log;

/**
 * Every field here is implicitly public, static and final, so each is a compile-time constant that
 * can serve as a switch case label.
 */
public interface FrameworkLogType {
	/**
	 * The numbering is sparse: values such as 1 and 4 through 8 have no constant.
	 */
	public byte SYSEVT = 0;
	public byte RETND = 2;
	public byte TEAM09 = 3;
	public byte MSP = 9;
	public byte DFC = 10;
	public byte ALTSE = 15;
	public byte KEYHN = 17;
	public byte TASKDR = 18;
	public byte CFI = 19;
	public byte PUSTAT = 20;
	public byte INIT = 21;
	public byte SIM = 22;
	
	public byte IACOMM = 34;
	public byte CPCIML = 36;
	public byte SAVRES = 37;
	public byte SSKEY = 39;
	
	public byte PUI = 45;
	public byte OPRATE = 46;
	public byte VPDMGR = 47;
	
	public byte SRVHST = 48;
	public byte CONNSV = 49;
	public byte PA = 50;
	public byte SAD = 53;
	public byte TCP = 55;
	
	public byte RVERR = 56;
	public byte RESETS = 57;
	public byte ROF1 = 58;
	
	public byte LOGDSP = 59;
	
	public byte ERROR = 61;
	public byte IPL = 62;
	
	public byte SSFERR = 64;
	public byte NOTIFY = 65;
	public byte LISTEN = 65;
	
	public byte MCANAL = 69;
	
	public byte RSANAL = 70;
	
	public byte PAPUPD = 71;
	public byte PAPWPD = 72;
	public byte VRANAL = 73;
	
	public byte PAIPPD = 76;
	
	public byte MPMCTL = 78;
	
	public byte FWORK = 85;
	
	public byte PASPPD = 92;
	
	public byte RSDISP = 93;
	public byte CLAUTH = 94;
	public byte PERSIS = 95;
	
	public byte CONMAN = 97;
	public byte LGN = 98;
	
	public byte SDI = 103;
	
	public byte ROUTER = 104;
	public byte STOD = 105;
	
	public byte ACTIVE = 106;
	public byte PROFIL = 107;
	
	public byte TIMEOP = 108;
	
	public byte PASHEL = 109;
	
	public byte CSFNLS = 110;
	
	public byte GDS = 113;
	public byte MPP = 114;
	public byte CCFMS = 115;
	
	public byte GALERT = 119;
	public byte IPE = 120;
	
	public byte CHME = 124;
	public byte AOPER = 125;
	public byte AOPLG = 126;
	
	/**
	 * 127 is the largest value a Java byte holds, so POWER is the last code that can be written as
	 * a plain literal.
	 */
	public byte POWER = 127;
	// Codes above 0x7F are kept as their signed byte value
	public byte DSKIPL = 0x81 - 256;
	public byte IPC = 0x88 - 256;
	public byte SLFIME = 0x8A - 256;
	public byte SIS = 0x8E - 256;
	public byte POKCH = 0x91 - 256;
	public byte RSCRG = 0x92 - 256;
	public byte IOPD = 0x93 - 256;
	public byte SPC = 0x98 - 256;
	public byte RES = 0x99 - 256;
	public byte IOCP = 0x9A - 256;
	public byte GCF = 0x9B - 256;
	public byte SCLP = 0x9E - 256;
	public byte EMP = 0x9F - 256;
	public byte SITC = 0xa0 - 256;
	public byte PACM = 0xa1 - 256;
	public byte RVSPER = 0xa2 - 256;
	public byte S3270 = 0xa3 - 256;
	public byte BATCH = 0xa5 - 256;
	public byte DIAL = 0xa6 - 256;
	public byte RSFDI = 0xa7 - 256;
	public byte GID = 0xab - 256;
	public byte LPAR = 0xad - 256;
	
	
	
	
	
	public byte OMARCI = 0xaf - 256;
	public byte RSRSCC = 0xb5 - 256;
	public byte PA00SR = 0xbc - 256;
	public byte APPC = 0xbd - 256;
	public byte ESCON = 0xc2 - 256;
	public byte SAWMIL = 0xc3 - 256;
	public byte REASON = 0xc4 - 256;
	public byte HNSWAP = 0xc5 - 256;
	public byte ASKDR = 0xc6 - 256;
	public byte QYEC = 0xc9 - 256;
	public byte ECU = 0xca - 256;
	public byte SYINF = 0xcb - 256;
	public byte REG = 0xcc - 256;
	public byte MCCNF = 0xcd - 256;
	public byte BUREST = 0xce - 256;
	public byte QRYSF = 0xcf - 256;
	public byte REQSEND = 0xd0 - 256;
	public byte MT = 0xd1 - 256;
	public byte SA = 0xd3 - 256;
	public byte RSF = 0xd4 - 256;
	public byte UAT = 0xd5 - 256;
	public byte CONFG = 0xd6 - 256;
	public byte RVMCER = 0xd7 - 256;
	public byte MVSPD = 0xd9 - 256;
	public byte EXCL = 0xde - 256;
	public byte EXCI = 0xdf - 256;
	public byte FMTE4 = 0xe4 - 256;
	public byte FIBER = 0xe9 - 256;
	public byte DT = 0xea - 256;
	public byte TWRSRV = 0xee - 256;
	/**
	 * Stored as 0xf0 - 256 = -16, which is 240 once widened as unsigned.
	 */
	public byte TRACE = 0xf0 - 256;
	public byte ESA = 0xf3 - 256;
	/**
	 * 0xfe - 256 is -2, so as a signed byte it sorts below every code from 0 to 127. Ordering or
	 * range checks on these codes need the unsigned value.
	 */
	public byte FEDC = 0xfe - 256;
}
