package com.mivorio.dev706158.app784022;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Leaves the given space, in dp, between the grid's items: half of it on each side of each. */
final class SpacingDecoration extends RecyclerView.ItemDecoration {

	private final int halfSpacing;

	SpacingDecoration(Context context, float spacingDp) {
		// Halved so that two neighbours add up to the full gap. For example, 8 dp at density 2 is
		// 16 px, which is 8 px per side.
		halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
				context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
