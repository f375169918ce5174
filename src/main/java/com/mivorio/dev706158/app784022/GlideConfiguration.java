package com.mivorio.dev706158.app784022;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration
		implements com.bumptech.glide.module.GlideModule {

	@Override
	public final void applyOptions(Context context, GlideBuilder builder) {
		// Decodes images in full 32-bit ARGB_8888.
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public final void registerComponents(Context context, Glide glide) {
		// The app adds no components of its own to Glide's defaults.
	}
}
