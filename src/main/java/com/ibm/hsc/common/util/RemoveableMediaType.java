/*
 * Defines a fixed set of removable media kinds as shared constants, since the private constructor
 * allows no others; kinds compare by name, so a deserialized copy still equals its constant.
 */
package com.ibm.hsc.common.util;

import java.io.Serializable;

/** Kinds of removable media data can be saved to. */
public class RemoveableMediaType implements Serializable
{
    public static final RemoveableMediaType FLOPPY = new RemoveableMediaType("floppy");
    public static final RemoveableMediaType DVD = new RemoveableMediaType("dvd");

    private final String name;

    private RemoveableMediaType(String name)
    {
        this.name = name;
    }

    public boolean equals(Object o)
    {
        return o instanceof RemoveableMediaType && ((RemoveableMediaType) o).name.equals(name);
    }

    public int hashCode()
    {
        // Hashes only the name, matching equals, so equal kinds share a hash key.
        return name.hashCode();
    }

    public String toString()
    {
        return name;
    }
}
