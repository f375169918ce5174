package com.mivorio.dev706158.app784022;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The photo screen's pager. */
public class PhotoViewPager extends ViewPager {

	/** The view being worked with on the current page; cleared when another page is selected. */
	View activeView;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Moves to the page, scrolling smoothly or not. */
	public void setCurrentPage(int page, boolean smoothScroll) {
		// Same as setCurrentItem. Passing false jumps to the page without the scroll animation.
		setCurrentItem(page, smoothScroll);
	}
}
