/*
 * Holds one entry of a font's table directory: a four-character tag, a checksum, an offset and a
 * length.
 */
package com.weltera.config;

class TableRecord
{
  String tag;
  int checksum;
  int offset;
  int length;
}
