/* Stand-in for the publisher SDK, which no registry serves: only what JWSdk calls. */
package com.turing.sdk.oversea.core.share.model;

import android.net.Uri;

public class ShareLinkBuilder {
	private Uri linkUri;

	public ShareLinkBuilder setLinkUri(Uri linkUri) {
		this.linkUri = linkUri;
		return this;
	}

	public TRShareLinkContent build() {
		return new TRShareLinkContent(linkUri);
	}
}
