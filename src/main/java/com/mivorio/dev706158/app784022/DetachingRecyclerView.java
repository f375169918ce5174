package com.mivorio.dev706158.app784022;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * This recyclerview detaches its adapter (removing all views and data) when it
 * is removed from the flow
 * 
 */
public class DetachingRecyclerView extends RecyclerView {

	public DetachingRecyclerView(Context context) {
		super(context);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Swapping in a null adapter when leaving the window removes all child views and drops the
		// data, so it is not kept while detached.
		super.onDetachedFromWindow();
		// Remove the adapter.
		swapAdapter(null, true);
	}
}
