// Stand-in for the horizontal list library: a small horizontal list of its own, a HorizontalScrollView
// holding a horizontal LinearLayout with one child per adapter position, plus the arrow helpers the app uses.
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalListView extends HorizontalScrollView {
	private final LinearLayout mContainer;
	private OnScrollStateChangedListener mOnScrollStateChangedListener;
	private boolean mTouching = false;
	private int mLastContentWidth = -1;
	private int mLastWidth = -1;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Every adapter position is built at once and no data observer is kept, so a later
	 * notifyDataSetChanged shows nothing new. The library's list watches its adapter and recycles
	 * views.
	 */
	public void setAdapter(ListAdapter adapter) {
		mContainer.removeAllViews();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				mContainer.addView(adapter.getView(i, null, mContainer));
			}
		}
		scrollTo(0, 0);
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
		mOnScrollStateChangedListener = listener;
	}

	public void scrollToLeft() {
		scrollBy(-getVisibleWidth(), 0);
	}

	public void scrollToRight() {
		scrollBy(getVisibleWidth(), 0);
	}

	public boolean isLeftArrowEnabled() {
		return getScrollX() > 0;
	}

	public boolean isRightArrowEnabled() {
		return getScrollX() < mContainer.getWidth() - getVisibleWidth();
	}

	private int getVisibleWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		mTouching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// SCROLL_STATE_FLING is never reported here, while the library's list reports flings.
		reportScrollState(mTouching ? OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL
				: OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mContainer.getWidth() != mLastContentWidth || getWidth() != mLastWidth) {
			mLastContentWidth = mContainer.getWidth();
			mLastWidth = getWidth();
			reportScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
	}

	private void reportScrollState(OnScrollStateChangedListener.ScrollState state) {
		if (mOnScrollStateChangedListener != null) {
			mOnScrollStateChangedListener.onScrollStateChanged(state);
		}
	}

	public static interface OnScrollStateChangedListener {
		public enum ScrollState {
			SCROLL_STATE_IDLE,
			SCROLL_STATE_TOUCH_SCROLL,
			SCROLL_STATE_FLING
		}

		public void onScrollStateChanged(ScrollState scrollState);
	}
}
