/*
 * Feeds the builder's popup grid in one of two modes, chosen by whether savedStyles is null. With
 * no styles, the constructor collects the catalogue indexes of every item in the given group, each
 * cell shows that item's image, and a tap passes the item to NewBuildView.addImg. With styles,
 * each cell is a text cell named after the style and filled with its colour if it has one; a tap
 * applies the style to the placed part at imageIndex and closes the popups.
 */
package com.brironor.robotbuilder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The parts of one ItemList group, each as its image: a tap puts the part on the canvas. Given
 * saved styles instead, each style by its name: a tap gives the part at imageIndex that style.
 */
public class NewGridViewAdapter extends BaseAdapter {

	protected Activity activity;
	protected Context context;
	protected int imageIndex;
	/**
	 * Holds catalogue indexes rather than items, so each cell maps back into
	 * NewBuildView.myWeaponItemList.
	 */
	private ArrayList<Integer> itemIndexes = new ArrayList<Integer>();
	private ArrayList<ContentValues> savedStyles;

	public NewGridViewAdapter(Activity activity, Context context, int group, ArrayList<ContentValues> savedStyles, int imageIndex) {
		this.activity = activity;
		this.context = context;
		this.savedStyles = savedStyles;
		this.imageIndex = imageIndex;
		// Filled in catalogue order; in the styles mode it is never read, as every method checks
		// savedStyles first.
		for (int i = 0; i < NewBuildView.myWeaponItemList.size(); i++) {
			if (NewBuildView.myWeaponItemList.get(i).getIntItemType() == group) {
				itemIndexes.add(i);
			}
		}
	}

	public NewGridViewAdapter(Activity activity, Context context, ArrayList<ContentValues> savedStyles, int imageIndex) {
		// With a non-null savedStyles, the group -1 never matters.
		this(activity, context, -1, savedStyles, imageIndex);
	}

	@Override
	public int getCount() {
		return savedStyles != null ? savedStyles.size() : itemIndexes.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns a style's ContentValues or a WeaponItem, depending on the mode.
		return savedStyles != null ? savedStyles.get(position) : NewBuildView.myWeaponItemList.get(itemIndexes.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call builds a new view.
		if (savedStyles != null) {
			final ContentValues style = savedStyles.get(position);
			TextView styleView = new TextView(context);
			styleView.setText(style.getAsString("name"));
			styleView.setPadding(10, 30, 10, 30);
			// A style with no colour keeps the default background.
			if (style.getAsInteger("color") != null) {
				styleView.setBackgroundColor(style.getAsInteger("color"));
			}
			styleView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// imageIndex must still point at a part in the canvas list when the tap comes.
					NewBuildView.getMImagesAtIndex(imageIndex).setStyle(style);
					NewBuildView.dismissAllWindows();
				}
			});
			return styleView;
		}
		final int itemIndex = itemIndexes.get(position);
		// 64 dp in pixels; at density 2.0 the cells are 128 px square.
		int size = (int) (64 * context.getResources().getDisplayMetrics().density);
		ImageView itemView = new ImageView(context);
		itemView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		itemView.setPadding(4, 4, 4, 4);
		itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		itemView.setImageResource(NewBuildView.myWeaponItemList.get(itemIndex).getResID());
		itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onItemClicked(itemIndex);
			}
		});
		return itemView;
	}

	/** A tap on the item at this catalogue index. */
	protected void onItemClicked(int itemIndex) {
		NewBuildView.addImg(NewBuildView.myWeaponItemList.get(itemIndex));
	}
}
