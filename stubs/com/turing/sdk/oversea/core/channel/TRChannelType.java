/* Stand-in for the publisher SDK, which no registry serves: only what JWSdk calls. */
package com.turing.sdk.oversea.core.channel;

public enum TRChannelType {
	Facebook
}
