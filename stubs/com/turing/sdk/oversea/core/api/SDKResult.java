/* Stand-in for the publisher SDK, which no registry serves: only what JWSdk calls. */
package com.turing.sdk.oversea.core.api;

public class SDKResult {
	public int code;
	public String data;

	public SDKResult(int code, String data) {
		this.code = code;
		this.data = data;
	}

	@Override
	public String toString() {
		return "SDKResult{code=" + code + ", data=" + data + "}";
	}
}
