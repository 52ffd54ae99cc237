/*
 * Holds a name table's header: the format, the record count, and the offset of string storage from
 * the start of the table.
 */
package com.weltera.config;

class NameTableHeader
{
  int format;
  int count;
  int stringOffset;
}
