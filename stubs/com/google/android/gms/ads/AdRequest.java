// Stand-in for the Google Mobile Ads SDK's AdRequest (no ad server here): an empty request.
package com.google.android.gms.ads;

public class AdRequest {
	/** The code an ad server gives when it has no ad for the request. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
