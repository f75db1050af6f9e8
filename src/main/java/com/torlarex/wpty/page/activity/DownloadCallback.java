/*
 * Receives the outcome of downloading one picture of the viewer. On success it closes the loading
 * dialog and hands the bitmap to a SaveWatermarkTask on a worker thread. On failure it closes the
 * dialog, shows the download button again if that page is still current, and toasts the failure.
 */
package com.torlarex.wpty.page.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import unnamed.BaseDownloadCallback;
import unnamed.LoadingDialog;
import unnamed.ResourceUtils;
import unnamed.ThreadUtil;
import unnamed.AppToast;

public final class DownloadCallback extends BaseDownloadCallback{
    /**
     * Package-private so that SaveWatermarkTask and ShowDownloadResultTask can reach the activity,
     * the user id used in the file name and the page that started the download.
     */
    final WastorDynamicPhotoBigActivity activity;
    final int userId;
    final int pageIndex;
    public DownloadCallback ( WastorDynamicPhotoBigActivity activity , int userId , int pageIndex ){
        this.activity = activity;
        this.userId = userId;
        this.pageIndex = pageIndex;
    }
    @Override
    public void onSuccess ( Object result ){
        processBitmap((Bitmap) result);
    }
    @Override
    public void onFailed (){
        LoadingDialog.dismiss();
        if(activity.getViewPager().getCurrentItem()==pageIndex){
            activity.getDownloadButton().setVisibility(WastorApplication.isRestrictedMode()?View.GONE:View.VISIBLE);
        }
        AppToast.showText(activity, ResourceUtils.getString(R.string.wastor_moment_pic_download_fail));
    }
    public void processBitmap ( Bitmap bitmap ){
        LoadingDialog.dismiss();
        // Watermarking and saving run off the main thread
        ThreadUtil.execute(new SaveWatermarkTask(this,bitmap));
    }
    public void onStart (){
    }
}
