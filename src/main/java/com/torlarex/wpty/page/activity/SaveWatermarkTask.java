/*
 * Runs off the main thread and stamps the author's nickname as a watermark onto a downloaded
 * bitmap. It then writes the result into the public Pictures directory, registers it with the
 * media scanner, and posts the success flag to the UI thread as a ShowDownloadResultTask.
 */
package com.torlarex.wpty.page.activity;

import android.graphics.Bitmap;
import android.os.Environment;

import com.miller.parties.R;

import unnamed.ResourceUtils;
import unnamed.StringFormatter;
import unnamed.WatermarkUtil;

public final class SaveWatermarkTask implements Runnable{
    final DownloadCallback downloadCallback;
    private final Bitmap bitmap;
    public SaveWatermarkTask ( DownloadCallback downloadCallback , Bitmap bitmap ){
        this.downloadCallback = downloadCallback;
        this.bitmap = bitmap;
    }
    public void run (){
        Bitmap bitmapWatermark;
        boolean success = false;
        StringBuilder builder = new StringBuilder();
        try {
            // Watermark geometry scales with image width; a 1000-pixel-wide bitmap gets margin 10,
            // font size 12 and spacing 11 after truncation.
            int marginLeft = (int) (bitmap.getWidth() * 0.010167f),
                fontSize = (int) (bitmap.getWidth() * 0.012967f),
                watermarkSpacing = (int) (bitmap.getWidth() * 0.011134f);
            bitmapWatermark = WatermarkUtil.addWatermark(downloadCallback.activity.getActivity(),bitmap, StringFormatter.format(ResourceUtils.getString(R.string.wastor_watermark), downloadCallback.activity.getInfo().getNick()),marginLeft, downloadCallback.activity.getResources().getColor(R.color.wastor_pure_white_60), fontSize, watermarkSpacing);
            // The ids are appended as text, so user 12 on page 3 gives 123.jpg, the same name
            // updateDownloadVisibility checks.
            builder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+ "/"+ downloadCallback.userId+ downloadCallback.pageIndex + ".jpg");
            success = downloadCallback.activity.saveBitmap(bitmapWatermark,builder.toString());
            if (success) {
                downloadCallback.activity.scanMedia(builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted outside the try, so the UI side still runs when a step throws and success is
        // still false.
        downloadCallback.activity.runOnUiThread(new ShowDownloadResultTask(this,success));
    }
}
