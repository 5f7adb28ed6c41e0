// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): only what
// this project calls.
package com.adobe.fre;

public interface FREFunction {

	public FREObject call(FREContext context, FREObject[] args);
}
