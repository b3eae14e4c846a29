/*
 * Wraps a Number as a Constant. Primitive constructor arguments are boxed, and a byte array is
 * packed into the narrowest box for its length. Accessors yield 0, and toByteArray an empty array,
 * when the value is null.
 */
package com.ibm.hwmca.fw.util;

public class NumericConstant extends Constant {

	protected NumericConstant(Number value) {
		super(value);
	}

	protected NumericConstant(byte value) {
		this(new Byte(value));
	}

	protected NumericConstant(short value) {
		this(new Short(value));
	}

	protected NumericConstant(int value) {
		this(new Integer(value));
	}

	protected NumericConstant(long value) {
		this(new Long(value));
	}

	/**
	 * Uses at most the first 8 bytes, big-endian: {0x01, 0x02} gives 258 as a Short, 3 or 4 bytes
	 * give an Integer, 5 to 8 a Long, and an empty array an Integer 0; a null array leaves the
	 * value null.
	 */
	public NumericConstant(byte[] ba) {
		super(null);
		if (ba != null) {
			long value = 0;
			int max = ba.length;
			if (max > 8) {
				max = 8;
			}
		// lay them into a long
			for (int i = 0; i < max; i++) {
				value = (value << 8);
				// The mask stops a negative byte from sign-extending, so 0xFF adds 255 rather than
				// -1.
				value |= (0xff & ba[i]);
			}
		// select type based on how much data was processed
			if (max == 1) {
		this.setValue(new Byte((byte) value));
			} else if (max == 2) {
				// The cast keeps the bit pattern, so {0xFF, 0xFF} becomes -1.
				this.setValue(new Short((short) value));
			} else if (max <= 4) {
				this.setValue(new Integer((int) value));
			} else {
				this.setValue(new Long(value));
			}
		}
	}

	public byte byteValue() {
		byte result = 0;
		Number value = (Number) this.getValue();
		if (value != null) {
			result = value.byteValue();
		}
		return result;
	}

	public short shortValue() {
		short result = 0;
		Number value = (Number) this.getValue();
		if (value != null) {
			result = value.shortValue();
		}
		return result;
	}

	public int intValue() {
		int result = 0;
		Number value = (Number) this.getValue();
		if (value != null) {
			result = value.intValue();
		}
		return result;
	}

	public long longValue() {
		long result = 0;
		Number value = (Number) this.getValue();
		if (value != null) {
			result = value.longValue();
		}
		return result;
	}

	public byte[] toByteArray() {
		byte[] result = new byte[0];
		Number value = (Number) this.getValue();
		if (value != null) {
			result = BinaryNumber.fromNumber(value);
		}
		return result;
	}

	public String toString() {
		Object value = this.getValue();
		String result = this.getName() + "[" + value; //$NON-NLS-1$
		if (value != null) {
			result = result + " 0x" + this.toHexString(); //$NON-NLS-1$
		}
		result = result + "]"; //$NON-NLS-1$
		return result;
	}

	public String toString(boolean useName, boolean outputNumeric,
			boolean outputHex) {
		StringBuffer result = new StringBuffer();
		Object value = this.getValue();
		if (useName) {
			result.append(this.getName());
		}
		// Brackets appear when the name is shown with any value, or without the name only when
		// both forms are shown for a non-null value; e.g. numeric only without name gives just
		// "258".
		boolean surround = (useName && (outputNumeric || outputHex))
				|| (!useName && outputNumeric && outputHex && value != null);

		if (surround) {
			result.append("["); //$NON-NLS-1$
		}
		// A null value prints "null" once, whichever outputs were asked for.
		if (value == null && (outputNumeric || outputHex)) {
			result.append("null"); //$NON-NLS-1$
		} else {
			if (outputNumeric) {
				result.append(this.getValue().toString());
				if (outputHex) {
					result.append(" "); //$NON-NLS-1$
				}
			}
			if (outputHex) {
				result.append("0x"); //$NON-NLS-1$
				result.append(this.toHexString());
			}
		}
		if (surround) {
			result.append("]"); //$NON-NLS-1$
		}
		return result.toString();
	}

	public String toHexString() {
		String result = ""; //$NON-NLS-1$
		Number value = (Number) this.getValue();
		if (value != null) {
			result = HexString.toHex(value, true);
		}
		return result;
	}
}
