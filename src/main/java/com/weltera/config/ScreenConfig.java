/*
 * A lazily created process-wide holder of screen settings, with defaults of a 512 by 32 display,
 * display mode 1, scan type 1, row order 1 and one program. The entries list is public and starts
 * empty.
 */
package com.weltera.config;

import java.util.ArrayList;
import java.util.List;

public class ScreenConfig
{
  private static ScreenConfig instance = null;
  private int displayMode;
  private int screenWidth;
  private int screenHeight;
  private byte color;
  private byte oe;
  private byte dataOe;
  private byte scanType;
  private byte rowOrder;
  private short programNum;
  public List entries;

  private ScreenConfig()
  {
    this.displayMode = 1;

    this.screenWidth = 512;
    this.screenHeight = 32;
    this.color = 0;
    this.oe = 1;
    this.dataOe = 0;
    this.scanType = 1;
    this.rowOrder = 1;
    this.programNum = 1;

    this.entries = new ArrayList();
  }

  public static ScreenConfig getInstance()
  {
    // The first call creates the instance with the defaults; every later call returns that same
    // object.
    if (instance == null)
      instance = new ScreenConfig();
    return instance;
  }

  public String toString()
  {
    // displayMode and entries are not included in this text.
    return "screenWidth=" + this.screenWidth + ", screenHeight=" + this.screenHeight + ", color=" + this.color + ", OE=" + this.oe + ", dataOE=" + this.dataOe + ", scanType=" + this.scanType + ", rowOrder=" + this.rowOrder + ", progreamNum=" + this.programNum;
  }
}
