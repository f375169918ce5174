package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's ViewPager, on the framework's ViewGroup: it shows the
 * adapter's current page, keeps the pages on either side of it live, and moves one page on a
 * horizontal fling or on setCurrentItem, telling its listener.
 */
public class ViewPager extends ViewGroup {

	/** Tells of page changes. */
	public interface OnPageChangeListener {
		/** The scroll state changed. */
		void onPageScrollStateChanged(int state);

		/** The pager scrolled to position, offset by positionOffset of a page. */
		void onPageScrolled(int position, float positionOffset);

		/** The page at position was selected. */
		void onPageSelected(int position);
	}

	private final SparseArray<Object> items = new SparseArray<>();
	private final GestureDetector flings;
	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private int current;
	private int pageMargin;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
				if (Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				setCurrentItem(current + (velocityX < 0 ? 1 : -1), true);
				return true;
			}
		});
	}

	public void setPageMargin(int margin) {
		pageMargin = margin;
		requestLayout();
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		current = 0;
		populate();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return current;
	}

	/**
	 * smoothScroll is ignored here. The page changes at once and onPageScrollStateChanged is never
	 * called, unlike the support library's animated scroll.
	 */
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean selected = item != current;
		current = item;
		populate();
		if (listener != null) {
			if (selected) {
				listener.onPageSelected(item);
			}
			listener.onPageScrolled(item, 0f);
		}
	}

	/** Destroys the pages that are no longer beside the current one and instantiates the rest. */
	private void populate() {
		int count = adapter.getCount();
		for (int i = items.size() - 1; i >= 0; i--) {
			int position = items.keyAt(i);
			if (Math.abs(position - current) > 1 || position >= count) {
				adapter.destroyItem(this, position, items.valueAt(i));
				items.removeAt(i);
			}
		}
		for (int position = Math.max(0, current - 1); position <= Math.min(count - 1, current + 1); position++) {
			if (items.get(position) == null) {
				items.put(position, adapter.instantiateItem(this, position));
			}
		}
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		flings.onTouchEvent(event);
		super.dispatchTouchEvent(event);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int offset = -2 * (width + pageMargin);
			for (int j = 0; j < items.size(); j++) {
				if (adapter.isViewFromObject(child, items.valueAt(j))) {
					offset = (items.keyAt(j) - current) * (width + pageMargin);
				}
			}
			child.layout(offset, 0, offset + width, bottom - top);
		}
	}
}
