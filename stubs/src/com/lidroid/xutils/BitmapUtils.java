// Stand-in for the xUtils 2 BitmapUtils: fetches an image on a background thread and sets it on its view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

	/** The uri last asked for each view (main thread only); a later display on a view wins. */
	private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

	public BitmapUtils(Context context) {
	}

	public <T extends View> void display(final T container, final String uri) {
		PENDING.put(container, uri);
		if (uri == null || uri.length() == 0) {
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		HttpUtils.POOL.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpURLConnection conn = HttpUtils.open(uri);
					if (conn.getResponseCode() < 300) {
						byte[] data = HttpUtils.readAll(conn.getInputStream());
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					}
					conn.disconnect();
				} catch (Exception e) {
					return;
				}
				final Bitmap result = bitmap;
				main.post(new Runnable() {
					@SuppressWarnings("deprecation")
					@Override
					public void run() {
						if (result == null || !uri.equals(PENDING.get(container))) {
							return;
						}
						PENDING.remove(container);
						if (container instanceof ImageView) {
							((ImageView) container).setImageBitmap(result);
						} else {
							container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), result));
						}
					}
				});
			}
		});
	}
}
