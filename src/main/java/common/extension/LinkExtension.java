package common.extension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class LinkExtension implements FREExtension
{
	@Override
	public FREContext createContext(String s)
	{
		// Each call returns a new LinkContext; the argument s is ignored.
		LinkContext register = new LinkContext();
		return register;

	}

	@Override
	public void dispose()
	{

	}

	@Override
	public void initialize()
	{

	}
}
