/*
 * Stand-in for the Domob ad service's view, which no registry serves: a plain, empty View that
 * the screens can create and add to their ad containers. It shows no ads and calls no server.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class DomobAdView extends View {

	public DomobAdView(Context context, String publisherId, String size) {
		super(context);
	}
}
