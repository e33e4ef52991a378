/*
 * Lets the user restyle one item chosen in NewBuildView. The item's Img is fetched by index and
 * edited in place, and a copy taken at start is written back to the list on cancel or back. Seek
 * bars push brightness, contrast, saturation and hue into the Img and redraw the preview. A color
 * picker dialog and a texture grid popup set a plain color or a texture, and apply-all copies
 * these and the four levels onto every listed item. Static state lets adapters and other classes
 * call in, so those calls depend on onCreate having set it. Purchases run through IabHelper or
 * through PurchaseItemActivity launched for a result.
 */
package com.brironor.robotbuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;

import it.gmariotti.android.example.colorpicker.calendarstock.ColorPickerDialogCal;
import it.gmariotti.android.example.colorpicker.calendarstock.ColorPickerSwatch;

public class StyleItemActivity extends SBwebActivity {

	private LayoutInflater inflater;
	/**
	 * Static so that dismissWindow can reach it; it holds only the popup most recently built by
	 * initiateGridItems.
	 */
	private static PopupWindow mwindow;
	private GridView popupview;
	/**
	 * Both are set to the current instance in onCreate and used by the static methods for toasts,
	 * dialogs and starting activities.
	 */
	private static Context context;
	private static Activity activity;

	private int mImageIndex;
	/**
	 * The item being edited live; every seek bar, color and texture change lands on this object,
	 * which is also the one held in NewBuildView's list.
	 */
	private static NewBuildView.Img mImage;
	/**
	 * Snapshot taken before any edit; cancel and back put it into the list at mImageIndex in place
	 * of the edited object.
	 */
	private NewBuildView.Img mImageCOPY;

	/**
	 * Bundle keys written in onSaveInstanceState and read back in restoreSelectedColor.
	 */
	private static final String KEY_BUNDLE_SCD0 = "KEY_BUNDLE_SCD0";
	private static final String KEY_BUNDLE_SCD1 = "KEY_BUNDLE_SCD1";
	private static final String KEY_BUNDLE_SCC0 = "KEY_BUNDLE_SCC0";
	private static final String KEY_BUNDLE_SCC1 = "KEY_BUNDLE_SCC1";
	private static final String KEY_BUNDLE_POSITION = "KEY_BUNDLE_POSITION";

	/**
	 * Of these four, only mSelectedColorCal0 is changed here, by the picker listener, and it is
	 * passed to the picker as the preselected color; the others only round-trip through the
	 * bundle.
	 */
	private int mSelectedColorDash0 = 0;
	private int mSelectedColorDash1 = 0;
	private int mSelectedColorCal0 = 0;
	private int mSelectedColorCal1 = 0;

	private static SeekBar contrastBar = null;
	private static SeekBar brightnessBar = null;
	private static SeekBar saturationBar = null;
	private static SeekBar hueBar = null;
	public static ImageButton applyTextureButton = null;
	public static ImageButton changeColorButton = null;
	/**
	 * The four current levels are what applyStylesAll pushes onto every item, so they must track
	 * the last seek bar change or onStyleChange.
	 */
	private static int currentTextureID;
	private static int currentBrightness;
	private static int currentContrast;
	private static int currentSaturation;
	private static int currentHue;
	private static int currentColor;

	private int oldTextureID;
	private int oldBrightness;
	private int oldContrast;
	private int oldSaturation;
	private int oldHue;
	private int oldColor;

	/**
	 * Set by closeActivity so that onPause and onStop do not close a second time.
	 */
	private boolean closingAct = false;

	private TextView selectText = null;

	private Button cancelStyleButton = null;
	private Button applyStyleButton = null;
	private Button applyAllStyleButton = null;

	public static ImageView wpnPreviewImg = null;

	int mLastPosition;

	static IabHelper mHelper;

	/**
	 * Request code for PurchaseItemActivity; onActivityResult reacts only to results that carry
	 * it.
	 */
	private static final int purchaseResultCode = 204452;


	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// After recreation the fragment manager restores the picker dialog without its listener,
		// so the new instance's listener is attached again by looking the dialog up under its
		// "cal" tag.
		restoreSelectedColor(savedInstanceState);
		if (savedInstanceState != null) {
			final ColorPickerDialogCal colorcalendar = (ColorPickerDialogCal) getFragmentManager().findFragmentByTag("cal");
			if (colorcalendar != null) {
				colorcalendar.setOnColorSelectedListener(colorcalendarListener);
			}
		}

		context = this;
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.styleview);
		activity = this;
		try
    	{

			//First get the item index that we selected
			mImageIndex = NewBuildView.getSelectedItemIndex();
			// An index above 2999 is treated as no selection: a toast is shown and the activity
			// closes before any Img is read.
			if (mImageIndex > 2999) {
				popToast("Select an item first");
				closeActivity();
				return;
			}

			//now get object for manipulation
			mImage = NewBuildView.getMImagesAtIndex(mImageIndex);

			//Keep a copy so we do not have to revert all the changes made manually
			mImageCOPY = new NewBuildView.Img(mImage);

			//now save all original values
			oldTextureID = mImageCOPY.getTextureIndexID();
			oldBrightness = mImageCOPY.getBrightness();
			oldSaturation = mImageCOPY.getSaturation();
			oldContrast = mImageCOPY.getContrast();
			oldHue = mImageCOPY.getHue();
			oldColor = mImageCOPY.getIntColor();

			//initializing the current values to the selected items values
			currentTextureID = mImage.getTextureIndexID();
			// Texture and color are read from the live item, while the levels are filled in below
			// by onStyleChange.
			currentColor = mImage.getIntColor();

			wpnPreviewImg = (ImageView) findViewById(R.id.wpnPreviewImg);
			selectText = (TextView) findViewById(R.id.adjustLevelsTxt);
			applyTextureButton = (ImageButton) findViewById(R.id.texButton);
			changeColorButton = (ImageButton) findViewById(R.id.colorPickBtn);


			applyStyleButton = (Button) findViewById(R.id.applyButton);
			applyAllStyleButton = (Button) findViewById(R.id.applyAllButton);
			cancelStyleButton = (Button) findViewById(R.id.closeButton);

			brightnessBar = (SeekBar) findViewById(R.id.brightness_bar);
			contrastBar = (SeekBar) findViewById(R.id.contrast_bar);
			saturationBar = (SeekBar) findViewById(R.id.saturation_bar);
			hueBar = (SeekBar) findViewById(R.id.hue_bar);

			//Set the seekbar values to currently selected item    ----------------------------------------------------------------
			brightnessBar.setProgress(mImage.getBrightness());
			// No seek bar listeners are attached yet, so these setProgress calls only move the
			// bars and do not re-apply any level to mImage.
			contrastBar.setProgress(mImage.getContrast());
			saturationBar.setProgress(mImage.getSaturation());
			hueBar.setProgress(mImage.getHue());
			// Syncs the bars once more and copies the item's levels and color into the static
			// current fields that apply-all reads.
			onStyleChange();

			//Different text depending on selected item
			selectText.setText("Adjust Color Level and Style for " + mImage.getItemName());

			//initializing image source to currently selected item
			wpnPreviewImg.setImageDrawable(mImage.getDrawable());



			//Initialize the current selected item color and texture
			if (currentColor < 2999) {		//if currentColor > 2999 then color has not yet changed, if so, do not change color button
				changeColorButton.setBackgroundColor(currentColor);
			}
			// A texture ID below 2999 indexes myWeaponItemList, and that entry's resource is
			// decoded as the button's thumbnail; any other ID shows a plain gray button.
			if (mImage.getTextureIndexID() < 2999) {
				applyTextureButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), NewBuildView.myWeaponItemList.get(mImage.getTextureIndexID()).getResID()));	//initialize to selected item texture
			}else{
				applyTextureButton.setImageResource(android.R.color.darker_gray);
				applyTextureButton.setBackgroundResource(0);
				applyTextureButton.invalidate();	//simply set the texture button to gray... nothing color (clear)
			}




			cancelStyleButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Puts the untouched copy back at the same index, dropping every edit made to
					// mImage; closeActivity then clears the selection.
					NewBuildView.getMImageList().set(mImageIndex, mImageCOPY);
					closeActivity();

				}
			});

			applyStyleButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// Apply keeps the edits already made to mImage in the list and only clears the
					// selection before closing.
					NewBuildView.setSelectedItemIndex(NewBuildView.NONE);
					NewBuildView.setIsAnyItemSelected(false);


					closeActivity();

				}
			});

			applyAllStyleButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// applyStylesAll returns true on every path, so the selection is always
					// cleared and the activity closes.
					if (applyStylesAll()) {
						NewBuildView.setSelectedItemIndex(NewBuildView.NONE);
						NewBuildView.setIsAnyItemSelected(false);

						closeActivity();
					}

				}
			});


			brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
					// Each bar follows one pattern: store the level for apply-all, apply it to
					// mImage, then set the preview to the item's new drawable and force a redraw.
					currentBrightness = progress;
					mImage.adjustColorBrightness(progress);
					wpnPreviewImg.setImageDrawable(mImage.getDrawable());
					wpnPreviewImg.invalidate();
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});


			contrastBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
					// Same pattern as brightness, for contrast.
					currentContrast = progress;
					mImage.adjustColorContrast(progress);
					wpnPreviewImg.setImageDrawable(mImage.getDrawable());
					wpnPreviewImg.invalidate();
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});


			saturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
					// Same pattern as brightness, for saturation.
					currentSaturation = progress;
					mImage.adjustColorSaturation(progress);
					wpnPreviewImg.setImageDrawable(mImage.getDrawable());
					wpnPreviewImg.invalidate();
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});


			hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
					// Same pattern as brightness, for hue.
					currentHue = progress;
					mImage.adjustColorHue(progress);
					wpnPreviewImg.setImageDrawable(mImage.getDrawable());
					wpnPreviewImg.invalidate();
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});

			applyTextureButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Option 7 opens the texture grid; in initiateGridItems any option other than
					// 9 goes to TextureAdapter.
					initiateGridItems(7);
				}
			});

			changeColorButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The picker gets the palette from Utils and preselects mSelectedColorCal0;
					// the last two arguments are 5 and a value chosen by Utils.isTablet.
					final int[] mColor = Utils.ColorUtils.colorChoice(context);
					final ColorPickerDialogCal colorcalendar = ColorPickerDialogCal.newInstance(R.string.color_picker_default_title,
		            	mColor,
		            	mSelectedColorCal0,
		                5,
		                Utils.isTablet(context) ? 1 : 2);

					colorcalendar.setOnColorSelectedListener(colorcalendarListener);
					// The "cal" tag is the one onCreate uses to find this dialog again after
					// recreation.
					colorcalendar.show(getFragmentManager(), "cal");


				}
			});

    	}
    	catch(Exception e)
    	{
    		// Any exception during setup becomes a toast, and the activity stays open with
    		// whatever setup finished before it.
    		popToast("ERROR occured, please try again. Error: " + e.toString());
    	}

	}

	/**
	 * Called from onCreate and onRestoreInstanceState. A null bundle leaves the fields as they
	 * are, and a key missing from the bundle reads as 0.
	 */
	private void restoreSelectedColor(final Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mSelectedColorDash0 = savedInstanceState.getInt(KEY_BUNDLE_SCD0);
			mSelectedColorDash1 = savedInstanceState.getInt(KEY_BUNDLE_SCD1);
			mSelectedColorCal0 = savedInstanceState.getInt(KEY_BUNDLE_SCC0);
			mSelectedColorCal1 = savedInstanceState.getInt(KEY_BUNDLE_SCC1);
			mLastPosition = savedInstanceState.getInt(KEY_BUNDLE_POSITION);
		}
	}

	/**
	 * Choosing a color turns the item from textured to plain color. The texture ID becomes 24855,
	 * which is at or above 2999, so every texture check here then takes the no-texture branch and
	 * apply-all uses the color.
	 */
	ColorPickerSwatch.OnColorSelectedListener colorcalendarListener = new ColorPickerSwatch.OnColorSelectedListener() {
		@Override
		public void onColorSelected(int color) {
			mSelectedColorCal0 = color;
			mImage.setItemColor(color);
			changeColorButton.setBackgroundColor(color);
			wpnPreviewImg.setImageDrawable(mImage.getDrawable());
			mImage.setTextureIndexID(24855);
			applyTextureButton.setImageResource(android.R.color.darker_gray);
			currentTextureID = mImage.getTextureIndexID();
			mImage.setTextured(false);
			wpnPreviewImg.invalidate();
			applyTextureButton.invalidate();
			changeColorButton.invalidate();
		}
	};

	/**
	 * Each call builds a new full-width popup at 75% of the screen height, for example 1080 by
	 * 1440 on a 1080 by 1920 screen. The popup is shown centered and marked open in NewBuildView,
	 * and the grid's adapter is set after the popup is shown.
	 */
	public void initiateGridItems(final int option) {
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupview = (GridView) inflater.inflate(R.layout.gridview, null, false);
		mwindow = new PopupWindow(popupview, NewBuildView.getScreenWidth(), (int) (NewBuildView.getScreenHeight() * 0.75));

		NewBuildView.setAnyPopupOpen(true);

		mwindow.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
		mwindow.setAnimationStyle(R.anim.grow_from_bottom);
		mwindow.setOutsideTouchable(true);
		mwindow.showAtLocation(popupview, Gravity.CENTER, 0, 0);

		// Option 9 lists NewBuildView's saved styles; every other option is handed to
		// TextureAdapter as is.
		if (option == 9 )	{		//9 save style menu
			Log.i("initiateGridItems", "selectedItemIndex = " + mImageIndex);
			popupview.setAdapter(new NewGridViewAdapter(activity, context,  NewBuildView.getSavedStyles(), mImageIndex));
		}
		else {

			popupview.setAdapter(new TextureAdapter(activity, context, option, null, mImageIndex));
		}
	}

	//This is to check if the pop is open when BACK is pressed, we dismiss the pop up if popup is open
	public static boolean dismissWindow() {

		boolean returnBool = false;

		// Returns true only when a popup was showing; it is then dismissed, and the popup-open and
		// item-selected flags in NewBuildView are cleared.
		if (mwindow != null && mwindow.isShowing()) {
			mwindow.dismiss();
			NewBuildView.setAnyPopupOpen(false);
			NewBuildView.setIsAnyItemSelected(false);
			returnBool = true;

		}
		return returnBool;
	}


	/**
	 * Moves the bars to the item's levels, for use after a texture has been applied elsewhere.
	 * Listeners are attached by now, so a bar whose value changes fires onProgressChanged, which
	 * updates the current level and re-applies it to mImage; unchanged bars fire nothing.
	 */
	public static void onTextureChange() {

		brightnessBar.setProgress(mImage.getBrightness());
		contrastBar.setProgress(mImage.getContrast());
		saturationBar.setProgress(mImage.getSaturation());
		hueBar.setProgress(mImage.getHue());
		brightnessBar.invalidate();
		contrastBar.invalidate();
		saturationBar.invalidate();
		hueBar.invalidate();

	}

	@Override
	public void onBackPressed() {

		// Back first closes an open popup; only when none is showing does it restore the copy and
		// close.
		if (!dismissWindow()) {
			NewBuildView.getMImageList().set(mImageIndex, mImageCOPY);
			closeActivity();
		}

	}


	/**
	 * Like onTextureChange, but it also copies the item's levels and color into the static current
	 * fields. In onCreate it runs before the listeners exist, so there it only sets the bars and
	 * fields.
	 */
	public static void onStyleChange() {

		//now set all current values

		//Set the seekbar values to currently selected item    ----------------------------------------------------------------
		brightnessBar.setProgress(mImage.getBrightness());
		contrastBar.setProgress(mImage.getContrast());
		saturationBar.setProgress(mImage.getSaturation());
		hueBar.setProgress(mImage.getHue());

		currentBrightness = mImage.getBrightness();
		currentSaturation = mImage.getSaturation();
		currentContrast = mImage.getContrast();
		currentHue = mImage.getHue();
		currentColor = mImage.getIntColor();

	}

	/**
	 * Runs over every item in the list, mImage included. Example: texture 5 and brightness 40 give
	 * each item setCamo(5) and then adjustColorBrightness(40). With no texture but a color below
	 * 2999, that color is set; with neither, the drawable is reset. The four current levels are
	 * then always applied.
	 */
	public static boolean applyStylesAll() {

		//get current texture ID (include if color or not)
		currentTextureID = mImage.getTextureIndexID();

		//Now for each item in Image List, set current texture and other current values
		for(int i=0; i < NewBuildView.getMImageList().size(); i++) {
			Log.e("applyStyleall", "APPLY STYLE ALL: mImage.getTextureIndexID(): " + mImage.getTextureIndexID());
			Log.e("applyStyleall", "APPLY STYLE ALL: currentTextureID: " + currentTextureID);
			//If any texture is chosen, then set all textures of all items. Or if any color is chosen...
			if (mImage.getTextureIndexID() < 2999) {											//Check if a texture is selected from the texture dialog
				NewBuildView.getMImageList().get(i).setCamo(mImage.getTextureIndexID());				//now set all textureIDs
			}else {
				if (mImage.getIntColor() < 2999) {												//Else check if a color is chosen
					NewBuildView.getMImageList().get(i).setItemColor(mImage.getIntColor());			//now set all item colors
				} else {																		//If neither is chosen, reset to the default drawable
					NewBuildView.getMImageList().get(i).resetDrawable();
				}
			}
			//NOW, also apply all current seek bar adjustments to all items
			NewBuildView.getMImageList().get(i).adjustColorBrightness(currentBrightness);
			NewBuildView.getMImageList().get(i).adjustColorContrast(currentContrast);
			NewBuildView.getMImageList().get(i).adjustColorSaturation(currentSaturation);
			NewBuildView.getMImageList().get(i).adjustColorHue(currentHue);
		}

		return true;
	}

	/**
	 * Same rule as in onCreate: IDs below 2999 show that entry's bitmap, and any other ID shows
	 * gray with the background removed.
	 */
	public void setTexImageButtonDrawable() {
		if (mImage.getTextureIndexID() < 2999) {																		//A TextureID of 2999 or more means undefined
			applyTextureButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), NewBuildView.myWeaponItemList.get(mImage.getTextureIndexID()).getResID()));	//initialize texture to selected item texture
		}else {
			applyTextureButton.setBackgroundResource(0);
			applyTextureButton.setImageResource(android.R.color.darker_gray);
		}

	}


		/**
		 * Starts a Play purchase through IabHelper with mPurchaseFinishedListener. A null helper
		 * or SKU, or an IllegalStateException from the helper, only logs and asks the user to
		 * retry. Its request code 10001 differs from purchaseResultCode, so the check in
		 * onActivityResult does not match it.
		 */
		public static void buyItem(final String SKU) {

			if(mHelper != null && SKU != null) {

				try {
					mHelper.launchPurchaseFlow(activity, SKU, 10001, mPurchaseFinishedListener, "");
				}
				catch(IllegalStateException e) {
					Log.i("buyItem", "Exception: " + e);
					Toast.makeText(context, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
				}
			}
			else {
				Log.i("buyItem", "something is null");
				Toast.makeText(context, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
			}
		}



		static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
		= new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			// The helper's async flag is ended first, on both success and failure.
			if (null != mHelper)
			{
				mHelper.flagEndAsync();
			}
			// On failure the toast's exceptions are swallowed and nothing is recorded; on success
			// the SKU is stored as owned.
			if (result.isFailure()) {
				try	{
					dealWithFailedPurchase();
					}
				catch(Exception e) {
				}
				return;
		    }
			else {
				 dealWithSuccessfulPurchase(purchase.getSku());
			}
		}
	};

	public void consumeItem() {
		// Starts an inventory query; its listener only ends the helper's async flag.
		mHelper.queryInventoryAsync(mReceivedInventoryListener);
	}

	// listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if(null != mHelper){
				mHelper.flagEndAsync();
			}

			if (result.isFailure()) {
			}
		}
	};

	//Notifies us that an item has been consumed
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()  {

        public void onConsumeFinished(Purchase purchase, IabResult result) {
            result.isSuccess();
        }
    };

    // Called when the activity that was launched exits.
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from PurchaseItemActivity are handled; RESULT_OK gives the success toast,
        // and any other code, canceled included, gives the failure toast.
        if(purchaseResultCode == requestCode){
        	if (Activity.RESULT_OK == resultCode){
    			dealWithSuccessfulPurchase();
			}
    		else{
    			dealWithFailedPurchaseNew();
    		}
        }
    }

		/**
		 * The SKU must be non-null, since equals is called on it. It is saved in preferences
		 * through NewMoveActivity and added to NewBuildView's owned list; only the two SKUs
		 * matched here produce a toast.
		 */
		public static void dealWithSuccessfulPurchase(final String purchasedSKU) {
						NewMoveActivity.savePreferences(purchasedSKU, true, context);

						NewBuildView.addOwnedSku(purchasedSKU);

						if (purchasedSKU.equals("camo_pack")) {
							Toast.makeText(context, "Camo Pack 1 is now unlocked, ENJOY!", Toast.LENGTH_SHORT).show();
						}
						else if (purchasedSKU.equals("flag_pack")) {
							Toast.makeText(context, "Flag Pack is now unlocked, ENJOY!", Toast.LENGTH_SHORT).show();
						}


		}

		private static void dealWithFailedPurchase() {
			Log.d("Topics purchase failed", "");
			Toast.makeText(context, "Purchase Failed. Try again later", Toast.LENGTH_SHORT).show();
		}

		/**
		 * Edits on mImage stay in the list unless the caller restored the copy first. Setting
		 * closingAct before finish keeps onPause and onStop from re-entering.
		 */
		private void closeActivity() {

			closingAct = true;
			NewBuildView.setIsStyleActInit(false);
			NewBuildView.setSelectedItemIndex(NewBuildView.NONE);
			NewBuildView.setIsAnyItemSelected(false);
			this.finish();
		}







		/**
		 * Opens PurchaseItemActivity for a result with the SKU under the "sku" extra, then closes
		 * any open popup; the outcome arrives in onActivityResult.
		 */
		public static void getItemPurchasedNew(final String skuName) {

			Log.e("styleitemactivity", "getItemPurchasedNew skuName: " + skuName);

			Log.e("Navigator", "toPurchasePassportActivityForResult calling intent skuName: " + skuName);

			Intent i = new Intent(activity, PurchaseItemActivity.class);
			i.putExtra("sku", skuName);

			Log.e("Navigator", "toPurchasePassportActivityForResult extras placed calling intent");

			activity.startActivityForResult(i, purchaseResultCode);


			Log.e("Navigator", "toPurchasePassportActivityForResult intent called and done");
			dismissWindow();
		}

		/**
		 * Instance overload used by onActivityResult; it only reports the result and records
		 * nothing.
		 */
		private void dealWithSuccessfulPurchase(){

			Log.d("dealWithSuccessfulPurchase", "Passport purchased");
			popToast("Item Purchased");

		}

		private void dealWithFailedPurchaseNew()
		{
			Log.d("dealWithSuccessfulPurchase", "Passport purchase failed");
			popToast("Failed to purchase item, try later");
		}




		@Override
		protected void onRestoreInstanceState(final Bundle state) {
			super.onRestoreInstanceState(state);
			// Runs after onCreate and reads the same keys again, so the color fields end up with
			// the saved values.
			restoreSelectedColor(state);
		}

		@Override
		protected void onSaveInstanceState(final Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putInt(KEY_BUNDLE_SCD0, mSelectedColorDash0);
			outState.putInt(KEY_BUNDLE_SCD1, mSelectedColorDash1);
			outState.putInt(KEY_BUNDLE_SCC0, mSelectedColorCal0);
			outState.putInt(KEY_BUNDLE_SCC1, mSelectedColorCal1);
			outState.putInt(KEY_BUNDLE_POSITION, mLastPosition);
		}


		@Override
		protected void onPause() {
			super.onPause();
			Log.e("StyleItemActivity", "onPause called");

			  // Any pause that closeActivity did not cause stops the background sound and closes
			  // the activity, keeping the edits made so far.
			  NewBuildView.setIsStyleActInit(false);
			 if (!closingAct) {
				 NewMoveActivity.stopBGsound();
				 closeActivity();
			 }



		}
		@Override
	    public void onStop() {
	        super.onStop();
			Log.e("StyleItemActivity", "onStop called");

			NewBuildView.setIsStyleActInit(false);
			// Same guard as onPause, without stopping the sound; if onPause already closed,
			// closingAct is set and this only clears the flag.
			if (!closingAct) {
				closeActivity();
			}
	    }



		}
