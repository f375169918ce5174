package com.mivorio.dev706158.app784022;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration
		implements com.bumptech.glide.d.a {

	@Override
	public final void a(GlideBuilder builder) {
		// Decodes images in full 32-bit ARGB_8888.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
