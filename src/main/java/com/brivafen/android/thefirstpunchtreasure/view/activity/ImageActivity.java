/*
 * Shows the image whose location arrives as the "path" extra, in a TouchImageView with zoom capped
 * at 4x, loading it through the shared ImageLoader instance; an absent extra passes null to
 * displayImage.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.view.custom.TouchImageView;

public final class ImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_image);

		super.onCreate(savedInstanceState);
		
		Intent intent=this.getIntent();
		String path=intent.getStringExtra("path");
		
		TouchImageView imageView=(TouchImageView)this.findViewById(R.id.image_img);
		imageView.setMaxZoom(4f);
		ImageLoader.getInstance().displayImage(path,imageView);
		
	}

}
