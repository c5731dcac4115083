package com.dalnevex.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.dalnevex.activity.R;

/**
 * implements OnGlobalLayoutListener
 * 
 */
class RowHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	 final CityGridAdapter.ViewHolder holder;
	 
	 RowHeightListener(CityGridAdapter.ViewHolder holder) {
	    this.holder = holder;
	 }

	 // Gives an odd-position cell and the cell to its left the same (taller) height
	 @Override
	 public void onGlobalLayout() {
		 int position = (Integer) holder.nameView.getTag(R.id.tag_first);
	     // Only odd positions act, each matching itself with position - 1, which assumes two
	     // columns.
	     if (position > 0 && position % 2 == 1) {
	       View view = (View) holder.nameView.getTag(R.id.tag_second);
	       int cellHeight = view.getHeight();
	       GridView gView = holder.adapter.gridView;
	       // Children are counted from the first visible position, not from the adapter's start.
	       view = gView.getChildAt(position - 1 - gView.getFirstVisiblePosition());
	       // No child at that index (the left cell scrolled out) means no adjustment this pass.
	       if (view != null) {
	         int leftHeight = view.getHeight();
	         // Equal heights change nothing, so no new layout params are set and no further layout
	         // pass is requested.
	         if (cellHeight > leftHeight) {
	           view.setLayoutParams(new GridView.LayoutParams(
	                                                       GridView.LayoutParams.FILL_PARENT,
	                                                       cellHeight));
	         } else if (cellHeight < leftHeight) {
	           view = (View) holder.nameView.getTag(R.id.tag_second);
	           view.setLayoutParams(new GridView.LayoutParams(
	                                                       GridView.LayoutParams.FILL_PARENT,
	                                                       leftHeight));
	         }
	       }
	     }
	  }
}
