/*
 * Reads a TrueType file's name table into a map keyed by name ID, then offers a display name. load
 * clears the map, opens the file read-only, parses it and closes it. When several records share a
 * name ID, the last one read wins, whatever its platform or language.
 */
package com.weltera.config;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class TrueTypeNameReader
{
  private Map<Integer, String> nameTable = new HashMap<Integer, String>();
  /**
   * These are the standard name IDs, used as keys into nameTable.
   */
  public static int NAME_COPYRIGHT = 0;
  public static int NAME_FAMILY = 1;
  public static int NAME_SUBFAMILY = 2;
  public static int NAME_UNIQUE_ID = 3;
  public static int NAME_FULL = 4;
  public static int NAME_VERSION = 5;
  public static int NAME_POSTSCRIPT = 6;
  public static int NAME_TRADEMARK = 7;
  public static int NAME_MANUFACTURER = 8;
  public static int NAME_DESIGNER = 9;
  public static int NAME_DESCRIPTION = 10;
  public static int NAME_VENDOR_URL = 11;
  public static int NAME_DESIGNER_URL = 12;
  public static int NAME_LICENSE = 13;
  public static int NAME_LICENSE_URL = 14;

  private void readNameTable(RandomAccessFile file) throws IOException
  {
    // The sfnt version is read as two shorts. Only 1.0 is accepted; any other version leaves the
    // map empty.
    short major = file.readShort();
    short minor = file.readShort();
    short numTables = file.readShort();
    if ((major != 1) || (minor != 0))
    {
      return;
    }

    // The table directory starts at byte 12, after the 4-byte version, numTables and three more
    // 2-byte fields.
    file.seek(12L);

    byte[] dwordByte = new byte[4];
    boolean found = false;
    TableRecord tr = new TableRecord();

    for (int i = 0; i < numTables; ++i)
    {
      file.read(dwordByte);
      // The tag bytes are decoded with the default charset and matched ignoring case.
      tr.tag = new String(dwordByte);
      tr.checksum = file.readInt();
      tr.offset = file.readInt();
      tr.length = file.readInt();

      if ("name".equalsIgnoreCase(tr.tag))
      {
        found = true;
        break;
      }
      if ((tr.tag == null) || (tr.tag.length() == 0))
      {
        break;
      }
    }

    // With no name table the map stays empty, and getDisplayName returns null.
    if (!found) {
      return;
    }
    file.seek(tr.offset);

    NameTableHeader ntr = new NameTableHeader();
    ntr.format = file.readShort();
    ntr.count = file.readShort();
    ntr.stringOffset = file.readShort();

    NameRecord nr = new NameRecord();
    for (int i = 0; i < ntr.count; ++i)
    {
      nr.platformId = file.readShort();
      nr.encodingId = file.readShort();
      nr.languageId = file.readShort();
      nr.nameId = file.readShort();
      nr.length = file.readShort();
      nr.offset = file.readShort();

      // The code saves the position of the next record, reads this record's string, then seeks
      // back. Example: table at 1000, stringOffset 300 and record offset 20 give a read at 1320.
      long cp = file.getFilePointer();
      byte[] valueBytes = new byte[nr.length];
      file.seek(tr.offset + nr.offset + ntr.stringOffset);
      file.read(valueBytes);
      // Every string is decoded as UTF-16 whatever its platform ID; without a BOM Java reads that
      // as big-endian.
      String name = new String(valueBytes, Charset.forName("utf-16"));
      this.nameTable.put(nr.nameId, name);

      file.seek(cp);
    }
  }

  public String getDisplayName()
  {
    // The full name is preferred, then the family name; null is returned when neither was read.
    if (this.nameTable.containsKey(NAME_FULL))
      return this.nameTable.get(NAME_FULL);
    if (this.nameTable.containsKey(NAME_FAMILY))
      return this.nameTable.get(NAME_FAMILY);
    return null;
  }

  public void load(String fontfile) throws IOException
  {
    // Clearing first keeps names from an earlier load out of this one.
    this.nameTable.clear();

    RandomAccessFile file = null;
    try
    {
      file = new RandomAccessFile(fontfile, "r");
      readNameTable(file);
    } finally {
      try {
        // When the open failed, file is null and the resulting exception is swallowed here, so the
        // open's own IOException still propagates.
        file.close();
      } catch (Exception e) {
      }
    }
  }

  public String toString() {
    return this.nameTable.toString();
  }
}
