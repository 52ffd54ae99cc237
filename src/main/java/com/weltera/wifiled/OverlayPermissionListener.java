/*
 * Dialog button handler that picks a permission settings screen from the device brand: three brand
 * groups get the activity's brand-specific openers, and all other brands get the activity's
 * generic settings intent.
 */
package com.weltera.wifiled;

import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

/**
 * 权限设置对话框监听器
 * 根据设备品牌跳转到对应的权限设置页面。
 */
class OverlayPermissionListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    OverlayPermissionListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String mod = Build.MODEL;
        String rom = Build.VERSION.RELEASE;
        String producer = Build.BRAND;
        //是否为小米
        if (TextUtils.equals(producer.toLowerCase(), "redmi") || TextUtils.equals(producer.toLowerCase(), "xiaomi")) {
            activity.openXiaomiSettings();
        }
        //是否为魅族
        else if (TextUtils.equals(producer.toLowerCase(), "meizu")) {
            activity.openMeizuSettings();
        }
        //是否为华为,荣耀
        else if (TextUtils.equals(producer.toLowerCase(), "huawei") || TextUtils.equals(producer.toLowerCase(), "honor")) {
            // In this group the brand-specific page is used only below API level 28; from 28 on
            // the generic intent is launched with request code 1000.
            if (Build.VERSION.SDK_INT < 28) {
                activity.openHuaweiSettings();
            } else activity.startActivityForResult(activity.getSettingsIntent(), 1000);
        }
        //其他
        else activity.startActivityForResult(activity.getSettingsIntent(), 1000);
    }
}
