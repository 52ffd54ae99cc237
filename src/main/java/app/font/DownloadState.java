/*
 * The three download states that a FontEntry can hold.
 */
package app.font;

public enum DownloadState
{
  NODOWNLOAD, DOWNLOAD, DOWNLOADING;
}
