package com.mivorio.dev706158.app784022;

/** Told which photo of the index was tapped. */
public interface OnPhotoClickListener {
	/**
	 * Gets the position of the tapped photo in the index.
	 */
	void onPhotoClick(int position);
}
