/*
 * Static helpers that keep font file names confined to the app folder and either delete the file
 * or start a FontDownloadTask on a new thread. Both helpers first check canonical paths, so a name
 * that climbs out of the folder with ".." is rejected.
 */
package app.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.weltera.wifiled.AppConfig;
import com.weltera.wifiled.MainActivity;

import java.io.File;
import java.io.IOException;

public class FontDownloader
{
  /**
   * The system property overrides this default. Each font URL is built as baseUrl + "/fonts/" +
   * name.
   */
  public static String baseUrl = System.getProperty("wifiled.fontUrl", "http://www.fontsource.example/soft");

  public static void deleteFont(String fontFileName)
  {
    File file = new File(MainActivity.storageDir, "/" + AppConfig.appFolder + "/" + fontFileName);
    // A name outside the folder is ignored without any report.
    if (!isInsideFolder(new File(MainActivity.storageDir, "/" + AppConfig.appFolder), file))
      return;
    if (file.exists())
      file.delete();
  }

  private static boolean isInsideFolder(File folder, File file)
  {
    try
    {
      String folderPath = folder.getCanonicalPath();
      // Appending the separator rejects a sibling with the same prefix: folder /sd/app and file
      // /sd/app2/x gives "/sd/app2/x".startsWith("/sd/app/"), which is false. The folder itself is
      // also rejected. An IOException counts as outside.
      return file.getCanonicalPath().startsWith(folderPath + File.separator);
    }
    catch (IOException e)
    {
      return false;
    }
  }

  public static void downloadFont(String fontFileName, Handler handler, boolean overwrite)
  {
    File folder = new File(Environment.getExternalStorageDirectory(), "/" + AppConfig.appFolder);
    if (!isInsideFolder(folder, new File(folder, fontFileName)))
    {
      // A rejected name gets the same message shape as the task's file error: what -1, arg1 0, obj
      // the overwrite flag.
      Message msg = new Message();
      msg.what = -1;
      msg.arg1 = 0;
      msg.obj = Boolean.valueOf(overwrite);
      handler.sendMessage(msg);
      return;
    }
    new Thread(new FontDownloadTask(baseUrl + "/fonts/" + fontFileName, "/" + AppConfig.appFolder + "/" + fontFileName, handler, overwrite)).start();
  }
}
