/*
 * Holds the robot build as a static, shared list of placed parts whose order is the paint order,
 * so the last part is drawn on top and is the first one a touch finds. Touches pick and drag a
 * part, the activity's buttons remove it or open the layer menu, and the popup grids add parts or
 * apply saved styles, all through the same static list and selection index. Each part's look comes
 * from its inner Img, which builds a new drawable whenever its skin, colour or levels change.
 * Saving writes one database row per part in list order and loading replays those rows; a
 * GameThread is started only while the view is both resumed and has a surface.
 */
package com.brironor.robotbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The builder's canvas: the placed parts in z-order, the selected one, dragging, layering, and
 * saving and loading builds and styles. GameThread redraws it while the screen is resumed and
 * the surface exists.
 */
public class NewBuildView extends SurfaceView implements SurfaceHolder.Callback {

	/** Index, selection or texture/colour value meaning "none": 2999 and above. */
	static final int NONE = 44444;
	/**
	 * ItemList group of the skins; setStyle looks a stored skin id up in this group.
	 */
	private static final int SKIN_GROUP = 7;

	/**
	 * The catalogue of parts and skins, rebuilt by each loadImages; positions in it are the
	 * catalogue indexes that Img and the grid adapter keep, so they hold only for the current
	 * list.
	 */
	public static ArrayList<WeaponItem> myWeaponItemList;
	/**
	 * Placed parts, static and so shared by every NewBuildView; a part's index here is both its
	 * layer and its selection number.
	 */
	private static ArrayList<Img> mImageList = new ArrayList<Img>();
	/**
	 * SKUs bought so far; static, so they outlive a view and are applied again by each loadImages.
	 */
	private static ArrayList<String> ownedSkus = new ArrayList<String>();
	/**
	 * Index into mImageList of the selected part, or NONE; it is used only while isAnyItemSelected
	 * is true.
	 */
	private static int selectedItemIndex = NONE;
	private static boolean isAnyItemSelected = false;
	private static boolean isStyleActInit = false;
	private static boolean anyPopupOpen = false;
	private static PopupWindow mwindow;
	/**
	 * Set by the activity through setScreenWidth and setScreenHeight; addImg and the popup size
	 * read them, so they must be set before either runs.
	 */
	private static int screenWidth;
	private static int screenHeight;
	private static Context context;
	private static Activity activity;
	private static NewDBhelper db;

	private GameThread thread;
	private boolean isResumed = false;
	private boolean isSurfaceCreated = false;
	/**
	 * Drawable resource painted under the parts, stretched to wid by hei; 0 means no background.
	 */
	private int background = 0;
	private int wid;
	private int hei;
	/**
	 * Last touch point, updated on every event so each ACTION_MOVE moves the part only by the
	 * distance since the previous event.
	 */
	private int lastTouchX;
	private int lastTouchY;
	private Paint selectedPaint = new Paint();

	public NewBuildView(Context c, Activity a) {
		super(c);
		context = c;
		activity = a;
		db = new NewDBhelper(c);
		getHolder().addCallback(this);
		// SurfaceView skips onDraw by default; clearing this flag lets invalidate() reach onDraw.
		setWillNotDraw(false);
		selectedPaint.setStyle(Paint.Style.STROKE);
		selectedPaint.setStrokeWidth(3);
		selectedPaint.setColor(Color.RED);
		// Builds the catalogue now, so myWeaponItemList exists before any grid, addImg or
		// addOwnedSku uses it.
		loadImages(c);
	}

	/** Takes the catalogue from a new ItemList and locks each premium item of a pack not owned. */
	public void loadImages(Context c) {
		myWeaponItemList = new ItemList().getWeaponItemList();
		for (WeaponItem item : myWeaponItemList) {
			if (item.getIsPremium()) {
				// Only premium items are touched here: each is locked unless its SKU is owned,
				// while the rest keep the lock state ItemList gave them.
				item.setIsLocked(!ownedSkus.contains(item.getSkuName()));
			}
		}
	}

	/**
	 * Records a bought SKU once and unlocks every catalogue item sold under it, so all items of
	 * one pack open together; needs myWeaponItemList to exist.
	 */
	public static void addOwnedSku(String sku) {
		if (!ownedSkus.contains(sku)) {
			ownedSkus.add(sku);
		}
		for (WeaponItem item : myWeaponItemList) {
			if (sku.equals(item.getSkuName())) {
				item.setIsLocked(false);
			}
		}
	}

	/** The catalogue index of the item with this ItemList id and group, or -1. */
	public static int findItemIndex(int itemId, int group) {
		// Linear scan returning the first item whose ItemList id and group both match; the id
		// alone is not the key.
		for (int i = 0; i < myWeaponItemList.size(); i++) {
			if (myWeaponItemList.get(i).getItemOrder() == itemId && myWeaponItemList.get(i).getIntItemType() == group) {
				return i;
			}
		}
		return -1;
	}

	/** Puts a part from the list on the canvas, centred near the top. */
	public static void addImg(WeaponItem item) {
		Img img = new Img(item, 0, 0);
		// Centres the part horizontally with its top at a quarter of the screen height, then
		// moveTo clamps it to the builder's limits; e.g. screenWidth 1080 and a part 200 px wide
		// give x = 440.
		img.moveTo((screenWidth - img.drawable.getIntrinsicWidth()) / 2, screenHeight / 4);
		// Appended last, so the new part is drawn on top of the others.
		mImageList.add(img);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		// The background fills wid by hei, which setWid and setHei or setWidthHeight must have
		// set.
		if (background != 0) {
			Drawable bg = getResources().getDrawable(background);
			bg.setBounds(0, 0, wid, hei);
			bg.draw(canvas);
		}
		// Paints in list order, so later parts cover earlier ones; bounds are reset each frame
		// because moveTo changes only x and y.
		for (int i = 0; i < mImageList.size(); i++) {
			Img img = mImageList.get(i);
			Rect bounds = img.getBounds();
			img.drawable.setBounds(bounds);
			img.drawable.draw(canvas);
			// The red outline goes only around the selected part.
			if (isAnyItemSelected && i == selectedItemIndex) {
				canvas.drawRect(bounds, selectedPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// A new touch always clears the selection first, so a tap on empty canvas deselects.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			selectedItemIndex = NONE;
			isAnyItemSelected = false;
			// Searches from the top layer down, so where parts overlap the one visible under the
			// finger wins.
			for (int i = mImageList.size() - 1; i >= 0; i--) {
				if (mImageList.get(i).getBounds().contains(x, y)) {
					selectedItemIndex = i;
					isAnyItemSelected = true;
					break;
				}
			}
			// Lets the activity enable or disable the buttons that need a selection.
			NewMoveActivity.setBtnState(context, isAnyItemSelected);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && isAnyItemSelected) {
			// Dragging adds the finger's movement since the last event; e.g. a part at x 100 with
			// the finger going from 300 to 310 moves to 110, before clamping.
			Img img = mImageList.get(selectedItemIndex);
			img.moveTo(img.x + x - lastTouchX, img.y + y - lastTouchY);
		}
		lastTouchX = x;
		lastTouchY = y;
		invalidate();
		// Returning true claims the gesture, so its following ACTION_MOVE events come here.
		return true;
	}

	/**
	 * Clears the selection and greys the selection buttons; removal uses it too, since removing a
	 * part shifts the indexes of every part above it.
	 */
	public void trackballClicked() {
		selectedItemIndex = NONE;
		isAnyItemSelected = false;
		NewMoveActivity.setBtnState(context, false);
	}

	public View.OnClickListener removeBtnListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The size check keeps a selection index from outlasting a list that has since shrunk.
			if (isAnyItemSelected && selectedItemIndex < mImageList.size()) {
				mImageList.remove(selectedItemIndex);
				trackballClicked();
			}
		}
	};

	public View.OnClickListener stylesChangelistener = new View.OnClickListener() {
		public void onClick(View v) {
			// The style screen is flagged as started before it is launched.
			setIsStyleActInit(true);
			context.startActivity(new Intent(context, StyleItemActivity.class));
		}
	};

	/** Layer menu for the selected part: front, back, save style, load style. */
	public void initiateItemSelectedOptions(final int index) {
		// The index is read again when an option is tapped, so it refers to whichever part sits at
		// that index then.
		if (index >= mImageList.size()) {
			return;
		}
		String[] options = { "Bring to Front", "Send to Back", "Save Style", "Load Style" };
		new AlertDialog.Builder(context).setItems(options, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Img img = mImageList.get(index);
				// Bring to Front: removing and appending puts the part on the top layer; with 3
				// parts and index 0 it ends at index 2 and the selection follows it.
				if (which == 0) {
					mImageList.remove(index);
					mImageList.add(img);
					selectedItemIndex = mImageList.size() - 1;
				} else if (which == 1) {
					mImageList.remove(index);
					mImageList.add(0, img);
					selectedItemIndex = 0;
				} else if (which == 2) {
					// Save Style asks the activity for a name before the style is stored.
					NewMoveActivity.showSaveStyleTextInput(img, context);
				} else {
					// Load Style opens the saved-styles grid, which applies to the part at
					// selectedItemIndex.
					initiateGridItems(9);
				}
			}
		}).show();
	}

	/** The popup grid: 9 for the saved styles, else the parts of that group. */
	public void initiateGridItems(int option) {
		// The grid is inflated fresh on each call; the popup spans the screen width and three
		// quarters of its height, e.g. 960 px of 1280.
		GridView popupview = (GridView) LayoutInflater.from(context).inflate(R.layout.gridview, null, false);
		mwindow = new PopupWindow(popupview, screenWidth, (int) (screenHeight * 0.75));
		// Marked open before showing; dismissAllWindows clears the mark.
		setAnyPopupOpen(true);
		mwindow.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
		// With a background set, a touch outside the popup dismisses it.
		mwindow.setOutsideTouchable(true);
		mwindow.showAtLocation(this, Gravity.CENTER, 0, 0);
		// Option 9 is the styles grid, tied to the selected part; any other value is taken as an
		// ItemList group, and that grid never reads its imageIndex argument.
		if (option == 9) {
			popupview.setAdapter(new NewGridViewAdapter(activity, context, getSavedStyles(), selectedItemIndex));
		} else {
			popupview.setAdapter(new NewGridViewAdapter(activity, context, option, null, 9995));
		}
	}

	/**
	 * Closes the grid popup if it is showing, closes the style screen's popup, and resets the open
	 * flag either way.
	 */
	public static void dismissAllWindows() {
		if (mwindow != null && mwindow.isShowing()) {
			mwindow.dismiss();
		}
		setAnyPopupOpen(false);
		StyleItemActivity.dismissWindow();
	}

	/**
	 * Drops every part and the selection; loadSaveGame calls it before replaying rows.
	 */
	public static void resetCanvas() {
		mImageList.clear();
		selectedItemIndex = NONE;
		isAnyItemSelected = false;
	}

	/** Saves the build with a picture of the canvas and returns the picture's path. */
	public String callSaveGame(String name) {
		// The picture is taken before the rows are written, and its path is stored with the build.
		String path = saveScreenshot();
		ArrayList<ContentValues> parts = new ArrayList<ContentValues>();
		// Iterating mImageList yields rows in layer order; saveBuild numbers them from 0, so the
		// bottom part gets position 0.
		for (Img img : mImageList) {
			ContentValues part = img.getStyle();
			part.put("item_id", img.item.getItemOrder());
			part.put("item_group", img.item.getIntItemType());
			part.put("x", img.x);
			part.put("y", img.y);
			parts.add(part);
		}
		// The helper is opened and closed around each use, so no connection stays open between
		// saves.
		db.open();
		db.saveBuild(name, path, parts);
		db.close();
		return path;
	}

	/** Writes the surface layout's drawing as a JPEG under Constants.mScreenshotPath. */
	public String saveScreenshot() {
		File dir = new File(Constants.mScreenshotPath);
		dir.mkdirs();
		// The millisecond time in the name gives each save its own picture file.
		File file = new File(dir, "build_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Compresses the surface layout's drawing cache at JPEG quality 90.
			NewMoveActivity.getSurfaceLayout().getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			// A failed write is only logged; the path is returned anyway, so the build row may
			// point at a missing or partial file.
			Log.e("NewBuildView", "saveScreenshot failed: " + e);
		}
		return file.getAbsolutePath();
	}

	/** Puts back the parts of a saved build in their order, places and styles. */
	public void loadSaveGame(int buildId) {
		// Clears the canvas first, so the loaded build replaces what was there.
		resetCanvas();
		db.open();
		Cursor cursor = db.getBuildParts(buildId);
		// Rows come sorted by position, so adding them in this order restores the layering.
		while (cursor.moveToNext()) {
			ContentValues part = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(cursor, part);
			// Parts are matched by ItemList id and group, not by catalogue index; a row whose item
			// is not in the catalogue is skipped.
			int index = findItemIndex(part.getAsInteger("item_id"), part.getAsInteger("item_group"));
			if (index >= 0) {
				// Created at the saved place; setStyle then restores skin, colour and levels and
				// rebuilds the drawable.
				Img img = new Img(myWeaponItemList.get(index), part.getAsInteger("x"), part.getAsInteger("y"));
				img.setStyle(part);
				mImageList.add(img);
			}
		}
		cursor.close();
		db.close();
	}

	/**
	 * Stores the part's current style under a name for the styles grid.
	 */
	public void saveStyle(String name, Img img) {
		db.open();
		db.saveStyle(name, img.getStyle());
		db.close();
	}

	/**
	 * Static, so the styles grid can be filled without a view instance.
	 */
	public static ArrayList<ContentValues> getSavedStyles() {
		db.open();
		ArrayList<ContentValues> styles = db.getStyles();
		db.close();
		return styles;
	}

	/**
	 * Drawing starts here only if the surface already exists; otherwise surfaceCreated starts it.
	 */
	public void resume() {
		isResumed = true;
		startThread();
	}

	public void pause() {
		isResumed = false;
		stopThread();
	}

	/**
	 * Needs both flags and no running thread, so whichever of resume and surfaceCreated comes last
	 * starts exactly one thread, and a repeat call does nothing.
	 */
	private void startThread() {
		if (isResumed && isSurfaceCreated && thread == null) {
			thread = new GameThread(getHolder(), this);
			thread.setRunnable(true);
			thread.start();
		}
	}

	/**
	 * Asks the thread to stop and waits for it to end, then clears the field so the next start
	 * makes a new thread.
	 */
	private void stopThread() {
		if (thread != null) {
			thread.setRunnable(false);
			try {
				thread.join();
			} catch (InterruptedException e) {
				Log.e("NewBuildView", "stopThread interrupted");
			}
			thread = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		isSurfaceCreated = true;
		startThread();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The flag is cleared before stopping, so a resume in between cannot start a thread
		// without a surface.
		isSurfaceCreated = false;
		stopThread();
	}

	public void setBackground(int resId) {
		background = resId;
	}

	public void setWid(int w) {
		wid = w;
	}

	public void setHei(int h) {
		hei = h;
	}

	public void setWidthHeight(int w, int h) {
		wid = w;
		hei = h;
	}

	public static void setScreenWidth(int w) {
		screenWidth = w;
	}

	public static void setScreenHeight(int h) {
		screenHeight = h;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Returns the live list, not a copy; changes made through it show on the canvas.
	 */
	public static ArrayList<Img> getMImageList() {
		return mImageList;
	}

	public static Img getMImagesAtIndex(int index) {
		return mImageList.get(index);
	}

	public static int getSelectedItemIndex() {
		return selectedItemIndex;
	}

	/**
	 * Sets only the index; isAnyItemSelected must be set as well for the outline and dragging to
	 * follow it.
	 */
	public static void setSelectedItemIndex(int index) {
		selectedItemIndex = index;
	}

	public static void setIsAnyItemSelected(boolean selected) {
		isAnyItemSelected = selected;
	}

	public static boolean getIsStyleActInit() {
		return isStyleActInit;
	}

	public static void setIsStyleActInit(boolean init) {
		isStyleActInit = init;
	}

	public static void setAnyPopupOpen(boolean open) {
		anyPopupOpen = open;
	}

	public static boolean getIsAnyPopupOpen() {
		return anyPopupOpen;
	}

	/**
	 * One placed part: its catalogue item, position, skin (an index into myWeaponItemList),
	 * colour and levels (0 to 100, 50 leaves the part as drawn). Every change builds a new
	 * drawable, so a drawable once handed out never changes.
	 */
	public static class Img {
		private WeaponItem item;
		private int x;
		private int y;
		/**
		 * Unfiltered result of rebuild; applyLevels wraps it in a new drawable, so levels can
		 * change without redrawing the skin or colour.
		 */
		private Bitmap look;
		private Drawable drawable;
		/**
		 * Catalogue index of the skin, or NONE; it counts only while textured is true.
		 */
		private int textureIndexID = NONE;
		/**
		 * Tint colour, or NONE; rebuild uses it only when no skin applies.
		 */
		private int intColor = NONE;
		private boolean textured = false;
		private int brightness = 50;
		private int contrast = 50;
		private int saturation = 50;
		private int hue = 50;

		public Img(WeaponItem item, int x, int y) {
			this.item = item;
			this.x = x;
			this.y = y;
			rebuild();
		}

		/**
		 * Shares the look bitmap with the original but takes its own mutated drawable, so a colour
		 * filter set on the copy leaves the original unchanged.
		 */
		public Img(Img other) {
			item = other.item;
			x = other.x;
			y = other.y;
			look = other.look;
			drawable = other.drawable.getConstantState().newDrawable().mutate();
			textureIndexID = other.textureIndexID;
			intColor = other.intColor;
			textured = other.textured;
			brightness = other.brightness;
			contrast = other.contrast;
			saturation = other.saturation;
			hue = other.hue;
		}

		private Rect getBounds() {
			// Bounds come from the drawable's intrinsic size, so they follow the current shape.
			return new Rect(x, y, x + drawable.getIntrinsicWidth(), y + drawable.getIntrinsicHeight());
		}

		/** Moves the part, kept within the builder's limits. */
		private void moveTo(int newX, int newY) {
			// Clamps x between the left limit and the right limit minus the part's width, e.g.
			// limits 0 and 1080 with a 200 px part keep x in 0 to 880; since max is applied last,
			// a part wider than the range sits at the left limit.
			x = Math.max(NewMoveActivity.getMaxLeftX(), Math.min(newX, NewMoveActivity.getMaxRightX() - drawable.getIntrinsicWidth()));
			y = Math.max(NewMoveActivity.getMaxTopY(), Math.min(newY, NewMoveActivity.getMaxBottomY() - drawable.getIntrinsicHeight()));
		}

		/** Draws the part's shape with its skin laid over it, or tinted with its colour. */
		private void rebuild() {
			Resources res = context.getResources();
			// The shape is decoded fresh each time, and look gets the same size in ARGB_8888 so
			// the shape's transparency survives.
			Bitmap shape = BitmapFactory.decodeResource(res, item.getResID());
			look = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(look);
			Paint paint = new Paint();
			// A skin needs both the flag and an index below 2999; NONE never passes.
			if (textured && textureIndexID < 2999) {
				Bitmap skin = BitmapFactory.decodeResource(res, myWeaponItemList.get(textureIndexID).getResID());
				// The skin is first stretched over the whole bitmap.
				canvas.drawBitmap(skin, null, new Rect(0, 0, look.getWidth(), look.getHeight()), null);
				// DST_IN then keeps the skin only where the shape is opaque, so the skin takes the
				// part's outline.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			} else if (intColor < 2999) {
				// Without a skin, SRC_ATOP paints the colour over only the shape's opaque pixels.
				paint.setColorFilter(new PorterDuffColorFilter(intColor, PorterDuff.Mode.SRC_ATOP));
			}
			// With neither skin nor colour, the shape is copied unchanged.
			canvas.drawBitmap(shape, 0, 0, paint);
			// Levels come last, so they act on the skin or colour too.
			applyLevels();
		}

		private void applyLevels() {
			// At contrast 50, c is 1 and the offset t is 0, which leaves colours unchanged;
			// contrast 100 gives c 2 and t -128, pushing channels away from mid grey, and
			// brightness 100 or 0 adds +127.5 or -127.5.
			float c = contrast / 50f;
			float t = 128 * (1 - c) + (brightness - 50) * 2.55f;
			ColorMatrix matrix = new ColorMatrix();
			// Saturation 50 gives factor 1; 0 gives grey and 100 doubles it.
			matrix.setSaturation(saturation / 50f);
			// Applied after saturation: each of R, G and B becomes c times itself plus t, with
			// alpha untouched.
			matrix.postConcat(new ColorMatrix(new float[] { c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0 }));
			// Hue 0 to 100 maps to -180 to +180 degrees, 50 meaning no turn.
			double angle = Math.toRadians((hue - 50) * 3.6);
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			// A hue rotation around the grey axis using luminance weights 0.213, 0.715 and 0.072;
			// at angle 0 cos is 1 and sin is 0, and the matrix is the identity.
			float r = 0.213f, g = 0.715f, b = 0.072f;
			matrix.postConcat(new ColorMatrix(new float[] {
					r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
					r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
					r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
					0, 0, 0, 1, 0 }));
			// Each call makes a new BitmapDrawable and filters it rather than the bitmap, so look
			// stays the base for the next adjustment.
			drawable = new BitmapDrawable(context.getResources(), look);
			drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
		}

		/** Skin (as its ItemList id), colour and levels, as the database keeps them. */
		private ContentValues getStyle() {
			ContentValues style = new ContentValues();
			// The skin is stored as its ItemList id rather than its catalogue index, and setStyle
			// maps it back through findItemIndex in SKIN_GROUP; null stands for no skin or no
			// colour.
			style.put("skin", textured && textureIndexID < 2999 ? (Integer) myWeaponItemList.get(textureIndexID).getItemOrder() : null);
			style.put("color", intColor < 2999 ? (Integer) intColor : null);
			style.put("brightness", brightness);
			style.put("contrast", contrast);
			style.put("saturation", saturation);
			style.put("hue", hue);
			return style;
		}

		void setStyle(ContentValues style) {
			Integer skin = style.getAsInteger("skin");
			Integer color = style.getAsInteger("color");
			// A stored skin id turns the texture on; without one the texture is off and the index
			// is NONE.
			textureIndexID = skin != null ? findItemIndex(skin, SKIN_GROUP) : NONE;
			textured = skin != null;
			intColor = color != null ? color : NONE;
			// All four levels must be present in the values, as they are unboxed to int.
			brightness = style.getAsInteger("brightness");
			contrast = style.getAsInteger("contrast");
			saturation = style.getAsInteger("saturation");
			hue = style.getAsInteger("hue");
			// Rebuilds once, after every field is set.
			rebuild();
		}

		public String getItemName() {
			return item.getName();
		}

		public Drawable getDrawable() {
			return drawable;
		}

		public void setDrawable(Drawable d) {
			drawable = d;
		}

		public int getTextureIndexID() {
			return textureIndexID;
		}

		/**
		 * Sets only the index; the look changes at the next rebuild, as through setCamo or
		 * setStyle.
		 */
		public void setTextureIndexID(int index) {
			textureIndexID = index;
		}

		/** Lays the skin at this catalogue index over the part, in place of any colour. */
		public void setCamo(int index) {
			textureIndexID = index;
			textured = true;
			intColor = NONE;
			rebuild();
		}

		/**
		 * Sets only the flag; the look changes at the next rebuild.
		 */
		public void setTextured(boolean value) {
			textured = value;
		}

		public int getIntColor() {
			return intColor;
		}

		/** Tints the part with this colour, in place of any skin. */
		public void setItemColor(int color) {
			// textured is turned off but textureIndexID is kept, so rebuild takes the colour
			// branch.
			intColor = color;
			textured = false;
			rebuild();
		}

		/** The part's own look back: no skin, no colour. */
		public void resetDrawable() {
			textureIndexID = NONE;
			intColor = NONE;
			textured = false;
			rebuild();
		}

		/**
		 * Level changes only rebuild the filter over look; the shape and skin are not redrawn.
		 */
		public void adjustColorBrightness(int value) {
			brightness = value;
			applyLevels();
		}

		public void adjustColorContrast(int value) {
			contrast = value;
			applyLevels();
		}

		public void adjustColorSaturation(int value) {
			saturation = value;
			applyLevels();
		}

		public void adjustColorHue(int value) {
			hue = value;
			applyLevels();
		}

		public int getBrightness() {
			return brightness;
		}

		public int getContrast() {
			return contrast;
		}

		public int getSaturation() {
			return saturation;
		}

		public int getHue() {
			return hue;
		}
	}
}
