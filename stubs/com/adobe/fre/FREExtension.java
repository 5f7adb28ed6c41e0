// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): only what
// this project calls.
package com.adobe.fre;

public interface FREExtension {

	public void initialize();

	public FREContext createContext(String contextType);

	public void dispose();
}
