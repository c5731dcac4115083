/*
 * Feeds image-load progress for one page of ViewPagerActivity's ImagePagerAdapter into that page's
 * ProgressBar and ImageView, both fixed at construction for the whole load.
 */
package com.dalnevex.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Loading start shows the progress bar. A failure shows a toast and the delete icon. Completion
 * hides the bar and fades the image in.
 */
class ImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final ViewPagerActivity.ImagePagerAdapter adapter;
	private final ImageView imageView;
	private final ProgressBar progressBar;

	ImageLoadingListener(ViewPagerActivity.ImagePagerAdapter adapter, ProgressBar progressBar, ImageView imageView){
		this.adapter = adapter;
		this.progressBar = progressBar;
    	this.imageView = imageView;
	}
	
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		String message = null;
		// Each failure type listed here maps to a fixed English message, which is shown in a short
		// toast on the image's context.
		switch (failReason.getType()) {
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
		
		Toast.makeText(imageView.getContext(), message, Toast.LENGTH_SHORT).show();

		progressBar.setVisibility(View.GONE);
		// The platform delete icon replaces the image, so a page that failed to load is visibly
		// marked.
		imageView.setImageResource(android.R.drawable.ic_delete);
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap arg0) {
		progressBar.setVisibility(View.GONE);
		// The fade is applied to the stored imageView. The bitmap argument is not read here, so
		// this callback only animates whatever the view already displays.
		Animation anim = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.fade_in);
		imageView.setAnimation(anim);
		anim.start();			
	}

	public void onLoadingCancelled(String imageUri, View view) {

	}
	
}
