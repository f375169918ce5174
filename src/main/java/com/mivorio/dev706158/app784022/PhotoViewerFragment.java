/*
 * newInstance puts the texts in the arguments, but the caption state and the cache only in fields,
 * which a fragment recreated by the system doesn't have. onCreate covers that gap: it restores the
 * caption state from the saved bundle and takes the shared cache. onCreateView fills the page and
 * asks the cache for the photo, which appears either at once or later through ImageLoadTask.
 * setCaptionVisible can be called before the view exists, because it records the state and
 * onCreateView applies it.
 */
package com.mivorio.dev706158.app784022;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the photo screen: the photo, its title and its caption, which can be hidden. */
public class PhotoViewerFragment extends Fragment {

	private static final String CAPTION_VISIBLE = "captionVisible";

	private ImageCache imageCache;
	private boolean captionVisible;
	private TextView caption;

	static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible,
			ImageCache imageCache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle arguments = new Bundle();
		arguments.putString("path", path);
		arguments.putString("title", title);
		arguments.putString("caption", caption);
		fragment.setArguments(arguments);
		// Both fields start at false and null in a recreated fragment, so onCreate fills them in.
		fragment.captionVisible = captionVisible;
		fragment.imageCache = imageCache;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// After recreation, the saved caption state replaces the default false.
			captionVisible = savedInstanceState.getBoolean(CAPTION_VISIBLE);
		}
		if (imageCache == null) {
			imageCache = ImageCache.getInstance(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
		Bundle arguments = getArguments();
		String path = arguments.getString("path");
		((TextView) page.findViewById(R.id.title)).setText(arguments.getString("title"));
		caption = page.findViewById(R.id.caption);
		caption.setText(arguments.getString("caption"));
		setCaptionVisible(captionVisible, false);
		ImageView photo = page.findViewById(R.id.photo);
		// The tag names the path this view waits for, and ImageLoadTask sets the photo only while
		// the tag still matches.
		photo.setTag(path);
		BitmapDrawable cached = imageCache.get(path, new ImageLoadTask(photo, path));
		if (cached != null) {
			photo.setImageDrawable(cached);
			// The tag is cleared once a photo shows, just as ImageLoadTask does after loading one.
			photo.setTag(null);
		}
		getActivity().registerForContextMenu(photo);
		return page;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(CAPTION_VISIBLE, captionVisible);
	}

	/** Shows or hides the caption, fading it in or out when animate is true. */
	public void setCaptionVisible(boolean visible, boolean animate) {
		captionVisible = visible;
		// Before onCreateView the caption is null, so only the flag is stored.
		if (caption != null) {
			// INVISIBLE rather than GONE keeps the caption's space in the layout.
			caption.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			if (animate) {
				caption.post(new AnimationStarter(caption, AnimationUtils.loadAnimation(caption.getContext(),
						visible ? android.R.anim.fade_in : android.R.anim.fade_out)));
			}
		}
	}
}
