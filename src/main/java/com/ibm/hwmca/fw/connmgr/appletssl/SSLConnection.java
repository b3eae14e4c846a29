/*
 * Opens a TCP socket and runs an SSL 3.0 client handshake over it using anonymous Diffie-Hellman,
 * RC4 encryption and MD5 record MACs, then offers stream-style read and write of application data.
 * The constructor calls doHandshake, which sends the client hello, loops readServerResponse until
 * ServerHelloDone, sends key exchange and change cipher spec, derives keys in computeSecrets,
 * sends Finished, then loops until the server's Finished verifies. Every handshake message sent,
 * and every received one except hello request and finished, is appended to savedHandshakes, which
 * both Finished computations hash. Outgoing records go through write, which MACs and encrypts once
 * clientRC4 exists; incoming records go through readRecord, which decrypts and checks the MAC once
 * serverRC4 exists.
 */
package com.ibm.hwmca.fw.connmgr.appletssl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.security.SecureRandom;

public class SSLConnection implements SSLConstants {

	private boolean isExportable; // is exportable cipherspec selected
	
	private int cipherSpec; // cipher spec selected
	private int compressionAlgorithm; // compression selected
	
	/**
	 * Reset to 0 by writeChangeCipherSpec and incremented by write after every record, plaintext
	 * or not, so the value fed into each MAC counts records sent since the change cipher spec.
	 */
	private long clientSeqNum; // number of write records sent to server
	/**
	 * Reset to 0 when the server's change cipher spec arrives and incremented only after a
	 * record's MAC has verified.
	 */
	private long serverSeqNum; // number of read records received from server
	
	private byte[] sessionId; // session id given by server
	/**
	 * Filled by computeSecrets as three 16-byte MD5 outputs at offsets 0, 16 and 32.
	 */
	private byte[] masterSecret = new byte[48]; // master secret for this session
	private byte[] clientRandom = new byte[32]; // client random value
	private byte[] serverRandom = new byte[32]; // server random value
	/**
	 * Set while handling the server key exchange, with any leading zero sign byte removed, and
	 * overwritten with zeros by computeSecrets once the master secret exists.
	 */
	private byte[] preMasterSecret; // Diffie-Hellman shared secret
	
	private byte[] clientWriteMACSecret = new byte[16]; // client MAC generation secret
	private byte[] serverWriteMACSecret = new byte[16]; // server MAC generation secret
	private byte[] clientWriteKey = new byte[16]; // client secret key
	private byte[] serverWriteKey = new byte[16]; // server secret key
	
	private BigInteger serverKeyExchangeModulus;
	private BigInteger serverKeyExchangeExponent;
	
	/**
	 * The hello-done and finished flags end the two read loops in doHandshake; the certificate
	 * request flag makes doHandshake send the no-certificate alert before the key exchange.
	 */
	private boolean serverKeyExchangeReceived = false; // have we received the server key exchange msg?
	private boolean serverHelloDoneReceived = false; // have we received the server hello done msg?
	private boolean serverFinishedReceived = false; // have we received the server finished msg?
	private boolean serverCertRequestReceived = false; // have we received the server client cert request msg?
	
	/**
	 * Holds each handshake message with its 4-byte header, in wire order; both Finished hashes
	 * need these exact bytes.
	 */
	private ByteArrayOutputStream savedHandshakes = new ByteArrayOutputStream(1024); // the raw handshake message sent/received
	
	/**
	 * Shared by computeSecrets, writeFinished and server Finished verification, each of which
	 * calls init before use; write and readRecord build their own MD5 instead.
	 */
	private MD5 md5 = new MD5(); // MD5 digest object
	private SHA1 sha1 = new SHA1(); // SHA digest object
	
	/**
	 * Stays null until doHandshake has derived keys; once set, write switches from plaintext
	 * records to MACed, encrypted ones.
	 */
	RC4 clientRC4 = null; // RC4 cipher for client->server
	RC4 serverRC4 = null; // RC4 cipher for server->client
	
	/**
	 * Set while handling the server key exchange; writeClientKeyExchange needs it, so it has to be
	 * filled before the client key exchange is sent.
	 */
	private DHParms dhParms;
	
	private Socket socket;
	private DataInputStream in;
	private DataOutputStream out;
	private BufferedOutputStream bufOut;

	/**
	 * Reused for every incoming record, both during the handshake and in read(); read() keeps
	 * serving bytes out of its content buffer between calls.
	 */
	private final SSLRecord inputRecord = new SSLRecord();
	
	/**
	 * Four-byte sender labels hashed into the Finished values, the client one when sending
	 * Finished and the server one when checking the server's.
	 */
	private static final byte[] SENDER_CLIENT = {0x43, 0x4c, 0x4e, 0x54};
	private static final byte[] SENDER_SERVER = {0x53, 0x52, 0x56, 0x52};
	/**
	 * Filled with fixed byte values in the static initializer; the MD5 pads are 48 bytes and the
	 * SHA pads 40, with the first pad used in each inner hash and the second in each outer hash.
	 */
	private static final byte[] PAD1_MD5 = new byte[48];
	private static final byte[] PAD2_MD5 = new byte[48];
	
	private static final byte[] PAD1_SHA = new byte[40];
	private static final byte[] PAD2_SHA = new byte[40];
	
	private static boolean debug = false;
	
	/**
	 * Returns only after the full handshake has succeeded; on any IOException during it the socket
	 * is closed and the exception rethrown.
	 */
	public SSLConnection(String hostname, int hostport) throws IOException {
		this.socket = new Socket(hostname, hostport);
		this.in = new DataInputStream(new BufferedInputStream(this.socket.getInputStream()));
		// The buffered stream is kept separately so that each record, written piecewise through
		// out, leaves the socket in one flush.
		this.bufOut = new BufferedOutputStream(this.socket.getOutputStream());
		this.out = new DataOutputStream(this.bufOut);
		try {
			this.doHandshake();
		} catch(IOException e) {
			this.socket.close();
			throw e;
		}
	}

	private void doHandshake() throws IOException {
		debugPrint("Sending client hello");
		this.writeClientHello();
		
		// Keep reading server responses until we receive the Server Hello Done message.
		while(!this.serverHelloDoneReceived) {
			this.readServerResponse();
		}
		
		if(this.serverCertRequestReceived) {
			writeClientCertificate();
		}
		
		// The key exchange needs dhParms from the server key exchange, so it can only follow the
		// first loop; change cipher spec goes out while clientRC4 is still null, so it is sent in
		// plaintext.
		this.writeClientKeyExchange();
		this.writeChangeCipherSpec();
		this.computeSecrets();
		// Initialize the client RC4
		this.clientRC4 = new RC4();
		this.clientRC4.init(this.clientWriteKey);
		
		this.writeFinished();
		
		// Keep reading server responses until we receive the Server Finished message.
		while(!this.serverFinishedReceived) {
			this.readServerResponse();
		}
	}
	
	/**
	 * The hello body is version, 32-byte random at offset 2, empty session id, a two-entry cipher
	 * suite list and one compression method.
	 */
	private void writeClientHello() throws IOException {
		byte[] clientHello = new byte[] {
            0x03, 0x00, // protocol version 3.0
            
            0x00, 0x00, 0x00, 0x00, // client random       
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 
            0x00, 0x00, 0x00, 0x00, 
            0x00, 0x00, 0x00, 0x00, 
            
            0x00, // session id length
            
            0x00, 0x04, // cipher suite length
               
            0x00,
            0x18, // SSLv3 DH_anon_WITH_RC4_128_MD5  
               
            0x00,
            0x17, // SSLv3 DH_anon_EXPORT_WITH_RC4_40_MD5

            0x01, // compression method length

            0x00 // compression method: none
		};
		
       // The first four random bytes are replaced by the current time in seconds, big-endian; a
       // time of 0x01020304 gives bytes 01 02 03 04. The field is kept for key derivation and
       // copied into the hello.
       new SecureRandom().nextBytes(clientRandom);
       int time = (int)(System.currentTimeMillis() / 1000);
   
       clientRandom[0] = (byte)((time >> 24) & 0xFF);
       clientRandom[1] = (byte)((time >> 16) & 0xFF);
       clientRandom[2] = (byte)((time >> 8) & 0xFF);
       clientRandom[3] = (byte)((time) & 0xFF);
       
       // copy client random into client hello block.
       System.arraycopy(clientRandom, 0, clientHello, 2, clientRandom.length);
		
       
        writeHandshake((byte)1, clientHello); // client hello
	}

	/**
	 * The body is a 2-byte big-endian length followed by the public value as
	 * BigInteger.toByteArray gives it, two's complement, so a value with its top bit set carries
	 * one extra leading zero byte; a 128-byte such value is sent as 129 bytes with length 0x0081.
	 */
	private void writeClientKeyExchange() throws IOException {
		byte[] Yc = dhParms.getOurPublicValue().toByteArray();
		debugPrint("first byte of our public value: " + Integer.toHexString(0xFF & (int)Yc[0]));
		
		byte[] keyExchange = new byte[Yc.length + 2];
		
		keyExchange[0] = (byte)(Yc.length >> 8);
		keyExchange[1] = (byte)(Yc.length);
		System.arraycopy(Yc, 0, keyExchange, 2, Yc.length);
		
		writeHandshake((byte)16, keyExchange); // client key exchange
		
		debugPrint("Sent DH client key exchange");
	}
	
	/**
	 * Sends an alert record in place of a certificate message; the socket stays open and
	 * doHandshake carries on with the key exchange.
	 */
	private void writeClientCertificate() throws IOException {
		// We don't have a client cert to send, so send a fatal no certificate alert.
		writeAlert((byte)2, (byte)41);
	}
	
	/**
	 * Each 16-byte block is MD5(secret, SHA1(label, secret, randoms)), with a label of one, two,
	 * three or four repeated bytes. The master secret uses the pre-master secret and
	 * client-then-server randoms; the key expansion uses the master secret and server-then-client
	 * randoms. Needs preMasterSecret, both randoms and cipherSpec set first. If cipherSpec matches
	 * neither case, the write keys keep their earlier contents.
	 */
	private void computeSecrets() {
		this.sha1.init();
		this.md5.init();
		
		byte[] sha1sum = new byte[20];
		byte[] md5sum = new byte[16];

		// master secret is built from three MD5(SHA1) blocks
		sha1.init();
		sha1.update((byte)0x41);
		sha1.update(preMasterSecret, 0, preMasterSecret.length);
		sha1.update(clientRandom, 0, clientRandom.length);
		sha1.update(serverRandom, 0, serverRandom.length);
		sha1.dump(sha1sum, 0);
		
		md5.init();
		md5.update(preMasterSecret, 0, preMasterSecret.length);
		md5.update(sha1sum, 0, sha1sum.length);
		md5.dump(masterSecret, 0);
		
		sha1.init();
		sha1.update((byte)0x42);
		sha1.update((byte)0x42);
		sha1.update(preMasterSecret, 0, preMasterSecret.length);
		sha1.update(clientRandom, 0, clientRandom.length);
		sha1.update(serverRandom, 0, serverRandom.length);
		sha1.dump(sha1sum, 0);
		
		md5.init();
		md5.update(preMasterSecret, 0, preMasterSecret.length);
		md5.update(sha1sum, 0, sha1sum.length);
		md5.dump(masterSecret, 16);
		
		sha1.init();
		sha1.update((byte)0x43);
		sha1.update((byte)0x43);
		sha1.update((byte)0x43);
		sha1.update(preMasterSecret, 0, preMasterSecret.length);
		sha1.update(clientRandom, 0, clientRandom.length);
		sha1.update(serverRandom, 0, serverRandom.length);
		sha1.dump(sha1sum, 0);
		
		md5.init();
		md5.update(preMasterSecret, 0, preMasterSecret.length);
		md5.update(sha1sum, 0, sha1sum.length);
		md5.dump(masterSecret, 32);
		
		// Zero out preMasterSecret for security reasons.
		for(int i = 0; i < preMasterSecret.length; i++) {
			preMasterSecret[i] = 0x00;
		}
		
		// Key expansion: the first block becomes the client MAC secret, the second the server MAC
		// secret, and the third and fourth form the 32-byte keyBlock.
		sha1.init();
		sha1.update((byte)0x41);
		sha1.update(masterSecret, 0, masterSecret.length);
		sha1.update(serverRandom, 0, serverRandom.length);
		sha1.update(clientRandom, 0, clientRandom.length);
		sha1.dump(sha1sum, 0);
		
		md5.init();
		md5.update(masterSecret, 0, masterSecret.length);
		md5.update(sha1sum, 0, sha1sum.length);
		md5.dump(clientWriteMACSecret, 0);
		
		sha1.init();
		sha1.update((byte)0x42);
		sha1.update((byte)0x42);
		sha1.update(masterSecret, 0, masterSecret.length);
		sha1.update(serverRandom, 0, serverRandom.length);
		sha1.update(clientRandom, 0, clientRandom.length);
		sha1.dump(sha1sum, 0);
		
		md5.init();
		md5.update(masterSecret, 0, masterSecret.length);
		md5.update(sha1sum, 0, sha1sum.length);
		md5.dump(serverWriteMACSecret, 0);
		
		byte[] keyBlock = new byte[32];
		
		sha1.init();
		sha1.update((byte)0x43);
		sha1.update((byte)0x43);
		sha1.update((byte)0x43);
		sha1.update(masterSecret, 0, masterSecret.length);
		sha1.update(serverRandom, 0, serverRandom.length);
		sha1.update(clientRandom, 0, clientRandom.length);
		sha1.dump(sha1sum, 0);
		
		md5.init();
		md5.update(masterSecret, 0, masterSecret.length);
		md5.update(sha1sum, 0, sha1sum.length);
		md5.dump(keyBlock, 0);
		
		sha1.init();
		sha1.update((byte)0x44);
		sha1.update((byte)0x44);
		sha1.update((byte)0x44);
		sha1.update((byte)0x44);
		sha1.update(masterSecret, 0, masterSecret.length);
		sha1.update(serverRandom, 0, serverRandom.length);
		sha1.update(clientRandom, 0, clientRandom.length);
		sha1.dump(sha1sum, 0);
		
		md5.init();
		md5.update(masterSecret, 0, masterSecret.length);
		md5.update(sha1sum, 0, sha1sum.length);
		md5.dump(keyBlock, 16);
		
		switch(this.cipherSpec) {
		// 0x0018 = DH_anon_WITH_RC4_128_MD5
		case 24:
			// The full-strength suite takes each 16-byte RC4 key straight from keyBlock: bytes 0
			// to 15 for the client, 16 to 31 for the server.
			System.arraycopy(keyBlock, 0, this.clientWriteKey, 0, 16);
			System.arraycopy(keyBlock, 16, this.serverWriteKey, 0, 16);
			break;
		
		// 0x0017 = DH_anon_EXPORT_WITH_RC4_40_MD5
		case 23:
			// We have to truncate/rehash for exportable cipher suites
			byte[] preKey = new byte[5];
			
			// Each export key is 5 bytes of keyBlock hashed by MD5 with both randoms into 16
			// bytes: bytes 0 to 4 with client then server random for the client key, bytes 5 to 9
			// with server then client random for the server key.
			System.arraycopy(keyBlock, 0, preKey, 0, 5);
			md5.init();
			md5.update(preKey, 0, 5);
			md5.update(clientRandom, 0, clientRandom.length);
			md5.update(serverRandom, 0, serverRandom.length);
			md5.dump(this.clientWriteKey, 0);
			
			System.arraycopy(keyBlock, 5, preKey, 0, 5);
			md5.init();
			md5.update(preKey, 0, 5);
			md5.update(serverRandom, 0, serverRandom.length);
			md5.update(clientRandom, 0, clientRandom.length);
			md5.dump(this.serverWriteKey, 0);
			break;
		}
	}

	/**
	 * The 36-byte body is a 16-byte MD5 value followed by a 20-byte SHA1 value. Each takes two
	 * passes: inner over the saved handshakes, sender label, master secret and first pad; outer
	 * over master secret, second pad and the inner result. Must run after computeSecrets.
	 */
	private void writeFinished() throws IOException {
		byte[] finished = new byte[36];
		// The snapshot is taken before this Finished is added; writeHandshake appends it
		// afterwards, so the server Finished check later includes it.
		byte[] handshakes = this.savedHandshakes.toByteArray();
		byte[] md5sum = new byte[16];
		byte[] sha1sum = new byte[20];
		
		md5.init();
		md5.update(handshakes, 0, handshakes.length);
		md5.update(SENDER_CLIENT, 0, SENDER_CLIENT.length);
		md5.update(masterSecret, 0, masterSecret.length);
		md5.update(PAD1_MD5, 0, PAD1_MD5.length);
		md5.dump(md5sum, 0);
		
		md5.init();
		md5.update(masterSecret, 0, masterSecret.length);
		md5.update(PAD2_MD5, 0, PAD2_MD5.length);
		md5.update(md5sum, 0, md5sum.length);
		md5.dump(finished, 0);
		
		sha1.init();
		sha1.update(handshakes, 0, handshakes.length);
		sha1.update(SENDER_CLIENT, 0, SENDER_CLIENT.length);
		sha1.update(masterSecret, 0, masterSecret.length);
		sha1.update(PAD1_SHA, 0, PAD1_SHA.length);
		sha1.dump(sha1sum, 0);		
		
		sha1.init();
		sha1.update(masterSecret, 0, masterSecret.length);
		sha1.update(PAD2_SHA, 0, PAD2_SHA.length);
		sha1.update(sha1sum, 0, sha1sum.length);
		sha1.dump(finished, 16);
		
		// Goes out encrypted, since doHandshake set clientRC4 before calling this.
		this.writeHandshake((byte)20, finished); // finished
		
		debugPrint("Sent finished message");
	}
	
	/**
	 * Content passed to writeHandshake must be at most 16380 bytes so that it fits after the
	 * 4-byte header.
	 */
	private final byte[] handshakeBlock = new byte[16384];
	
	/**
	 * Prepends the type and a 24-bit big-endian length, so a 36-byte Finished gets header 20, 0,
	 * 0, 36. Sends the result as one record and then appends the same bytes to savedHandshakes.
	 */
	private void writeHandshake(byte handshakeType, byte[] content) throws IOException {
		this.handshakeBlock[0] = handshakeType;
		this.handshakeBlock[1] = (byte)((content.length >> 16) & 0x0FF);
		this.handshakeBlock[2] = (byte)((content.length >> 8) & 0x0FF);
		this.handshakeBlock[3] = (byte)(content.length & 0x0FF);
		System.arraycopy(content, 0, this.handshakeBlock, 4, content.length);
		
		write(this.handshakeBlock, 0, content.length + 4, (byte)22); // handshake record
		this.savedHandshakes.write(this.handshakeBlock, 0, content.length + 4);
	}
	
	private final byte[] alertBlock = new byte[2];
	
	private static final byte[] changeCipherSpecBlock = { (byte)0x01 };
	
	/**
	 * Goes through write, so an alert is encrypted and MACed once clientRC4 exists and plaintext
	 * before that.
	 */
	private void writeAlert(byte alertLevel, byte alertDescription) throws IOException {
		this.alertBlock[0] = alertLevel;
		this.alertBlock[1] = alertDescription;
		
		write(this.alertBlock, 0, this.alertBlock.length, (byte)21); // alert record
	}
	
	private void writeChangeCipherSpec() throws IOException {
		write(changeCipherSpecBlock, 0, 1, (byte)20); // change cipher spec record

		debugPrint("Sent Change Cipher Spec message");

		// write has just incremented the counter for this record, so the reset must come after it;
		// the first encrypted record then uses sequence number 0.
		this.clientSeqNum = 0;
	}
	
	// room for a full record plus its MAC
	private final byte[] writeBlock = new byte[16384 + 2048]; 
	
	/**
	 * Data over 16384 bytes is split recursively, so 20000 bytes become records of 16384 and 3616;
	 * the splitting call returns before the increment, leaving one increment per record sent. An
	 * encrypted record carries the data and its 16-byte MAC, and its length field is the data
	 * length plus 16.
	 */
	private void write(byte[] content, int offset, int length, byte ssl_type) throws IOException {
		if(length > 16384) {
			write(content, offset, 16384, ssl_type);
			write(content, offset + 16384, length - 16384, ssl_type);
			return;
		} else if(this.clientRC4 != null){
			int actualLength = length + 16;
			
			byte[] mac = new byte[16];
			MD5 m = new MD5();
			m.init();
			m.update(this.clientWriteMACSecret, 0, this.clientWriteMACSecret.length);
			m.update(PAD1_MD5, 0, PAD1_MD5.length);

			// Emits the 64-bit sequence number most significant byte first; sequence 1 gives seven
			// zero bytes and then 01.
			for(int i = 56; i >= 0; i -= 8) {
				m.update((byte)(this.clientSeqNum >> i));
			}

			m.update(ssl_type);
			m.update((byte)(length >> 8));
			m.update((byte)length);

			m.update(content, offset, length);

			m.dump(mac, 0);

			m.init();
			m.update(this.clientWriteMACSecret, 0, this.clientWriteMACSecret.length);
			m.update(PAD2_MD5, 0, PAD2_MD5.length);
			m.update(mac, 0, 16);
			m.dump(mac, 0);
			
			// Data and then MAC are encrypted with one continuing RC4 keystream, so they must be
			// processed in this order, matching how the peer decrypts them.
			this.clientRC4.processBytes(content, offset, length, this.writeBlock, 0);
			this.clientRC4.processBytes(mac, 0, mac.length, this.writeBlock, length);

			this.out.writeByte(ssl_type);
			this.out.writeByte(3);
			this.out.writeByte(0);
			this.out.writeShort(actualLength);
			this.out.write(this.writeBlock, 0, actualLength);

			this.bufOut.flush();
		} else { // send the data as plaintext
			this.out.writeByte(ssl_type);
			this.out.writeByte(3);
			this.out.writeByte(0);
			this.out.writeShort(length);
			this.out.write(content, offset, length);
			this.bufOut.flush();
		}
		
		this.clientSeqNum++;
	}
	
	/**
	 * Handles one incoming record. Record types other than 20 to 23 are read and dropped without
	 * any action.
	 */
	private void readServerResponse() throws IOException {
		this.readRecord(this.inputRecord);
		
		switch(this.inputRecord.type) {
		case 22: // handshake
			debugPrint("received: Handshake");
			this.processHandshakes(this.inputRecord);
			break;
		
		case 20: // change cipher spec
			debugPrint("received: Change Cipher Spec");
			// A second change cipher spec is refused with fatal alert 10; the first one starts
			// server-side decryption with a fresh sequence count.
			if(this.serverRC4 != null) {
				this.writeAlert((byte)2, (byte)10);
				this.closeConnection();
				throw new IOException("Received unexpected ChangeCipherSpec message.");
			}
			
			this.serverRC4 = new RC4();
			this.serverRC4.init(this.serverWriteKey);
			
			this.serverSeqNum = 0;
			break;
		
		case 21: // alert
			debugPrint("received: Alert");
			this.processAlerts(this.inputRecord);

			break;
			
		case 23: // application data
			debugPrint("received: Application Data");
			this.processApplicationData(this.inputRecord);
			break;
		}
	}
	
	/**
	 * Reads the 5-byte header and the body. With serverRC4 set, the last 16 bytes are the
	 * encrypted MAC: the content is decrypted first, then the MAC, and the expected MAC is rebuilt
	 * over serverSeqNum, type, content length and content. Any differing byte sends fatal alert
	 * 20, closes the connection and throws.
	 */
	private void readRecord(SSLRecord record) throws IOException {
	    record.type = in.readByte();
	    record.majorVersion = in.readByte();
	    record.minorVersion = in.readByte();
	    record.length = in.readShort();
	    
	    byte[] buf = new byte[record.length];
	    this.in.readFully(buf);
	    
	    if(this.serverRC4 != null) {
	    	int contentLen = buf.length - 16;
	    	// The length drops to the content length; a 56-byte encrypted record holding a 40-byte
	    	// handshake becomes length 40.
	    	record.length = (short)(contentLen);

	    	// allocate a new content buffer if necessary
	    	if((record.content == null) || (record.content.length < contentLen)) {
		    	record.content = new byte[contentLen];
	    	}
	    	
	    	byte[] unencryptedMAC = new byte[16];
	    	byte[] mac = new byte[16];
	    	
	    	this.serverRC4.processBytes(buf, 0, contentLen, record.content, 0);
		    this.serverRC4.processBytes(buf, contentLen, 16, unencryptedMAC, 0);
			
		    MD5 m = new MD5();
		    m.init();
		    m.update(this.serverWriteMACSecret, 0, this.serverWriteMACSecret.length);
		    m.update(PAD1_MD5, 0, PAD1_MD5.length);

			for(int i = 56; i >= 0; i -= 8) {
				m.update((byte)(this.serverSeqNum >> i));
			}

			m.update(record.type);
			m.update((byte)(contentLen >> 8));
			m.update((byte)contentLen);

			m.update(record.content, 0, contentLen);
			m.dump(mac, 0);

			m.init();
			m.update(this.serverWriteMACSecret, 0, this.serverWriteMACSecret.length);
			m.update(PAD2_MD5, 0, PAD2_MD5.length);
			m.update(mac, 0, mac.length);
			m.dump(mac, 0);
			
			//check the MAC
			for(int i = 0; i < mac.length; i++) {
				if(mac[i] != unencryptedMAC[i]) {
					this.writeAlert((byte)2, (byte)20);
					this.closeConnection();
					throw new IOException("MAC mismatch");
				}
			}

			this.serverSeqNum++;
	    } else {
	    	// allocate a new content buffer if necessary
	    	if((record.content == null) || (record.content.length < record.length)) {
	    		// When the existing buffer is too small, the freshly read buffer is adopted
	    		// instead of being copied.
	    		record.content = buf; // steal the buffer used for reading
	    	} else {
	    		System.arraycopy(buf, 0, record.content, 0, record.length);
	    	}
	    }
	}
	
	/**
	 * Walks the record as level/description byte pairs. Close notify closes the socket without
	 * throwing and the loop carries on; descriptions 10, 20, 30, 40 and 47 close and throw
	 * whatever their level; 41 to 46 throw only at level 2 and are otherwise logged; any other
	 * description throws without closing.
	 */
	private void processAlerts(SSLRecord alert) throws IOException {
		for(int idx = 0; idx < alert.length; idx += 2) {
			byte alertLevel = alert.content[idx];
			byte alertDescription = alert.content[idx + 1];
			
			switch(alertDescription) {
			case 0: // close notify
				debugPrint("ALERT: Received Close Notify message.");
				this.closeConnection();
				break;
			
			case 10: // unexpected message
				this.closeConnection();
				throw new IOException("ALERT: Unexpected message");
				
			case 20: // bad record mac
				this.closeConnection();
				throw new IOException("ALERT: Bad record mac.");
			
			case 30: // decompression failure
				this.closeConnection();
				throw new IOException("ALERT: Decompression failure.");
			
			case 40: // handshake failure
				this.closeConnection();
				throw new IOException("ALERT: Handshake failure.");
			
			// certificate problems
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
				if(alertLevel == 2) {
					this.closeConnection();
					throw new IOException("Fatal: Certificate error.");
				} else {
					debugPrint("Received Warning Alert: Certificate problem [" + alertDescription + "]."); 
				}
				
				break;
			
			case 47: // illegal parameter
				this.closeConnection();
				throw new IOException("Illegal Parameter.");
				
			default:
				debugPrint("Unknown Alert");
				throw new IOException("Unknown Alert");
			}
		}
	}
	
	/**
	 * One record can carry several handshake messages, and idx walks across them. Server hello and
	 * server key exchange move idx field by field; hello request moves past only its header;
	 * certificate request, hello done and finished move past the header plus the stated length.
	 */
	private void processHandshakes(SSLRecord handshake) throws IOException {
		int idx = 0;
		
		while(idx < handshake.length) {
			byte handshakeType = handshake.content[idx];
			
			// A 24-bit big-endian length; bytes 00 01 2C give 300.
			int handshakeLen = ((handshake.content[idx + 1] & 0x0FF) << 16) 
				| ((handshake.content[idx + 2] & 0x0FF) << 8)
				| (handshake.content[idx + 3] & 0x0FF);
			
			debugPrint("processHandshake(): len=" + handshakeLen);
			
			if((handshakeType != 0) && (handshakeType != 20)) {
				// HelloRequest and Finished messages are not part of the finished hash.
				this.savedHandshakes.write(handshake.content, idx, handshakeLen + 4);
			}
			
			switch(handshakeType) {
			case 0: // hello request
				debugPrint("processHandshake():  HelloRequest");
				idx += 4;
				// ignore this message
				break;
				
			// Layout: version, 32-byte server random, a session id length byte and that many
			// bytes, a 2-byte cipher suite and one compression byte.
			case 2: // server hello
				debugPrint("processHandshake():  ServerHello");
				idx += 4;
				
				// Server version is only logged.
				byte major = handshake.content[idx];
				idx += 1;
				
				byte minor = handshake.content[idx];
				idx += 1;
				
				// Server Random Value
				System.arraycopy(handshake.content, idx, this.serverRandom, 0, 32);
				idx += 32;
				
				// Get the session id
				int sessionIdLen = (int)handshake.content[idx];
				idx += 1;
				
				this.sessionId = new byte[sessionIdLen];
				System.arraycopy(handshake.content, idx, this.sessionId, 0, sessionIdLen);
				idx += sessionIdLen;
				
				// cipher spec
				this.cipherSpec = ((handshake.content[idx] & 0x0FF) << 8) | (handshake.content[idx + 1] & 0x0FF);
				switch(this.cipherSpec) {
				case 23:
					this.isExportable = true;
					break;
				
				default:
					this.isExportable = false;
					break;
				}
				idx += 2;
				
				this.compressionAlgorithm = handshake.content[idx] & 0x0FF;
				idx += 1;
				
				debugPrint("version=[" + major + "," + minor + "]; " +
							"cipherSpec=[" + this.cipherSpec + "]; " +
							"compressionAlgorithm=[" + this.compressionAlgorithm + "].");
				break;
				
			// Any certificate message ends the handshake with an IOException, without sending an
			// alert.
			case 11: // certificate
				debugPrint("processHandshake():  Certificate");
				idx += 4;
				throw new IOException("Server sent a certificate");
				
			// p, g and Ys each arrive as a 2-byte length followed by that many bytes, read as a
			// positive big-endian integer. An IllegalArgumentException from DHParms is rethrown as
			// IOException.
			case 12: // server key exchange
				debugPrint("processHandshake():  ServerKeyExchange");
				idx += 4;
				
				debugPrint("reading the diffie-hellman parameters");
				
				int pLen = ((handshake.content[idx] & 0x0FF) << 8)
							| (handshake.content[idx + 1] & 0x0FF);
				idx += 2;
				
				byte[] p = new byte[pLen];
				System.arraycopy(handshake.content, idx, p, 0, p.length);
				BigInteger dh_p = new BigInteger(1, p);
				idx += pLen;
				debugPrint("dh_p=" + dh_p);
				
				int gLen = ((handshake.content[idx] & 0x0FF) << 8)
							| (handshake.content[idx + 1] & 0x0FF);				
				idx += 2;
				
				byte[] g = new byte[gLen];
				System.arraycopy(handshake.content, idx, g, 0, g.length);
				BigInteger dh_g = new BigInteger(1, g);
				idx += gLen;
				debugPrint("dh_g=" + dh_g);
				
				int YsLen = ((handshake.content[idx] & 0x0FF) << 8)
							| (handshake.content[idx + 1] & 0x0FF);
				idx += 2;
				
				byte[] Ys = new byte[YsLen];
				System.arraycopy(handshake.content, idx, Ys, 0, Ys.length);
				BigInteger dh_Ys = new BigInteger(1, Ys);
				idx += YsLen;
				debugPrint("dh_Ys=" + dh_Ys);
				
				try {
					this.dhParms = new DHParms(dh_p, dh_g, dh_Ys);
				} catch(IllegalArgumentException e) {
					throw new IOException(e.getMessage());
				}
				
				byte[] key = this.dhParms.getSecretKey().toByteArray();
				debugPrint("First byte of key: " + Integer.toHexString(0xFF & (int)key[0]));
				
				// toByteArray puts a zero sign byte in front when the top bit is set, so 129 bytes
				// starting with 00 become a 128-byte pre-master secret.
				if(key[0] == 0) {
					preMasterSecret = new byte[key.length - 1];
					System.arraycopy(key, 1, preMasterSecret, 0, preMasterSecret.length);
				} else {
					preMasterSecret = key;
				}
				
				debugPrint("First byte of preMasterSecret: " + Integer.toHexString(0xFF & (int)preMasterSecret[0]));
				break;
				
			case 13: // certificate request
				debugPrint("processHandshake():  CertificateRequest");
				idx += 4;
				// Only the flag is recorded; the body is skipped.
				this.serverCertRequestReceived = true;
				idx += handshakeLen;
				break;
				
			case 14: // server hello done
				debugPrint("processHandshake():  ServerHelloDone");
				idx += 4;
				this.serverHelloDoneReceived = true;
				idx += handshakeLen;
				break;
				
			case 20: // finished
				debugPrint("processHandshake():  Finished");
				idx += 4;
				
				// Rebuilt the same way as writeFinished, but with the server label;
				// savedHandshakes at this point already holds the client's Finished. The 36 bytes
				// after the header are compared, and a mismatch sends fatal alert 40, closes and
				// throws.
				byte[] expected = new byte[36];
				byte[] md5sum = new byte[16];
				byte[] sha1sum = new byte[20];
				byte[] handshakes = this.savedHandshakes.toByteArray();
				
				md5.init();
				md5.update(handshakes, 0, handshakes.length);
				md5.update(SENDER_SERVER, 0, SENDER_SERVER.length);
				md5.update(masterSecret, 0, masterSecret.length);
				md5.update(PAD1_MD5, 0, PAD1_MD5.length);
				md5.dump(md5sum, 0);
				
				md5.init();
				md5.update(masterSecret, 0, masterSecret.length);
				md5.update(PAD2_MD5, 0, PAD2_MD5.length);
				md5.update(md5sum, 0, md5sum.length);
				md5.dump(expected, 0);
				
				sha1.init();
				sha1.update(handshakes, 0, handshakes.length);
				sha1.update(SENDER_SERVER, 0, SENDER_SERVER.length);
				sha1.update(masterSecret, 0, masterSecret.length);
				sha1.update(PAD1_SHA, 0, PAD1_SHA.length);
				sha1.dump(sha1sum, 0);		
				
				sha1.init();
				sha1.update(masterSecret, 0, masterSecret.length);
				sha1.update(PAD2_SHA, 0, PAD2_SHA.length);
				sha1.update(sha1sum, 0, sha1sum.length);
				sha1.dump(expected, 16);
				
				for(int i = 0; i < expected.length; i++) {
					if(expected[i] != handshake.content[idx + i]) {
						this.writeAlert((byte)2, (byte)40);
						this.closeConnection();
						throw new IOException("Mismatch in finished message.");
					}
				}
				
				debugPrint("Finished message matched.");
				this.serverFinishedReceived = true;
				idx += handshakeLen;
				break;
			}
		}
	}
	
	/**
	 * Application data arriving during the handshake is only logged, decoded with the platform
	 * default charset, and then dropped.
	 */
	private void processApplicationData(SSLRecord message) {
		String s = new String(message.content, 0, message.length);
		debugPrint("App Data: " + s);
	}
	
	private void closeConnection() throws IOException {
		this.in.close();
		this.out.close();
		this.socket.close();
	}
	
	/**
	 * A mutable holder reused for each incoming record; after decryption, length is the payload
	 * length without the MAC.
	 */
	static class SSLRecord {
		byte type;
		byte majorVersion;
		byte minorVersion;
		short length;
		byte[] content = new byte[16384];
		
	    public String toString() {
	        return "SSLRecord: type=[" + this.type + "]; " +
	        		"version=[" + this.majorVersion + "," + this.minorVersion + "]; " +
	        		"length=[" + this.length + "].";
	    }
	}
	
	static {
		for(int i = 0; i < PAD1_MD5.length; i++) {
			PAD1_MD5[i] = 0x36;
		}
		
		for(int i = 0; i < PAD2_MD5.length; i++) {
			PAD2_MD5[i] = 0x5c;
		}
		
		for(int i = 0; i < PAD1_SHA.length; i++) {
			PAD1_SHA[i] = 0x36;
		}
		
		for(int i = 0; i < PAD2_SHA.length; i++) {
			PAD2_SHA[i] = 0x5c;
		}
	}

	/**
	 * Connects to a local port, sends one line and prints what a single read returns, at most 256
	 * bytes.
	 */
	public static void main(String[] args) {
		try {
			SSLConnection conn = new SSLConnection("127.0.0.1", 13760);

			String msg = "Yo\n";
			conn.write(msg);
			
			debugPrint("sent: " + msg);
			byte[] resp = new byte[256];
			int rc = conn.read(resp);
			debugPrint("read " + rc + "bytes");
			debugPrint(new String(resp, 0, rc));
		} catch(IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	/**
	 * Encodes with the platform default charset and sends the bytes as application data records,
	 * type 23.
	 */
	public void write(String msg) throws IOException {
		synchronized(this.writeLock) {
			byte[] msgBuff = msg.getBytes();
			this.write(msgBuff, 0, msgBuff.length, (byte)23);
		}
	}
	
	public void write(byte[] b) throws IOException {
		synchronized(this.writeLock) {
			this.write(b, 0, b.length, (byte)23);
		}
	}
	
	public void write(byte[] b, int off, int len) throws IOException {
		synchronized(this.writeLock) {
			this.write(b, off, len, (byte)23);
		}
	}
	
	/**
	 * Sends only the low 8 bits, as a separate one-byte record with its own 16-byte MAC on every
	 * call.
	 */
	public void write(int b) throws IOException {
		synchronized(this.writeLock) {
			this.write(new byte[] { (byte)b }, 0, 1, (byte)23);
		}
	}
	
	private Object writeLock = new Object();
	
	/**
	 * Cursor into inputRecord.content for the current application data record; read() serves from
	 * it until it reaches zero before reading another record.
	 */
	private int bytesRemaining = 0;
	private int currOffset = 0;
	private Object readLock = new Object();
	
	/**
	 * Not much error checking is done to make sure b, off and len are 
	 * correct.
	 */
	public int read(byte[] b, int off, int len) throws IOException {
		synchronized(this.readLock) {
			while(this.bytesRemaining <= 0) {
				try {
					this.readRecord(this.inputRecord);
				} catch(EOFException eof) {
					return -1;
				}
				
				switch(this.inputRecord.type) {
				case 20: // change cipher spec
					this.writeAlert((byte)2, (byte)10);
					this.closeConnection();
					throw new IOException("Received unexpected ChangeCipherSpec message.");
					
				case 21: // alert
					this.processAlerts(this.inputRecord);
					if(this.socket.isClosed()) {
						return -1;
					}
					break;
					
				case 22: // handshake
					debugPrint("Received a handshake in read().. ignoring");
					break;
					
				case 23: // application data
					this.bytesRemaining = this.inputRecord.length;
					this.currOffset = 0;
					break;
					
				default:
					this.writeAlert((byte)2, (byte)10);
					this.closeConnection();
					throw new IOException("unexpected message");
				}
			}
		
			// Takes the smaller of the requested length and the bytes left in the current record.
			int readLen = len > this.bytesRemaining ? this.bytesRemaining : len;
			System.arraycopy(this.inputRecord.content, this.currOffset, b, off, readLen);
		
			this.bytesRemaining -= readLen;
			this.currOffset += readLen;
		
			return readLen;
		}
	}
	
	public int read(byte[] b) throws IOException {
		return this.read(b, 0, b.length);
	}
	
	private final byte[] oneReadByte = new byte[1];
	/**
	 * Java monitors are reentrant, so the nested read taking readLock again does not block. The
	 * byte is masked so that 0xFF comes back as 255 and not as the -1 end marker.
	 */
	public int read() throws IOException {
		synchronized(this.readLock) {
			if(this.read(this.oneReadByte, 0, 1) < 0) {
				return -1;
			}
			return (int)this.oneReadByte[0] & 0x0FF;
		}
	}
	
	/**
	 * Counts only bytes left in the current record and never touches the socket.
	 */
	public int available() throws IOException {
		return this.bytesRemaining;
	}		
	
	/**
	 * A failure while sending the close-notify warning is logged and ignored, so the socket is
	 * still closed.
	 */
	public void close() throws IOException {
		try {
			this.writeAlert((byte)1, (byte)0); // warning, close notify
		} catch(IOException e) {
			debugPrint("Error sending close alert: " + e.getMessage());
			e.printStackTrace();
		}
		
		this.closeConnection();
	}
	
	/**
	 * Each call returns a new wrapper bound to this connection.
	 */
	public InputStream getInputStream() {
		return new SSLInputStream(this);
	}
	
	public OutputStream getOutputStream() {
		return new SSLOutputStream(this);
	}

	/**
	 * Prints to standard output only while the static debug flag is set, and it starts off false.
	 */
	private static void debugPrint(Object s) {
		if(debug) {
			System.out.println(s);
		}
	}
}
