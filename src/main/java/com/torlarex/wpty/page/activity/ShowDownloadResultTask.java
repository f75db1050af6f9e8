/*
 * Applies a save result on the UI thread. When the saved page is still the current one, it hides
 * the download button after success or shows it again after failure, each with its toast. The
 * loading dialog is closed in every case.
 */
package com.torlarex.wpty.page.activity;

import android.view.View;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import unnamed.LoadingDialog;
import unnamed.ResourceUtils;
import unnamed.AppToast;

public final class ShowDownloadResultTask implements Runnable{
    private final SaveWatermarkTask saveTask;
    private final boolean success;
    public ShowDownloadResultTask ( SaveWatermarkTask saveTask , boolean success ){
        this.saveTask = saveTask;
        this.success = success;
    }
    public void run (){
        // Only touch the button if the user is still on the downloaded picture
        if(saveTask.downloadCallback.activity.getViewPager().getCurrentItem()==saveTask.downloadCallback.pageIndex){
            if(success){
                // INVISIBLE matches the state updateDownloadVisibility gives a page whose file
                // already exists, and keeps the button's place in the toolbar.
                saveTask.downloadCallback.activity.getDownloadButton().setVisibility(WastorApplication.isRestrictedMode()?View.GONE:View.INVISIBLE);
                AppToast.showText(saveTask.downloadCallback.activity, ResourceUtils.getString(R.string.wastor_moment_pic_download_success));
            }else{
                saveTask.downloadCallback.activity.getDownloadButton().setVisibility(WastorApplication.isRestrictedMode()?View.GONE:View.VISIBLE);
                AppToast.showText(saveTask.downloadCallback.activity,ResourceUtils.getString(R.string.wastor_moment_pic_download_fail));
            }
        }
        
        LoadingDialog.dismiss();
    }
}
