package com.dalnevex.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * a() shows the progress bar. A failure shows a toast and the delete icon. a(Bitmap) hides the bar
 * and fades the image in.
 */
class ImageLoadingListener implements com.a.a.b.a.c {

	final ViewPagerActivity.PagerAdapter adapter;
	private final ImageView imageView;
	private final ProgressBar progressBar;

	ImageLoadingListener(ViewPagerActivity.PagerAdapter adapter, ProgressBar progressBar, ImageView imageView){
		this.adapter = adapter;
		this.progressBar = progressBar;
    	this.imageView = imageView;
	}
	
	public void a() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void a(com.a.a.b.a.a_2 failReason) {
		String message = null;
		// Each failure reason maps to a fixed message shown in a short toast.
		switch (failReason) {
			case IO_ERROR:
				message = "Input/Output error";
				break;
			case OUT_OF_MEMORY:
				message = "Out Of Memory error";
				break;
			case UNKNOWN:
				message = "Unknown error";
				break;
		}
		
		Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();

		progressBar.setVisibility(View.GONE);
		// The system delete icon replaces the image, so a failed page stays visibly marked.
		imageView.setImageResource(android.R.drawable.ic_delete);
	}

	public void a(Bitmap arg0) {
		progressBar.setVisibility(View.GONE);
		// The progress bar hides first, then the fade_in animation plays on the image.
		Animation anim = AnimationUtils.loadAnimation(adapter.activity, R.anim.fade_in);
		imageView.setAnimation(anim);
		anim.start();			
	}

	public void b() {

	}
	
}
