/*
 * Item click listener for ProductCommentActivity's comment list; tapping a comment does nothing.
 */
package com.dalnevex.activity;

import android.view.View;
import android.widget.AdapterView;

class ProductCommentItemClickListener implements AdapterView.OnItemClickListener {

	final ProductCommentActivity activity;
	
	ProductCommentItemClickListener(ProductCommentActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			
	}

}
