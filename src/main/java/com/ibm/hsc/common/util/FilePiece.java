package com.ibm.hsc.common.util;

import java.io.Serializable;

/**
 * One piece of a file to be written to removable media: the name it gets there, its group (the
 * diskette it goes on), and either the byte range of the original file it copies or, for a file
 * made in memory, its contents.
 */
public class FilePiece implements Serializable
{
    private String m_fileName;
    private String m_contents;
    private String m_originalFileName;
    private long m_byteOffset;
    private long m_byteSize;
    private int m_groupNumber;

    public FilePiece(String fileName, String contents, String originalFileName, long byteOffset,
                     long byteSize, int groupNumber)
    {
        m_fileName = fileName;
        m_contents = contents;
        m_originalFileName = originalFileName;
        m_byteOffset = byteOffset;
        m_byteSize = byteSize;
        m_groupNumber = groupNumber;
    }

    public String getFileName()
    {
        return m_fileName;
    }

    /** The contents of a file made in memory; empty when the piece copies the original file. */
    public String getOriginalFileContents()
    {
        return m_contents == null ? "" : m_contents;
    }

    public String getOriginalFileName()
    {
        return m_originalFileName;
    }

    public long getByteOffset()
    {
        return m_byteOffset;
    }

    public long getByteSize()
    {
        return m_byteSize;
    }

    public int getGroupNumber()
    {
        return m_groupNumber;
    }

    public String toString()
    {
        return m_fileName + "[" + m_groupNumber + "] " + m_originalFileName + "@" + m_byteOffset + "+" + m_byteSize;
    }
}
