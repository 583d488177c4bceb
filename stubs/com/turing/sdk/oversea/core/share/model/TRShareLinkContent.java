/* Stand-in for the publisher SDK, which no registry serves: only what JWSdk calls and TSdkAPI reads. */
package com.turing.sdk.oversea.core.share.model;

import android.net.Uri;

public class TRShareLinkContent {
	private final Uri linkUri;

	TRShareLinkContent(Uri linkUri) {
		this.linkUri = linkUri;
	}

	public Uri getLinkUri() {
		return linkUri;
	}
}
