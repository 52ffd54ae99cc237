/*
 * Holds the fields of one name-table record; TrueTypeNameReader reuses a single instance for every
 * record.
 */
package com.weltera.config;

class NameRecord
{
  int platformId;
  int encodingId;
  int languageId;
  int nameId;
  int length;
  int offset;
}
