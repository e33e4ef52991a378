/*
 * Runs the robot-building screen. It hosts a NewBuildView drawing surface inside the buildui
 * layout and wires the toolbar buttons, the part-category dropdown and the horizontal item strip
 * to that view. Background music loops through an AsyncTask. The activity binds to the Play
 * billing service and, once connected, records which of three SKUs are owned, both in NewBuildView
 * and in default shared preferences. Two interstitial ads are used: one shown once per process
 * when the screen opens, and one loaded on exit whose close or failure ends the activity. Many
 * members are static so other classes can reach buttons, bounds and dialogs, and those static
 * methods therefore need onCreate to have run first.
 */
package com.brironor.robotbuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewMoveActivity extends SBwebActivity {
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Request code passed to startActivityForResult in getItemPurchasedNew and matched again in
	 * onActivityResult.
	 */
	private static final int purchaseResultCode = 204452;
	/**
	 * Static so static helpers such as showSaveStyleTextInput can use it; each onCreate replaces
	 * it.
	 */
	static NewBuildView buildView;
	/**
	 * Guards unbindService so that onStop and onDestroy between them unbind at most once.
	 */
	private boolean isMServiceBound = false;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private static final String AD_UNIT_ID2 = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	private InterstitialAd interstitialAd;
	/**
	 * Exit ad, loaded only from the quit dialog; static so displayInterstitialSave can be static.
	 */
	private static InterstitialAd interstitialAdSave;
	private static LinearLayout surface;
	public static BackgroundSound mBackgroundSound;
	public static boolean isPlaying;
	/**
	 * Music on/off state toggled by handleMusicBtn; static, so it outlives a single activity
	 * instance and is read again in onResume.
	 */
	protected static boolean isMusic = true;
	/**
	 * Drawing bounds computed in onCreate from the display size and toolbar height; they stay zero
	 * until then and are read through the static getters.
	 */
	private static int maxTopY;
	private static int maxBottomY;
	private static int maxLeftX;
	private static int maxRightX;
	public int gameId;
	public boolean loadSavedGame = false;
	/**
	 * Set in onCreate and onResume, cleared in onPause and onDestroy; displayInterstitial checks
	 * it so the opening ad is not shown while the screen is paused.
	 */
	private static boolean mainActivityIsOpen;
	/**
	 * Static, so the opening interstitial is shown at most once per process even if the activity
	 * is created again.
	 */
	private static boolean hasAdBeenDisplayed = false;
	private String titleName = Constants.titleName;
	/**
	 * The SKU names whose ownership queryPurchases resets and loadSavedPreferences reads; filled
	 * by loadSkus.
	 */
	private ArrayList<String> skuList = new ArrayList<String>();
	private static String screensize;
	private static Context context;
	private static Activity activity;
	public PopupWindow popupWindowItems;
	/**
	 * Entries in "Label::id" form; itemsAdapter shows the label and puts the id in the row's tag.
	 */
	String[] popUpContents;
	public Button buttonShowDropDown;
	private ListView listViewItems;
	static ImageButton buttonEditItem;
	static ImageButton buttonMusic;
	static ImageButton buttonTrash;
	static ImageButton buttonEdit;
	static ImageButton buttonSave;
	IInAppBillingService mService;
	public static HorizontalListView mHlvCustomListWithDividerAndFadingEdge;
	public static ImageView leftArrow, rightArrow;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e("new move act", "onCreate called");

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, which is why it comes ahead of the
		// layout inflation below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A caller that started this activity for a result sees RESULT_CANCELED unless a later
		// setResult changes it.
		setResult(Activity.RESULT_CANCELED, null);
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// Binding is asynchronous, so mService stays null until mServiceConn.onServiceConnected
		// runs. That callback arrives on the main thread after onCreate returns, by which time
		// loadSkus has filled skuList for queryPurchases.
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		isMServiceBound = true;

		context = this;
		activity = this;
		// Created before the layout so that its removeBtnListener and stylesChangelistener exist
		// when the buttons are wired; it is added to the surface layout further down.
		buildView = new NewBuildView(this, this);

		buildView.setBackground(0);
		setContentView(R.layout.buildui);

		mHlvCustomListWithDividerAndFadingEdge = (HorizontalListView) findViewById(R.id.hlvCustomListWithDividerAndFadingEdge);

		setupCustomLists();

		// Keeps the arrow icons in step with the strip's scroll position: an arrow reported as not
		// enabled is disabled and grayed.
		mHlvCustomListWithDividerAndFadingEdge
				.setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {
					@Override
					public void onScrollStateChanged(ScrollState scrollState) {
						setImageViewEnabled(context, mHlvCustomListWithDividerAndFadingEdge.isLeftArrowEnabled(),
								leftArrow, R.drawable.arrow_l);
						setImageViewEnabled(context, mHlvCustomListWithDividerAndFadingEdge.isRightArrowEnabled(),
								rightArrow, R.drawable.arrow_r);
					}
				});

		List<String> selectList = new ArrayList<String>();

		// For example, "Body::4" appears as "Body" in the dropdown, and its row is tagged "4".
		selectList.add("Body::4");
		selectList.add("Head::6");
		selectList.add("Eyes::1");
		selectList.add("Mouth::5");
		selectList.add("Arms::2");
		selectList.add("Legs::0");
		selectList.add("Accessories::3");

		popUpContents = new String[selectList.size()];
		selectList.toArray(popUpContents);

		popupWindowItems = popupWindowItems();

		OnClickListener handler = new OnClickListener() {
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.buttonShowDropDown:
					// Shows the category list under the button, offset 5 px to the left.
					popupWindowItems.showAsDropDown(v, -5, 0);
					break;

				default:
					break;
				}

			}
		};

		OnClickListener editItemClickList = new OnClickListener() {
			public void onClick(View v) {
				// Acts on whichever item NewBuildView currently reports as selected; the button
				// starts disabled through setBtnState(false) below.
				int p = NewBuildView.getSelectedItemIndex();
				buildView.initiateItemSelectedOptions(p);
			}
		};

		OnClickListener musicItemClickList = new OnClickListener() {
			public void onClick(View v) {
				handleMusicBtn();

			}
		};

		OnClickListener leftArrowClickList = new OnClickListener() {
			public void onClick(View v) {

				mHlvCustomListWithDividerAndFadingEdge.scrollToLeft();

				setImageViewEnabled(context, mHlvCustomListWithDividerAndFadingEdge.isLeftArrowEnabled(), leftArrow,
						R.drawable.arrow_l);
				setImageViewEnabled(context, mHlvCustomListWithDividerAndFadingEdge.isRightArrowEnabled(), rightArrow,
						R.drawable.arrow_r);

			}
		};

		OnClickListener rightArrowClickList = new OnClickListener() {
			public void onClick(View v) {

				mHlvCustomListWithDividerAndFadingEdge.scrollToRight();
				setImageViewEnabled(context, mHlvCustomListWithDividerAndFadingEdge.isLeftArrowEnabled(), leftArrow,
						R.drawable.arrow_l);
				setImageViewEnabled(context, mHlvCustomListWithDividerAndFadingEdge.isRightArrowEnabled(), rightArrow,
						R.drawable.arrow_r);
			}
		};

		buttonShowDropDown = (Button) findViewById(R.id.buttonShowDropDown);
		// LightingColorFilter multiplies each channel by white, leaving it unchanged, then adds
		// 0xaa to red, so the button background is tinted red.
		buttonShowDropDown.getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, 0xffaa0000));
		buttonEditItem = (ImageButton) findViewById(R.id.buttonEditItem);
		buttonMusic = (ImageButton) findViewById(R.id.buttonMusic);
		buttonTrash = (ImageButton) findViewById(R.id.buttonTrash);
		buttonSave = (ImageButton) findViewById(R.id.buttonSave);
		buttonEdit = (ImageButton) findViewById(R.id.buttonColorItem);
		leftArrow = (ImageView) findViewById(R.id.availability_ctx_level1_left);
		rightArrow = (ImageView) findViewById(R.id.availability_ctx_level1_right);

		buttonShowDropDown.setOnClickListener(handler);
		buttonEditItem.setOnClickListener(editItemClickList);
		buttonMusic.setOnClickListener(musicItemClickList);
		buttonTrash.setOnClickListener(buildView.removeBtnListener);
		buttonSave.setOnClickListener(menuHandler);
		buttonEdit.setOnClickListener(buildView.stylesChangelistener);
		leftArrow.setOnClickListener(leftArrowClickList);
		rightArrow.setOnClickListener(rightArrowClickList);
		// The trash, pencil and layer buttons start disabled and gray until a setBtnState(true)
		// call enables them.
		setBtnState(context, false);

		loadSkus();

		m_Text = "test build";

		determineScreenSize();

		mainActivityIsOpen = true;

		interstitialAd = new InterstitialAd(this);
		interstitialAdSave = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		interstitialAdSave.setAdUnitId(AD_UNIT_ID2);
		loadAd();
		// Shows the opening ad as soon as it loads, but only the first time in this process;
		// displayInterstitial also skips it if the screen is no longer in front.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (!hasAdBeenDisplayed) {
					displayInterstitial();
					hasAdBeenDisplayed = true;
				}
			}

			@Override
			public void onAdFailedToLoad(int errorcode) {

			}
		});
		// Exit ad flow started by loadAdSave from the quit dialog. The ad is shown once loaded,
		// and the activity finishes when it closes or the user leaves through it. If it cannot
		// load, mainUI is opened with CLEAR_TOP so the screens above it are removed, and this
		// activity finishes.
		interstitialAdSave.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				displayInterstitialSave();
			}

			@Override
			public void onAdClosed() {
				finish();
			}

			@Override
			public void onAdLeftApplication() {
				finish();
			}

			public void onAdFailedToLoad(int errorcode) {
				Intent myIntent = new Intent(context, mainUI.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				finish();
			}
		});

		surface = (LinearLayout) findViewById(R.id.surface);
		surface.setDrawingCacheEnabled(true);
		surface.addView(buildView);
		// These values are read before layout and are overwritten by the display size on both
		// branches below.
		int dw = surface.getWidth();
		int dh = surface.getHeight();
		// Display.getSize needs API 13; older devices fall back to the deprecated getWidth and
		// getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			dw = size.x;
			dh = size.y;
		} else {
			dw = getWindowManager().getDefaultDisplay().getWidth();
			dh = getWindowManager().getDefaultDisplay().getHeight();
		}

		Bundle extras = getIntent().getExtras();
		// Any extras bundle must carry "loadSaveGameId" as a decimal string, because parseInt
		// throws NumberFormatException on null or non-numeric text.
		if (extras != null) { // there are extras from last activity call
			gameId = Integer.parseInt(extras.getString("loadSaveGameId"));
			loadSavedGame = true;
			Toast.makeText(this, "Loading Build: " + gameId, Toast.LENGTH_SHORT).show();
		}
		/* --Tell renderer about display size-- */
		buildView.setScreenHeight(dh);
		buildView.setScreenWidth(dw);
		// Converting 0 dip always gives 0 px, so maxTopY equals toolheight.
		int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
				.getDisplayMetrics()));
		Bitmap trashIcon = BitmapFactory.decodeResource(getResources(), R.drawable.trash);
		// The toolbar height is taken as twice the trash bitmap's height. For example, a 48 px
		// icon gives toolheight 96 and maxTopY 96, and a 1080x1920 display gives maxBottomY 1918,
		// maxLeftX 2 and maxRightX 1080.
		int toolheight = trashIcon.getHeight() * 2;
		maxTopY = px + toolheight;
		maxBottomY = dh - 2;
		maxLeftX = 2;
		maxRightX = dw;
		/* --Tell renderer about display size FINAL-- */
		buildView.setWid(dw);
		buildView.setHei(dh);
		buildView.setWidthHeight(dw, dh);

		if (loadSavedGame) {
			buildView.loadSaveGame(gameId);
		}
	}

	/**
	 * Static so other classes can toggle the item tools; it needs onCreate to have assigned the
	 * three buttons.
	 */
	public static void setBtnState(Context ctxt, boolean isEnabled) {
		setImageButtonEnabled(ctxt, isEnabled, buttonTrash, R.drawable.trash);
		setImageButtonEnabled(ctxt, isEnabled, buttonEdit, R.drawable.pencil_ic);
		setImageButtonEnabled(ctxt, isEnabled, buttonEditItem, R.drawable.layer_ic);
		buttonEditItem.setEnabled(isEnabled);
	}

	/**
	 * Loads a fresh drawable on each call and grays it only when disabled, so enabling the button
	 * again restores the original colors.
	 */
	public static void setImageButtonEnabled(Context ctxt, boolean isEnabled, ImageButton item, int iconResId) {
		item.setEnabled(isEnabled);
		Drawable originalIcon = ctxt.getResources().getDrawable(iconResId);
		Drawable icon = isEnabled ? originalIcon : convertDrawableToGrayScale(originalIcon);
		item.setImageDrawable(icon);
	}

	/**
	 * Toggles music. Its icon shows in color when music is about to turn on: with isMusic true the
	 * call passes false, which grays it. When turning music on, a missing or cancelled task is
	 * replaced by a new one, because an AsyncTask can be executed only once; otherwise the
	 * existing player is started again.
	 */
	private void handleMusicBtn() {
		setImageButtonGrayScale(context, buttonMusic, R.drawable.music, !isMusic);
		Log.e("isMusic:", "isMusic: " + isMusic);
		if (isMusic) {
			Log.e("isMusic:", "stopBG() - isMusic: " + isMusic);
			mBackgroundSound.stopBG();
			isMusic = false;
			Log.i("isMusic:", "stopBG() - isMusic after stop: " + isMusic);

		}

		else {
			if (mBackgroundSound == null) {
				mBackgroundSound = new BackgroundSound();
				mBackgroundSound.execute();
				isMusic = true;
			} else if (mBackgroundSound.isCancelled()) {
				Log.e("isMusic:", "isCancelled - isMusic: " + isMusic);
				mBackgroundSound = new BackgroundSound();
				mBackgroundSound.execute();
				isMusic = true;
				Log.i("isMusic:", "isCancelled - isMusic after: " + isMusic);
			} else {
				Log.e("isMusic:", "startBG() - isMusic: " + isMusic);
				mBackgroundSound.startBG();
				isMusic = true;
				Log.i("isMusic:", "stopBG() - isMusic after start: " + isMusic);
			}
		}
	}

	/**
	 * Unlike setImageButtonEnabled, this leaves the button clickable and changes only its icon.
	 */
	public static void setImageButtonGrayScale(Context ctxt, ImageButton item, int iconResId, boolean isEnabled) {

		Drawable originalIcon = ctxt.getResources().getDrawable(iconResId);
		Drawable icon = isEnabled ? originalIcon : convertDrawableToGrayScale(originalIcon);
		item.setImageDrawable(icon);
	}

	/**
	 * ImageView counterpart of setImageButtonEnabled, used for the two scroll arrows.
	 */
	public static void setImageViewEnabled(Context ctxt, boolean isEnabled, ImageView item, int iconResId) {
		item.setEnabled(isEnabled);
		Drawable originalIcon = ctxt.getResources().getDrawable(iconResId);
		Drawable icon = isEnabled ? originalIcon : convertDrawableToGrayScale(originalIcon);
		item.setImageDrawable(icon);
	}

	public static Drawable convertDrawableToGrayScale(Drawable drawable) {
		if (drawable == null)
			return null;

		// mutate gives this drawable its own state, so the filter does not tint other drawables
		// loaded from the same resource.
		Drawable res = drawable.mutate();
		// SRC_IN paints every non-transparent pixel gray and keeps its alpha, giving a flat gray
		// silhouette.
		res.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

		return res;
	}

	/**
	 * Builds the category dropdown once, in onCreate. Its ListView is kept in listViewItems so
	 * onPause and onResume can detach and reattach the click listener.
	 */
	public PopupWindow popupWindowItems() {

		// initialize a pop up window type
		PopupWindow popupWindow = new PopupWindow(this);

		// the drop down list is a list view
		listViewItems = new ListView(this);

		// set our adapter and pass our pop up window contents
		listViewItems.setAdapter(itemsAdapter(popUpContents));

		// set the item click listener
		listViewItems.setOnItemClickListener(new ItemsDropdownonItemClickListener());

		// some other visual settings
		popupWindow.setFocusable(true);
		// This width is in pixels, not dip.
		popupWindow.setWidth(250);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		// set the list view as pop up window content
		popupWindow.setContentView(listViewItems);

		return popupWindow;
	}

	private ArrayAdapter<String> itemsAdapter(String[] itemsArray) {

		// Every entry must contain "::", or item[1] throws ArrayIndexOutOfBoundsException. getView
		// ignores convertView and builds a new TextView for each row.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, itemsArray) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// setting the ID and text for every items in the list
				String[] item = getItem(position).split("::");
				// For example, "Accessories::3" gives the text "Accessories" and the tag "3".
				String text = item[0];
				String menuId = item[1];

				// visual settings for the list item
				TextView listItem = new TextView(NewMoveActivity.this);

				listItem.setText(text);
				listItem.setTag(menuId);
				listItem.setTextSize(22);
				listItem.setPadding(10, 10, 10, 10);
				listItem.setTextColor(Color.WHITE);

				return listItem;
			}

		};

		return adapter;
	}

	/**
	 * These three are the only SKUs that queryPurchases resets and loadSavedPreferences reads.
	 */
	private void loadSkus() {
		skuList.add("camo_pack");
		skuList.add("flag_pack");
		skuList.add("war_pack");
	}

	@Override
	public void onStart() {
		super.onStart();

		Log.e("new move act", "onstart called");

		// Starts EasyTracker analytics for this activity; activityStop in onStop is its
		// counterpart.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		Log.e("new move act", "onstop called");

		EasyTracker.getInstance(this).activityStop(this);
		// Unbinds only when connected and still bound, clearing the flag first so onDestroy does
		// not unbind a second time.
		if (mService != null) {
			if (isMServiceBound) {
				isMServiceBound = false;
				unbindService(mServiceConn);
			}
		}

		// Music keeps playing while NewBuildView reports getIsStyleActInit as true. Otherwise the
		// task is stopped and cancelled, and onResume later starts a new one.
		if (!NewBuildView.getIsStyleActInit())
			mBackgroundSound.stopBG();
	}

	/**
	 * Static entry point that lets other classes stop the music task.
	 */
	public static void stopBGsound() {

		Log.e("new move act", "onstop called");
		mBackgroundSound.stopBG();
	}

	/**
	 * Attached to the save button; it opens the build-name dialog.
	 */
	View.OnClickListener menuHandler = new View.OnClickListener() {

		public void onClick(View v) {

			showSaveTextInput();

		}
	};

	/**
	 * Saves a screenshot through buildView and offers the file to any app that accepts an
	 * image/jpeg ACTION_SEND.
	 */
	View.OnClickListener saveHandler = new View.OnClickListener() {

		public void onClick(View v) {
			String filePath = buildView.saveScreenshot();

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
			startActivity(share);
		}
	};

	View.OnClickListener changeBGHandler = new View.OnClickListener() {

		public void onClick(View v) {
			buildView.initiateGridItems(8);

		}
	};

	private static String m_Text;

	/**
	 * OK saves the build under the typed name, passing an empty name through as it is. It then
	 * resets the canvas and opens EndBuildActivity with the saved image path and the name; this
	 * activity is not finished. Cancel changes nothing.
	 */
	public void showSaveTextInput() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleName);
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setView(input);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_Text = input.getText().toString();
				String filePath = buildView.callSaveGame(m_Text);
				Log.e("newmoveactivity", "callsavegame");

				NewBuildView.resetCanvas();
				dialog.dismiss();

				Intent myIntent = new Intent(context, EndBuildActivity.class);
				Log.i("newmoveactivity", "m_Text: " + m_Text);
				Bundle extras = new Bundle();
				extras.putString("imagePath", filePath);
				extras.putString("buildName", m_Text);
				myIntent.putExtras(extras);
				context.startActivity(myIntent);

			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.show();
	}

	private static String s_Text;

	/**
	 * Static so NewBuildView can ask for a style name; it saves through the static buildView, so
	 * this activity must already have been created.
	 */
	public static void showSaveStyleTextInput(final NewBuildView.Img img, Context c) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setTitle("Style Name");
		final EditText input = new EditText(c);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setView(input);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				s_Text = input.getText().toString();
				buildView.saveStyle(s_Text, img);
				dialog.dismiss();

			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.show();
	}

	/**
	 * Quit dialog shown by onBackPressed. Yes opens the save dialog. Exit resets the canvas and
	 * loads the exit ad, whose listener finishes the activity once the ad closes or fails to load.
	 * Cancel only dismisses the dialog.
	 */
	private AlertDialog AskOption() {
		AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)
				// set message, title, and icon
				.setTitle("Quit").setMessage("Do you want to save first?").setIcon(R.drawable.save)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						showSaveTextInput();
					}
				})
				.setNegativeButton("Exit", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						loadAdSave();
						NewBuildView.resetCanvas();
						dialog.dismiss();
					}
				})
				.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				}).create();
		return myQuittingDialogBox;
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.e("new move act", "onResume called");
		mainActivityIsOpen = true;
		// The build view is resumed and its images reloaded each time the screen returns, and the
		// dropdown listener removed in onPause is reattached.
		buildView.resume();
		buildView.loadImages(this);
		listViewItems.setOnItemClickListener(new ItemsDropdownonItemClickListener());
		Log.i("isMusic:", "onResume() isMusic: " + isMusic);
		// stopBG clears isPlaying, so a stopped task is replaced by a fresh one whenever music is
		// on. A task still playing, for example one kept while getIsStyleActInit was true, is
		// reused.
		if (isMusic) {
			Log.e("isMusic:", "onResume() - isMusic is true");
			if (mBackgroundSound != null) {
				if (!mBackgroundSound.isPlaying) {
					mBackgroundSound = new BackgroundSound();
					mBackgroundSound.execute();
				}
			} else {
				mBackgroundSound = new BackgroundSound();
				mBackgroundSound.execute();
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		Log.e("new move act", "onPause called");
		mainActivityIsOpen = false;
		if (buildView != null) {
			buildView.pause();
		}
		if (!NewBuildView.getIsStyleActInit())
			mBackgroundSound.stopBG();
		// Detached while paused; onResume attaches a new listener.
		listViewItems.setOnItemClickListener(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.e("new move act", "onDestroy called");
		mainActivityIsOpen = false;
		NewBuildView.dismissAllWindows();
		// The flag is still set only if onStop did not already unbind.
		if (isMServiceBound) {
			isMServiceBound = false;
			unbindService(mServiceConn);
		}
		mBackgroundSound.stopBG();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// D-pad center is consumed and forwarded to buildView.trackballClicked; every other key
		// goes to the default handling, whose result is returned.
		boolean isKeyUsedHere = true;

		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			buildView.trackballClicked();
		} else {
			isKeyUsedHere = super.onKeyDown(keyCode, event);
		}
		return isKeyUsedHere;
	}

	/**
	 * All four bound getters return zero until onCreate computes the bounds.
	 */
	public static int getMaxTopY() {
		return maxTopY;
	}

	public static int getMaxBottomY() {
		return maxBottomY;
	}

	public static int getMaxLeftX() {
		return maxLeftX;
	}

	public static int getMaxRightX() {
		return maxRightX;
	}

	public static LinearLayout getSurfaceLayout() {
		return surface;
	}

	@Override
	public void onBackPressed() {
		// Back first closes any open NewBuildView popup and clears the selection, setting the
		// index to 777888 and marking no item as selected. Only when nothing is open does it show
		// the quit dialog.
		if (buildView.getIsAnyPopupOpen()) {
			NewBuildView.dismissAllWindows();
			NewBuildView.setSelectedItemIndex(777888);
			NewBuildView.setIsAnyItemSelected(false);
		} else {
			AlertDialog diaBox = AskOption();
			diaBox.show();
		}
	}

	/**
	 * Loading is asynchronous; the listener set in onCreate reacts when the ad arrives.
	 */
	public void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	public void loadAdSave() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAdSave.loadAd(adRequest);
	}

	public void displayInterstitial() {
		// Skipped if the ad is not ready or the activity is paused.
		if (interstitialAd.isLoaded() && mainActivityIsOpen) {
			interstitialAd.show();
		}
	}

	public static void displayInterstitialSave() {
		if (interstitialAdSave.isLoaded()) {
			interstitialAdSave.show();
		}
	}

	/**
	 * Masks out the size bits of screenLayout; any size other than small, normal or large, such as
	 * xlarge, leaves "unknown".
	 */
	private void determineScreenSize() {
		screensize = "unknown";

		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

			screensize = "large";
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			screensize = "normal";
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			screensize = "small";
		}
	}

	public static String getScreenSize() {
		return screensize;
	}

	/**
	 * Only logs the SKU; purchases are started through getItemPurchasedNew.
	 */
	public static void buyItem(String SKU) {
		Log.i("buyItem", "Buying Item: " + SKU);
	}

	/**
	 * Cleared on disconnect, so onStop skips unbinding; on connect, ownership is queried right
	 * away.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
			queryPurchases();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for purchaseResultCode are handled, and either outcome just shows a toast.
		// Owned SKUs are refreshed when queryPurchases runs on the next service connection.
		if (requestCode == purchaseResultCode) {
			if (RESULT_OK == resultCode) {
				dealWithSuccessfulPurchase();
			} else {
				dealWithFailedPurchaseNew();
			}
		}
	}

	/**
	 * Adds each SKU in skuList whose stored flag is true to NewBuildView's owned set; an SKU with
	 * no stored flag counts as not owned.
	 */
	private void loadSavedPreferences() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		for (int i = 0; i < skuList.size(); i++) {
			if (settings.getBoolean(skuList.get(i), false)) {
				NewBuildView.addOwnedSku(skuList.get(i));
			}
		}
	}

	/**
	 * commit writes synchronously on the calling thread before returning.
	 */
	public static void savePreferences(String key, boolean value, Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * On RESPONSE_CODE 0, all three stored flags are first reset to false and each returned SKU is
	 * then marked true, so an SKU missing from this reply ends up false. On any other code or a
	 * RemoteException, stored flags are left alone. In every case loadSavedPreferences then
	 * applies whatever is stored, so a flag saved true earlier still counts when the query fails.
	 */
	public void queryPurchases() {
		try {
			Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				for (int j = 0; j < skuList.size(); j++) {
					savePreferences(skuList.get(j), false, this);
				}

				// The loop bound comes from the purchase data list, while each SKU is read from
				// the item list at the same index j.
				for (int j = 0; j < purchaseDataList.size(); j++) {
					String sku = ownedSkus.get(j);

					NewBuildView.addOwnedSku(sku);
					savePreferences(sku, true, this);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		loadSavedPreferences();
	}

	/**
	 * Static so NewBuildView windows can start a purchase. It launches through the static activity
	 * set in onCreate, so the result comes back to onActivityResult here, and it then closes
	 * NewBuildView's windows.
	 */
	public static void getItemPurchasedNew(String skuName) {
		Log.e("styleitemactivity", "getItemPurchasedNew skuName: " + skuName);
		Log.e("Navigator", "toPurchasePassportActivityForResult calling intent skuName: " + skuName);
		Intent intent = new Intent(activity, PurchaseItemActivity.class);
		intent.putExtra("sku", skuName);
		Log.e("Navigator", "toPurchasePassportActivityForResult extras placed calling intent");
		activity.startActivityForResult(intent, purchaseResultCode);
		Log.e("Navigator", "toPurchasePassportActivityForResult intent called and done");
		NewBuildView.dismissAllWindows();
	}

	private void dealWithSuccessfulPurchase() {
		Log.d("dealWithSuccessfulPurchase", "Item purchased");
		popToast("Item Purchased");
	}

	private void dealWithFailedPurchaseNew() {
		Log.d("dealWithSuccessfulPurchase", "Purchase failed");
		popToast("Failed to purchase item, try later");
	}

	public static void popLockedToast() {
		popToast("Item is locked");
	}

	/**
	 * Fills the strip with adapter type 4 at creation; the static overload lets other classes
	 * switch the strip to another type.
	 */
	private void setupCustomLists() {
		NewGridViewAdapter mAdapter = new NewGridViewAdapter(activity, context, 4, null, 9995);
		mHlvCustomListWithDividerAndFadingEdge.setAdapter(mAdapter);
	}

	public static void setupCustomLists(int type) {
		NewGridViewAdapter mAdapter = new NewGridViewAdapter(activity, context, type, null, 9995);
		mHlvCustomListWithDividerAndFadingEdge.setAdapter(mAdapter);
	}

	/**
	 * Plays R.raw.bg_music in a loop. doInBackground and stopBG are both synchronized on the task,
	 * so stopBG cannot release the player partway through its creation and start. onResume reads
	 * isPlaying to decide whether a new task is needed.
	 */
	public class BackgroundSound extends AsyncTask<Void, Void, Void> {
		public boolean isPlaying;
		MediaPlayer player;

		@Override
		protected synchronized Void doInBackground(Void... params) {
			player = MediaPlayer.create(NewMoveActivity.this, R.raw.bg_music);

			player.setLooping(true); // Set looping
			player.setVolume(100, 100);
			player.start();
			isPlaying = true;
			// If cancel was requested while the player was starting, it is released at once.
			if (this.isCancelled()) {
				player.release();

			}

			return null;
		}

		/**
		 * Releases the player and cancels the task. A cancelled task is not started again:
		 * handleMusicBtn checks isCancelled and onResume checks isPlaying, and each creates a new
		 * task instead.
		 */
		protected synchronized void stopBG() {
			if (player != null) {
				player.release();
			}
			isPlaying = false;
			this.cancel(true);
		}

		/**
		 * Only restarts a player that already exists; it does nothing if doInBackground has not
		 * created one yet.
		 */
		protected void startBG() {
			if (player != null) {
				player.start();
				isPlaying = true;
			}
		}

	}
}
