/*
 * Stand-in for the 1.x HtmlTextView (org.sufficientlysecure.htmltextview), which no registry
 * serves in the form called. Written from its callers: a TextView that shows an HTML string
 * through Android's Html (links can be followed), with images from the given ImageGetter.
 * LocalImageGetter takes an image's source as the name of one of the app's drawables.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {
	public HtmlTextView(Context context) {
		super(context);
	}

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHtmlFromString(String html, Html.ImageGetter imageGetter) {
		if (imageGetter instanceof LocalImageGetter) {
			((LocalImageGetter) imageGetter).context = getContext();
		}
		setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	/** Images named by the app's drawables (an extension such as ".png" is left off). */
	public static class LocalImageGetter implements Html.ImageGetter {
		private Context context;

		public LocalImageGetter() {
		}

		@Override
		public Drawable getDrawable(String source) {
			if (context == null || source == null) {
				return null;
			}
			String name = source;
			int dot = name.lastIndexOf('.');
			if (dot > 0) {
				name = name.substring(0, dot);
			}
			int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			if (id == 0) {
				return null;
			}
			Drawable drawable = context.getResources().getDrawable(id, context.getTheme());
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			return drawable;
		}
	}
}
