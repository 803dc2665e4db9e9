/*
 * Checks that loadBitmap returns null for an uncached remote image and later delivers it to the
 * callback at the requested width of 48, and that getBitmap returns null for a missing one.
 */
package com.raldalin.xcaimi.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.more2.MoreActivity;

import org.junit.Test;

/** Remote images through ImageLoader. */
public class ImageLoaderTest extends AppTestCase {
	@Test
	public void loadsARemoteImageIntoItsCallback() {
		ImageLoader loader = new ImageLoader(start(MoreActivity.class));
		final Bitmap[] loaded = new Bitmap[1];
		assertNull(loader.loadBitmap("http://main.example/img/avatar/1.png", 48,
				(bitmap, url, keyId) -> loaded[0] = bitmap, false, true));
		waitFor("the image", () -> loaded[0] != null);
		assertEquals(48, loaded[0].getWidth());
		assertNull(loader.getBitmap("http://main.example/none.png", true));
	}
}
