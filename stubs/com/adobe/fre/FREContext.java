// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): only what
// this project calls.
package com.adobe.fre;

import java.util.Map;

public abstract class FREContext {

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	/**
	 * AIR hands the event to ActionScript; this stand-in prints what ActionScript would receive.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		System.out.println("StatusEvent code=" + code + " level=" + level);
	}
}
