package com.brironor.robotbuilder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * The group dropdown of the builder: hides the list, names the group on the button and shows
 * that group's parts (the item's tag holds the group).
 */
public class ItemsDropdownonItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewMoveActivity activity = (NewMoveActivity) view.getContext();
		activity.popupWindowItems.dismiss();
		activity.buttonShowDropDown.setText(((TextView) view).getText());
		NewMoveActivity.setupCustomLists(Integer.parseInt((String) view.getTag()));
	}
}
