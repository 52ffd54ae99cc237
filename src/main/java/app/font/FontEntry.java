/*
 * A serializable record for one font. The parser fills its file name and title, and callers set
 * its download state and progress. The state stays null until setDownloadState is called.
 */
package app.font;

import java.io.Serializable;

public class FontEntry
implements Serializable
{
  private String fileName;
  private int downloadProgress;
  private DownloadState downloadState;
  private String title;

  /**
   * FontXmlParser uses this constructor and then fills the fields through the setters.
   */
  public FontEntry()
  {
  }

  public FontEntry(String fileName, String title)
  {
    this.fileName = fileName;
    this.title = title;
  }

  public String getFileName()
  {
    return this.fileName;
  }

  public void setDownloadProgress(int downloadProgress)
  {
    this.downloadProgress = downloadProgress;
  }

  public void setDownloadState(DownloadState downloadState)
  {
    this.downloadState = downloadState;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  public String getTitle()
  {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public DownloadState getDownloadState()
  {
    return this.downloadState;
  }

  public String toString()
  {
    // Only the file name and title appear here; state and progress are left out.
    return "Font [FontFileName=" + this.fileName + ", FontFileTitle=" + this.title + "]";
  }
}
