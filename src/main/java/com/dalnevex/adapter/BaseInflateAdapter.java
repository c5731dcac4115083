/*
 * Base for the adapters in this package: it keeps the Context and one LayoutInflater made from it,
 * so subclasses inflate rows through the shared inflater field.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

public abstract class BaseInflateAdapter  extends BaseAdapter{
	   
	protected Context context;
	protected LayoutInflater inflater;
	private int cellWidth=123;
    private int cellHeight=86;
	
	public BaseInflateAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
	
}
