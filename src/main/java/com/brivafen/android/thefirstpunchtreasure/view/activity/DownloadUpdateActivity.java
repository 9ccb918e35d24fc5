/*
 * Acts as a screen-less relay that hands a download URL to UpdateAPKService and closes at once, so
 * the download runs in the service instead of a visible activity.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.services.UpdateAPKService;

public class DownloadUpdateActivity extends Activity{
    
    /** 
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // This is null when the launching intent has no downloadUrl extra, and it is forwarded as
        // is.
        String downloadUrl = getIntent().getStringExtra("downloadUrl");
        Intent serviceIntent = new Intent(this,UpdateAPKService.class);
        serviceIntent.putExtra("titleId", R.string.app_name);
        serviceIntent.putExtra("downloadUrl", downloadUrl);
        startService(serviceIntent);
        
        // Finishing right after startService leaves nothing on screen, while the started service
        // keeps running after this activity is gone.
        finish();
    }
}
