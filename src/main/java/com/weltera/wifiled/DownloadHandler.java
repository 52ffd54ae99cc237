/*
 * Receives download result codes on its looper's thread, shows the matching toast or opens the
 * font screen, and closes the activity's progress dialog after each message.
 */
package com.weltera.wifiled;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.RHXjianyi.wifiled.R;

/**
 * 下载结果处理器
 * 处理下载完成、错误等消息，更新 UI 并跳转到字体选择页面。
 */
class DownloadHandler extends Handler {
    final MainActivity activity;
    DownloadHandler(MainActivity activity) { this.activity = activity; }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 0 is success; obj must hold a non-null Boolean because it is unboxed here, and
            // true means the font list should be opened.
            case 0:
                Boolean openList = (Boolean) msg.obj;
                if (openList) {
                    // The list is refreshed before the font screen starts, and the current font is
                    // passed under the "Font" extra.
                    activity.refreshFontList();
                    Intent intent = new Intent(activity, FontActivity.class);
                    intent.putExtra("Font", activity.currentFont);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.Download_Complete),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.URL_error),
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.File_exists),
                        Toast.LENGTH_SHORT).show();
                break;
            // Codes 1, 2, -1 and -2 only show a toast; any other code shows nothing but still
            // reaches the dismissal below.
            case -1:
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.Download_failed),
                        Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.No_Network),
                        Toast.LENGTH_SHORT).show();
                break;
        }
        // Checked for null and for showing, so a result that arrives with no visible progress
        // dialog is handled without error.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
