/*
 * Tags each executed request with the subclass's getTag value, so these requests can later be
 * cancelled by that tag.
 */
package app.api.request;

import com.android.volley.Request;

public abstract class NamedRequest extends RequestDispatcher {

	public abstract String getTag();

	public NamedRequest() {
	}

	public NamedRequest(int i) {
		super(0);
	}

	@Override
	public final void execute(Request request) {
		String tag = getTag();
		request.setTag(tag);
		super.execute(request);
	}
}
