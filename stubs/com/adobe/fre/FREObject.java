// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): only what
// this project calls.
package com.adobe.fre;

public class FREObject {

	private String value;

	public static FREObject newObject(String value) {
		FREObject object = new FREObject();
		object.value = value;
		return object;
	}

	public String getAsString() {
		return value;
	}
}
