/*
 * Builds a loading indicator dialog entirely in its constructor: it inflates the layout, starts
 * the icon's animation and centers the window with no background dimming. Callers only show it and
 * may change its text through setMessage.
 */
package com.dalnevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnevex.activity.R;

public class LoadingDialog extends Dialog{

	private WindowManager.LayoutParams layoutParams;
	private LayoutInflater inflater;
	private TextView messageView;
	private Context context;

	public LoadingDialog(Context context ) {
		super(context, R.style.loadDialog);
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View layout = inflater.inflate(R.layout.loading_dialog, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.loading_icon);
		messageView = (TextView)layout.findViewById(R.id.loading_text);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
		// The loaded animation must be an AnimationSet, or this cast throws.
		AnimationSet aniset = (AnimationSet)anim;
		imageView.setAnimation(aniset);
		aniset.start();
		setContentView(layout);
		layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		// Zero dim leaves the screen behind unshaded; alpha 1.0 keeps the dialog fully opaque.
		layoutParams.dimAmount = 0f;
    	layoutParams.alpha = 1.0f;
		getWindow().setAttributes(layoutParams);
	}
	
	/**
	 * Takes a string resource id, not literal text.
	 */
	public void setMessage(int message){
		messageView.setText(message);
	}

}
