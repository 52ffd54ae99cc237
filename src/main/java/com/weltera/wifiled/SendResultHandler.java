/*
 * Handles the outcome of a send: hides the progress dialog, re-enables the send button, shows a
 * result message or continues a pending send, then closes the activity's socket if it is open.
 */
package com.weltera.wifiled;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.RHXjianyi.wifiled.R;

import java.io.IOException;

/**
 * 发送结果处理器
 * 处理发送后的各种结果消息 (成功/错误)，显示对应的提示。
 */
class SendResultHandler extends Handler {
    final MainActivity activity;
    SendResultHandler(MainActivity activity) { this.activity = activity; }

    @Override
    public void handleMessage(Message msg) {
        // Dismissed without a null check, so the progress dialog must exist before any message
        // arrives here.
        activity.progressDialog.dismiss();
        activity.sendButton.setEnabled(true);
        switch (msg.what) {
            case 2: // 成功
                MainActivity.showMessage(activity, R.string.send_ok);
                activity.ledView.invalidate();
                break;
            case 1: // 异常
                // Error texts append whatever errorMessage holds at this moment on a new line.
                activity.showError(activity.getResources().getString(R.string.card_exception) + "\r\n" + activity.errorMessage);
                activity.ledView.invalidate();
                break;
            case 70: // 连接失败
                activity.showError(activity.getResources().getString(R.string.m_connectfailed) + "\r\n" + activity.errorMessage);
                activity.ledView.invalidate();
                break;
            case 3: // WIFI异常
                activity.showError(activity.getResources().getString(R.string.wifi_exception) + "\r\n" + activity.errorMessage);
                break;
            case 4: // 文件未找到
                Toast.makeText(activity, R.string.File_not_found,
                        Toast.LENGTH_SHORT).show();
                break;
            // Code 5 waits 500 ms through the activity's pause and then sends the next item if one
            // is pending.
            case 5:
                activity.pause(500L);
                if (activity.hasPendingSend()) {
                    activity.sendNext();
                }
                break;
            default:
                break;
        }
        // Runs after every code, including unknown ones; a failed close is recorded in
        // errorMessage.
        try {
            if (activity.socket != null && !activity.socket.isClosed()) {
                activity.socket.close();
            }
        } catch (IOException e) {
            activity.errorMessage = e.getLocalizedMessage();
            e.printStackTrace();
        }
    }
}
