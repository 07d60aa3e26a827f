/*
 * Robolectric tests drive HomeActivity the way the host would: they build it, click its views,
 * feed page-start events to its WebViewClient and pick options menu items. Each test then checks
 * the last URL the shadowed WebView was told to load. Every test builds its own activity, and all
 * page paths hang off the same directory under external storage. Page-bar checks need open to run
 * first, because in these tests the bar and page number only change after the client hears that a
 * page started.
 */
package lanbeto.moraghebat_final;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private String home() {
		// The trailing slash lets asset and page names be appended directly.
		return Environment.getExternalStorageDirectory().getAbsolutePath()+"/lanbeto/";
	}

	private HomeActivity start() {
		// setup runs create, start and resume, so the views exist and the first-start install has
		// already run.
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private String loaded(HomeActivity activity) {
		// Reads the shadow's record of loadUrl, so it gives the latest requested URL even though
		// nothing renders.
		return shadowOf((WebView)activity.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	// the host's part: the WebView starts loading the url
	private void open(HomeActivity activity, String page) {
		WebView webview=(WebView)activity.findViewById(R.id.webview);
		webview.loadUrl("file://"+home()+page);
		// Passing back the URL just loaded lets the client see the exact string, query included.
		shadowOf(webview).getWebViewClient().onPageStarted(webview, loaded(activity), null);
	}

	private String click(HomeActivity activity, int id) {
		activity.findViewById(id).performClick();
		return loaded(activity);
	}

	private String go(HomeActivity activity, String typed) {
		((EditText)activity.findViewById(R.id.text_page_num)).setText(typed);
		return click(activity, R.id.button_go);
	}

	// the host's part: the options menu is made and one of its items chosen
	private boolean choose(HomeActivity activity, int id) {
		// RoboMenu gives onCreateOptionsMenu something to inflate into without a real action bar.
		Menu menu=new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return activity.onOptionsItemSelected(menu.findItem(id));
	}

	@Test
	public void firstStartInstallsEveryAssetAndShowsContents() throws Exception {
		HomeActivity activity=start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnread).getVisibility());
		assertEquals("در حال نصب نرم افزار ...", ShadowToast.getTextOfLatestToast());
		File[] assets=new File("src/main/assets").listFiles();
		// The minimum count keeps an empty assets folder from passing the byte-for-byte loop
		// vacuously.
		assertTrue(assets.length>=8);
		for(File asset : assets)
			assertArrayEquals(asset.getName(), Files.readAllBytes(asset.toPath()),
					Files.readAllBytes(new File(home(), asset.getName()).toPath()));
		assertEquals("file://"+home()+"contents.html", loaded(activity));
	}

	@Test
	public void installedStartCopiesNothing() throws Exception {
		new File(home()).mkdirs();
		// An existing index.html counts as already installed, so no toast is shown and
		// contents.html is not copied.
		new File(home(), "index.html").createNewFile();
		start();
		assertNull(ShadowToast.getLatestToast());
		assertFalse(new File(home(), "contents.html").exists());
	}

	@Test
	public void readButtonAndCoverOpenTheBook() {
		// A fresh activity is built for each id because the first click hides both the cover and
		// the read button.
		for(int id : new int[]{R.id.btnread, R.id.imageView1})
		{
			HomeActivity activity=start();
			activity.findViewById(id).performClick();
			assertEquals(View.VISIBLE, activity.findViewById(R.id.webview).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.imageView1).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.btnread).getVisibility());
		}
	}

	@Test
	public void pageBarShowsOnBookPagesOnly() {
		HomeActivity activity=start();
		View navigator=activity.findViewById(R.id.navigator);
		open(activity, "1024-8.html?t=n");
		assertEquals(View.VISIBLE, navigator.getVisibility());
		assertEquals("8", ((EditText)activity.findViewById(R.id.text_page_num)).getText().toString());
		open(activity, "contents.html");
		assertEquals(View.GONE, navigator.getVisibility());
	}

	@Test
	public void nextAndPreviousStepWithinTheBook() {
		HomeActivity activity=start();
		String book="file://"+home()+"1024-";
		open(activity, "1024-8.html");
		// Next adds ?t=n and previous adds ?t=p. Starting at 8, two steps back reach 7, and a
		// third stays at 7. At 501, next reloads 501 with no query.
		assertEquals(book+"9.html?t=n", click(activity, R.id.button_next_page));
		assertEquals(book+"8.html?t=p", click(activity, R.id.button_prev_page));
		assertEquals(book+"7.html?t=p", click(activity, R.id.button_prev_page));
		assertEquals(book+"7.html?t=p", click(activity, R.id.button_prev_page));
		open(activity, "1024-501.html");
		assertEquals(book+"501.html", click(activity, R.id.button_next_page));
	}

	@Test
	public void goToPageHoldsTheTypedPageWithinTheBook() {
		HomeActivity activity=start();
		String book="file://"+home()+"1024-";
		open(activity, "1024-501.html");
		// Typed pages are held in range: 3 is raised to 7 and 600 is lowered to 501.
		assertEquals(book+"7.html?t=n", go(activity, "3"));
		open(activity, "1024-501.html");
		assertEquals(book+"250.html?t=n", go(activity, "250"));
		// Empty input leaves the page at 250, the page last loaded.
		assertEquals(book+"250.html?t=n", go(activity, ""));
		assertEquals(book+"501.html?t=n", go(activity, "600"));
	}

	@Test
	public void menuOpensInstalledPages() {
		HomeActivity activity=start();
		int[] ids={R.id.action_contents, R.id.action_info, R.id.action_about, R.id.action_lanbeto};
		String[] pages={"contents", "bookinfo", "about", "lanbeto"};
		for(int i=0; i<ids.length; i++)
		{
			// Reopening a book page each round means every menu item starts from the same page.
			open(activity, "1024-8.html");
			assertTrue(choose(activity, ids[i]));
			assertEquals("file://"+home()+pages[i]+".html", loaded(activity));
		}
	}

	@Test
	public void menuLinksOpenTheBrowser() {
		HomeActivity activity=start();
		choose(activity, R.id.action_hadithsoft);
		// getNextStartedActivity removes the intent it returns, so the later call sees only the
		// second item's intent.
		Intent intent=shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.software.example/", intent.getDataString());
		choose(activity, R.id.action_digital);
		intent=shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.library.example/n144.html?ref=android-moraghebat", intent.getDataString());
	}
}
