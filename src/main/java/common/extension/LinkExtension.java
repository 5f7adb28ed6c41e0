package common.extension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class LinkExtension implements FREExtension
{
	@Override
	public FREContext createContext(String contextType)
	{
		// Each call returns a new LinkContext; the contextType is ignored.
		return new LinkContext();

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
