package com.garvetix.sdk;

/**
 * The signed-in user; both fields stay "" until the SDK's login data sets them.
 */
public class JWSdkUser {
	private String userId = "";
	private String token = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
