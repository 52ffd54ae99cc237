/*
 * Long-press handler that shares the QR code drawable as a PNG through the system chooser.
 */
package com.weltera.wifiled;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.RHXjianyi.wifiled.R;

class ShareQrCodeLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;
    ShareQrCodeLongClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public boolean onLongClick(View v) {
        boolean flag = true;
        try {
            // The activity's path string for the drawable is parsed into the Uri sent as
            // EXTRA_STREAM.
            String imagePath = activity.getDrawableUri(R.drawable.ewm);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            Uri uri = Uri.parse(imagePath);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent = Intent.createChooser(shareIntent, "二维码");
            activity.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        // Returns true to consume the long press, or false when any step threw, so the press is
        // not consumed.
        return flag;
    }
}
