package com.ibm.hwmca.fw.util;

import java.math.BigInteger;

/**
 * <p>
 * The HexString class contains utility methods for converting an objects value
 * to a hex string value.
 * </p>
 */
public class HexString {
    /**
     * Lower-case digit table indexed by a 4-bit nibble from 0 to 15; every hex result in this
     * class draws from it, so the case of all output is set here.
     */
    private static final char[] HEXDIGITS = {
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Converts a Byte object's value to a hex string.
     *
     * @param value the byte value to be converted
     * @param pad maintain precision or remove unneeded leading zeroes
     *
     * @return the hex string the given byte converts to
     */
    public static String toHex(byte value, boolean pad) {
        // Width 2 keeps only the low two digits of the sign-extended value, so (byte) -1 gives
        // "ff", not sixteen f's.
        return convertToHex(value, 2, pad);
    }

    /**
     * Converts a Byte object's value to a hex string (with all leading zeroes
     * stripped off).
     *
     * @param value the byte value to be converted
     *
     * @return the hex string the given byte converts to
     */
    public static String toHex(byte value) {
        return convertToHex(value, 2, false);
    }

    /**
     * Converts a Short object's value to a hex string.
     *
     * @param value the short value to be converted
     * @param pad maintain precision or remove unneeded leading zeroes
     *
     * @return the hex string the given short converts to
     */
    public static String toHex(short value, boolean pad) {
        return convertToHex(value, 4, pad);
    }

    /**
     * Converts a Short object's value to a hex string (with leading zeroes
     * stripped off).
     *
     * @param value the short value to be converted
     *
     * @return the hex string the given short converts to
     */
    public static String toHex(short value) {
        return convertToHex(value, 4, false);
    }

    /**
     * Converts a Integer object's value to a hex string.
     *
     * @param value the integer value to be converted
     * @param pad maintain precision or remove unneeded leading zeroes
     *
     * @return the hex string the given integer converts to
     */
    public static String toHex(int value, boolean pad) {
        return convertToHex(value, 8, pad);
    }

    /**
     * Converts a Integer object's value to a hex string (with leading zeroes
     * stripped off).
     *
     * @param value the int value to be converted
     *
     * @return the hex string the given int converts to
     */
    public static String toHex(int value) {
        return convertToHex(value, 8, false);
    }

    /**
     * Converts a Long object's value to a hex string.
     *
     * @param value the long value to be converted
     * @param pad maintain precision or remove unneeded leading zeroes
     *
     * @return the hex string the given long converts to
     */
    public static String toHex(long value, boolean pad) {
        return convertToHex(value, 16, pad);
    }

    /**
     * Converts a Long object's value to a hex string (with leading zeroes
     * stripped off).
     *
     * @param value the long value to be converted
     *
     * @return the hex string the given long converts to
     */
    public static String toHex(long value) {
        return convertToHex(value, 16, false);
    }

    /**
     * Converts a numeric object's value to a hex string. The object typically
     * is one of the Number-derived classes, such as Integer, Long, BigInteger,
     * etc.
     *
     * @param value the numeric value to be converted
     * @param pad maintain precision or remove unneeded leading zeroes
     *
     * @return the hex string the number converts to
     */
    public static String toHex(Number value, boolean pad) {
        // Number subclasses not listed below, such as Float or BigDecimal, fall through and yield
        // the empty string.
        String result = "";

        if (value instanceof Byte) {
            result = convertToHex(value.longValue(), 2, pad);
        } else if (value instanceof Short) {
            result = convertToHex(value.longValue(), 4, pad);
        } else if (value instanceof Integer) {
            result = convertToHex(value.longValue(), 8, pad);
        } else if (value instanceof Long) {
            result = convertToHex(value.longValue(), 16, pad);
        } else if (value instanceof Double) {
            // longValue truncates toward zero, so 2.9 converts as 2 and the fraction is lost.
            result = convertToHex(value.longValue(), 16, pad);
        }
        else if (value instanceof BigInteger) {
            // BigInteger ignores pad and is not width-limited; a negative value keeps its minus
            // sign, so -255 gives "-ff".
            result = ((BigInteger) value).toString(16).toLowerCase();
        }

        return result;
    }
    /**
     * Converts a numeric object's value to a hex string. The object typically
     * is one of the Number-derived classes, such as Integer, Long, BigInteger,
     * etc (with leading zeroes stripped off).
     *
     * @param value the numeric value to be converted
     *
     * @return the hex string the number converts to
     */
    public static String toHex(Number value) {
        return toHex(value, false);
    }

    /**
     * Converts a byte array's contents into a hex string.
     *
     * @param value the byte array to be converted
     *
     * @return the hex string the byte array converts to
     */
    public static String toHex(byte[] value) {
        return toHex(value, 0, 0, false);
    }

    /**
     * Converts a byte array's contents into a hex string using spacers to
     * separate byte groupings. The text sections may also be indented and span
     * multiple lines.
     *
     * @param value the byte array to be converted
     * @param grouping number of bytes per grouping to be separated by spaces
     * (no groupings if 0)
     * @param spacer number of bytes to have before lines are indented and span
     * subsequent lines (no indenting if 0)
     * @param showText display printable ASCII characters to the right of the
     * lines.
     *
     * @return the hex string the byte array converts to
     */
    public static String toHex(byte[] value, int grouping, int spacer,
            boolean showText) {
        // A null array is given length 0, so the worker returns an empty string.
        return toHex(value, 0, value == null ? 0 : value.length, grouping,
                spacer, showText);
    }

    /**
     * Converts a byte array's contents into a hex string using spacers to
     * separate byte groupings. The text sections may also be indented and span
     * multiple lines.
     *
     * @param value the byte array to be converted
     * @param startIx the starting index within the byte array to begin the
     * conversion
     * @param length the count of bytes to be converted
     * @param grouping number of bytes per grouping to be separated by spaces
     * (no groupings if 0)
     * @param spacer number of bytes to have before lines are indented and span
     * subsequent lines (no indenting if 0)
     * @param showText display printable ASCII characters to the right of the
     * lines.
     *
     * @return the hex string the byte array converts to
     */
    public static String toHex(byte[] value, int startIx, int length,
            int grouping, int spacer, boolean showText) {
        // ascii starts with four spaces that separate the hex column from the text column.
        StringBuffer result = new StringBuffer(),
                ascii = new StringBuffer("    ");

        if (value != null) {
            byte bv;

            // startIx + length must not pass the end of value, or the indexing below throws
            // ArrayIndexOutOfBoundsException.
            for (int ix = 0; ix < length; ix++) {
                // A line break takes priority over a group space, so no space is left at the end
                // of a line.
                if (spacer > 0 && ix > 0 && (ix % spacer) == 0) {
                    if (showText) {
                        result.append(ascii.toString());
                    }
                    // Reset the text column for the next line, keeping the four-space separator.
                    ascii.setLength(0);
                    ascii.append("    ");
                    result.append('\n');
                } else if (grouping > 0 && ix > 0 && (ix % grouping) == 0) {
                    result.append(' ');
                }

                // The mask is needed because shifting a negative byte sign-extends: 0x9c shifted
                // by 4 gives -7, and & 15 turns that into 9.
                result.append(HEXDIGITS[((bv = value[ix + startIx]) >> 4) & 15]);
                result.append(HEXDIGITS[bv & 15]);

                if (showText) {
                    if (Character.isISOControl((char) bv)) {
                        ascii.append('.');
                    } else {
                        ascii.append((char) bv);
                    }
                }
            }

            // With spacer 0 everything is one line, so the text follows directly with no padding.
            if (showText && length > 0) {
                if (spacer > 0) {
                    // Pads a short last line so its text column lines up. With spacer 16, grouping
                    // 4 and 20 bytes, remains = 16 - (3 + 1) = 12, giving 24 spaces for missing
                    // digits plus 12 / 4 = 3 group spaces.
                    int remains = spacer - (((length - 1) % spacer) + 1),
                            spacerLength = (2 * remains);

                    if (grouping > 0) {
                        spacerLength += (remains / grouping);
                    }

                    for (int ix = 0; ix < spacerLength; ix++) {
                        result.append(' ');
                    }
                }

                result.append(ascii.toString());
            }
        }

        return result.toString();
    }

    /**
     * Converts a string containing hex data into an array of bytes. Invalid
     * hex characters cause a NumberFormatException to be thrown.
     *
     * @param text the text representation of the byte array
     *
     * @return the byte array that the text value converts to
     */
    public static byte[] toHexBytes(String text) {
        int size = 0;

        if (text != null) {
            size = text.length();
        }

        // Rounded up so an odd count still fits: "abc" gives 0xab and 0xc0, the last nibble
        // landing in the high half. Null text gives an empty array.
        byte[] result = new byte[(size + 1) / 2];
        int resultIx = 0, charValue;

        for (int ix = 0; ix < size; ix++) {
            // Character.digit accepts both cases and returns -1 for anything else, including
            // spaces and a "0x" prefix.
            charValue = Character.digit(text.charAt(ix), 16);

            if (charValue == -1) {
                throw new NumberFormatException(
                        "Invalid hex character specified");
            }

            if ((ix % 2) == 0) {
                // Even positions set the high nibble and overwrite the slot; odd positions OR in
                // the low nibble and move on.
                result[resultIx] = (byte) (charValue << 4);
            } else {
                result[resultIx] |= (byte) charValue;
                resultIx++;
            }
        }

        return result;
    }

    /**
     * Converts a long value into a hex string, either padded with leading
     * zeroes or not.
     *
     * @param value the value to be converted
     * @param width the maximum number of places that the number may require
     * @param pad maintain precision or remove unneeded leading zeroes
     *
     * @return the hex string the given long converts to
     */
    protected static String convertToHex(long value, int width, boolean pad) {
        // width caps the digit count; higher bits are dropped, which turns sign-extended bytes,
        // shorts and ints back into their own width.
        char[] result = new char[width];
        int i = width;

        // do-while guarantees at least one digit, so zero unpadded gives "0" rather than "".
        do {
            result[--i] = HEXDIGITS[((int) value) & 15];
            // Unsigned shift feeds in zeros, so a negative value eventually reaches 0 instead of
            // staying -1.
            value >>>= 4;
        } while ((pad || value != 0) && i > 0);

        // Returns only the filled tail: 0xa3 at width 4 gives "a3" unpadded and "00a3" padded.
        return new String(result, i, (width - i));
    }
}
