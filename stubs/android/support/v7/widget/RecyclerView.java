package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView, on the framework's GridView: the layout
 * manager gives the column count, the grid creates, binds and recycles the adapter's holders as
 * it lays out and scrolls, and the item decorations pad each item.
 */
public class RecyclerView extends GridView {

	public static final int NO_POSITION = -1;

	private final List<ItemDecoration> decorations = new ArrayList<>();

	public RecyclerView(Context context) {
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Every cell of the grid has the same size already. */
	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public void setLayoutManager(LayoutManager layoutManager) {
		setNumColumns(layoutManager.spanCount);
	}

	public void addItemDecoration(ItemDecoration decoration) {
		decorations.add(decoration);
		invalidateViews();
	}

	public void setAdapter(Adapter adapter) {
		super.setAdapter(adapter == null ? null : new HolderAdapter(adapter));
	}

	/** Replaces the adapter; the grid drops all its item views on the way. */
	public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
		setAdapter(adapter);
	}

	private final class HolderAdapter extends BaseAdapter {

		private final Adapter adapter;

		HolderAdapter(Adapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public int getCount() {
			return adapter.getItemCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// viewType is always 0 here, because this stub has no getItemViewType.
			ViewHolder holder = convertView == null ? adapter.onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
			holder.itemView.setTag(holder);
			holder.position = position;
			adapter.onBindViewHolder(holder, position);
			Rect padding = new Rect();
			Rect offsets = new Rect();
			for (ItemDecoration decoration : decorations) {
				decoration.getItemOffsets(offsets, holder.itemView, RecyclerView.this);
				padding.set(padding.left + offsets.left, padding.top + offsets.top, padding.right + offsets.right,
						padding.bottom + offsets.bottom);
			}
			// Overwrites the item view's own padding, unlike the support library, which leaves the
			// padding alone and insets the view instead.
			holder.itemView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
			return holder.itemView;
		}
	}

	public abstract static class Adapter {

		public abstract int getItemCount();

		public abstract void onBindViewHolder(ViewHolder holder, int position);

		public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
	}

	public abstract static class ViewHolder {

		public final View itemView;
		int position = NO_POSITION;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		public final int getAdapterPosition() {
			return position;
		}
	}

	public abstract static class LayoutManager {

		final int spanCount;

		LayoutManager(int spanCount) {
			this.spanCount = spanCount;
		}
	}

	public abstract static class ItemDecoration {

		/** Sets the space to leave around the item view. */
		public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent);
	}
}
