// Stand-in for the OpenPegasus Java provider interface (JMPI): CIM data type codes (scalar 1-14, array = scalar + 20, reference 15).
package org.pegasus.jmpi;

import java.io.Serializable;

public class CIMDataType implements Serializable {

  public static final int NULL = 0;
  public static final int UINT8 = 1;
  public static final int SINT8 = 2;
  public static final int UINT16 = 3;
  public static final int SINT16 = 4;
  public static final int UINT32 = 5;
  public static final int SINT32 = 6;
  public static final int UINT64 = 7;
  public static final int SINT64 = 8;
  public static final int STRING = 9;
  public static final int BOOLEAN = 10;
  public static final int REAL32 = 11;
  public static final int REAL64 = 12;
  public static final int DATETIME = 13;
  public static final int CHAR16 = 14;
  public static final int REFERENCE = 15;
  public static final int ARRAY_OFFSET = 20;
  public static final int UINT8_ARRAY = 21;
  public static final int SINT8_ARRAY = 22;
  public static final int UINT16_ARRAY = 23;
  public static final int SINT16_ARRAY = 24;
  public static final int UINT32_ARRAY = 25;
  public static final int SINT32_ARRAY = 26;
  public static final int UINT64_ARRAY = 27;
  public static final int SINT64_ARRAY = 28;
  public static final int STRING_ARRAY = 29;
  public static final int BOOLEAN_ARRAY = 30;
  public static final int REAL32_ARRAY = 31;
  public static final int REAL64_ARRAY = 32;
  public static final int DATETIME_ARRAY = 33;
  public static final int CHAR16_ARRAY = 34;
  public static final int REFERENCE_ARRAY = 35;

  private static final String[] NAMES = {"null", "uint8", "sint8", "uint16", "sint16", "uint32",
    "sint32", "uint64", "sint64", "string", "boolean", "real32", "real64", "datetime", "char16", "ref"};

  private int type;
  private String refClassName;

  public CIMDataType(int type) {
    this.type = type;
  }

  /** A reference to the named class. */
  public CIMDataType(String refClassName) {
    this.type = REFERENCE;
    this.refClassName = refClassName;
  }

  public int getType() {
    return type;
  }

  public boolean isArrayType() {
    return type > ARRAY_OFFSET;
  }

  public boolean isReferenceType() {
    return type == REFERENCE || type == REFERENCE_ARRAY;
  }

  public String getRefClassName() {
    return refClassName;
  }

  public static int findArrayType(int simpleType) {
    return simpleType > ARRAY_OFFSET ? simpleType : simpleType + ARRAY_OFFSET;
  }

  public static int findSimpleType(int arrayType) {
    return arrayType > ARRAY_OFFSET ? arrayType - ARRAY_OFFSET : arrayType;
  }

  public static CIMDataType getPredefinedType(int type) {
    return new CIMDataType(type);
  }

  /** The type code of a Java value as CIM holds it. */
  public static int typeOf(Object o) {
    if (o == null) return NULL;
    if (o instanceof java.util.Vector || o.getClass().isArray()) {
      java.util.List l = o instanceof java.util.Vector ? (java.util.List) o : java.util.Arrays.asList((Object[]) o);
      return l.isEmpty() ? STRING_ARRAY : findArrayType(typeOf(l.get(0)));
    }
    if (o instanceof UnsignedInt8) return UINT8;
    if (o instanceof UnsignedInt16) return UINT16;
    if (o instanceof UnsignedInt32) return UINT32;
    if (o instanceof UnsignedInt64) return UINT64;
    if (o instanceof Byte) return SINT8;
    if (o instanceof Short) return SINT16;
    if (o instanceof Integer) return SINT32;
    if (o instanceof Long) return SINT64;
    if (o instanceof Boolean) return BOOLEAN;
    if (o instanceof Float) return REAL32;
    if (o instanceof Double) return REAL64;
    if (o instanceof Character) return CHAR16;
    if (o instanceof CIMDateTime) return DATETIME;
    if (o instanceof CIMObjectPath) return REFERENCE;
    return STRING;
  }

  public boolean equals(Object o) {
    return o instanceof CIMDataType && ((CIMDataType) o).type == type;
  }

  public int hashCode() {
    return type;
  }

  public String toString() {
    int simple = findSimpleType(type);
    String s = simple < NAMES.length ? NAMES[simple] : String.valueOf(type);
    if (isReferenceType() && refClassName != null) s = refClassName + " REF";
    return isArrayType() ? s + "[]" : s;
  }
}
