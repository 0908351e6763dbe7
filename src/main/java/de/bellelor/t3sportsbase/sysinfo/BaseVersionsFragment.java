/*
 * Renders diagnostic text about the Java runtime, the display and the device build into a text
 * view as HTML. When the fragment starts, onStart finds the view whose id the subclass returns
 * from getTextField, asks getVersionsInfo for the HTML string and renders it with Html.fromHtml.
 * getVersionsInfo joins every system property, the default display's metrics, a screen size string
 * resource and a fixed set of Build fields. Subclasses may override getVersionsInfo to show other
 * content.
 */
package de.bellelor.t3sportsbase.sysinfo;

import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.TextView;

import de.bellelor.t3sportsbase.R;
import de.bellelor.t3sportsbase.fragments.BaseFragment;

import java.util.Map;
import java.util.Set;

public abstract class BaseVersionsFragment extends BaseFragment {

	@Override
	public void onStart() {
		super.onStart();
		
		  // If the id from getTextField is not in rootView's layout, findViewById returns null and
		  // the setText calls below throw.
		  TextView tv = (TextView) rootView.findViewById(getTextField());

			String value = getVersionsInfo();

			// The two-argument fromHtml exists only from API 24 (N); older releases use the
			// one-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				tv.setText(Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY ));				
			} else {
				tv.setText(Html.fromHtml(value));
			}
	}


	protected abstract int getTextField();

	protected String getVersionsInfo() {
		// System properties are a Hashtable, so the entries come out in no fixed order.
		Set<Map.Entry<Object, Object>> entries = System.getProperties().entrySet();

		StringBuffer b = new StringBuffer();
		for (Map.Entry<Object, Object> entry : entries) {
			b.append("<strong>" + entry.getKey() + ":</strong> " + entry.getValue()+"<br>");
		}

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The metrics object's toString text is added unescaped after the heading.
		b.append("<br><p><h2>DisplayInfo</h2>"+dm.toString());
		
		b.append("<br><strong>ScreenSize:</strong> "
				+ getResources().getString(R.string.screen_size) );

		b.append("</p><br><br><p><h2>BuildData</h2>");
		
		b.append("<strong>Board:</strong> " + Build.BOARD);
		b.append("<br><strong>Brand:</strong> " + Build.BRAND);
		b.append("<br><strong>CPU_ABI:</strong> " + Build.CPU_ABI);
		b.append("<br><strong>Device:</strong> " + Build.DEVICE);
		b.append("<br><strong>Display:</strong> " + Build.DISPLAY);
		b.append("<br><strong>Host:</strong> " + Build.HOST);
		b.append("<br><strong>ID:</strong> " + Build.ID);
		b.append("<br><strong>Manufacturer:</strong> " + Build.MANUFACTURER);
		b.append("<br><strong>Model:</strong> " + Build.MODEL);
		b.append("<br><strong>Product:</strong> " + Build.PRODUCT);
		b.append("<br><strong>Tags:</strong> " + Build.TAGS);
		b.append("<br><strong>Type:</strong> " + Build.TYPE);
		b.append("<br><strong>Version.Codename</strong>: " + Build.VERSION.CODENAME);
		b.append("<br><strong>Version.Release:</strong> " + Build.VERSION.RELEASE);

		b.append("</p>");
		
		return b.toString();
	}


}
