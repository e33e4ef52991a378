package com.brironor.robotbuilder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The skins grid of the style screen: a tap on a free skin lays it over the part at
 * imageIndex; a locked skin shows grey and a tap on it starts its pack's purchase.
 */
public class TextureAdapter extends NewGridViewAdapter {

	public TextureAdapter(Activity activity, Context context, int group, ArrayList<ContentValues> savedStyles, int imageIndex) {
		super(activity, context, group, savedStyles, imageIndex);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView skinView = (ImageView) super.getView(position, convertView, parent);
		if (((WeaponItem) getItem(position)).getIsLocked()) {
			skinView.setImageDrawable(NewMoveActivity.convertDrawableToGrayScale(skinView.getDrawable()));
		}
		return skinView;
	}

	@Override
	protected void onItemClicked(int itemIndex) {
		WeaponItem skin = NewBuildView.myWeaponItemList.get(itemIndex);
		if (skin.getIsLocked()) {
			NewMoveActivity.popLockedToast();
			StyleItemActivity.getItemPurchasedNew(skin.getSkuName());
			return;
		}
		NewBuildView.Img img = NewBuildView.getMImagesAtIndex(imageIndex);
		img.setCamo(itemIndex);
		((StyleItemActivity) activity).setTexImageButtonDrawable();
		StyleItemActivity.onTextureChange();
		StyleItemActivity.wpnPreviewImg.setImageDrawable(img.getDrawable());
		StyleItemActivity.dismissWindow();
	}
}
