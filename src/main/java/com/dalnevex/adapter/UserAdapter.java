/*
 * Adapter for traveler rows in a booking: each row shows a Traveler's name, document type and
 * number, and phone. In mode 2 a row also shows a selection radio image, or, for a traveler whose
 * back-ticket status is 1, a state text in place of the radio. The mode is fixed at construction,
 * so all rows of one adapter take the same branch.
 */
package com.dalnevex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.model.Traveler;

import java.util.ArrayList;
import java.util.List;

/**
 * 预定的用户信息
 * 
 */
public class UserAdapter extends BaseInflateAdapter {
	private List users = new ArrayList();
	private int mode;
	private Activity activity;

	/**
	 * A null list keeps the empty default, so no rows show.
	 */
	public UserAdapter(Activity context, List users, int mode) {
		super(context);
		if (users != null) {
			this.users = users;
		}
		this.activity = context;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Traveler traveler = (Traveler) users.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_user_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.username);
			holder.papersTypeView = (TextView) convertView.findViewById(R.id.paperstype);
			holder.papersNumView = (TextView) convertView.findViewById(R.id.papersnum);
			holder.phoneView = (TextView) convertView.findViewById(R.id.phone);
			holder.radioView = (ImageView) convertView.findViewById(R.id.order_user_radio_btn);
			holder.stateLayout = (LinearLayout) convertView.findViewById(R.id.back_ticket_state_ll);
			holder.stateView = (TextView) convertView.findViewById(R.id.back_ticket_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(traveler.getName());
		holder.papersTypeView.setText(traveler.getPapersType());
		holder.papersNumView.setText(traveler.getPapersNum());
		holder.phoneView.setText(traveler.getPhone());
		holder.papersTypeView.setText(traveler.getPapersType());
       // Outside mode 2, the radio and state views keep whatever the inflated layout gives them.
       if (mode == 2) {
			if (traveler.getBackTicketStatus() == 1) {
				// INVISIBLE keeps the radio's space in the row, while GONE below takes the state
				// layout out of the layout entirely.
				holder.radioView.setVisibility(View.INVISIBLE);
				holder.stateLayout.setVisibility(View.VISIBLE);
				holder.stateView.setText(traveler.getBackTicketStateText());
			} else {
				holder.radioView.setVisibility(View.VISIBLE);
				holder.stateLayout.setVisibility(View.GONE);
			}
			// The radio image follows the select state even when the radio is hidden; 1 means
			// selected and any other value means unselected.
			if (traveler.getSelectState() == 1) {
				holder.radioView
						.setImageResource(R.drawable.radio_select);
			} else {
				holder.radioView
						.setImageResource(R.drawable.radio_unselect);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		TextView papersTypeView;
		TextView papersNumView;
		TextView phoneView;
		ImageView radioView;
		LinearLayout stateLayout;
		TextView stateView;
	}
}
