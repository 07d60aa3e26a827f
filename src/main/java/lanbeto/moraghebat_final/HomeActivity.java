/*
 * Shows a paged book stored as HTML files in a lanbeto folder on external storage, copying those
 * files from the app's assets whenever the folder's index.html is missing. onCreate installs the
 * files, opens contents.html and wires a WebViewClient plus the page buttons. Every book-page load
 * goes through gotourl, which also pushes the URL onto urls. The WebViewClient reads the page
 * number back out of each started URL into currentpage, and the buttons change currentpage and
 * rebuild the URL from it, so that field is the reader's shared position.
 */
package lanbeto.moraghebat_final;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class HomeActivity extends Activity {
	
	/**
	 * The page shown now; it stays -1 until onPageStarted has seen a book page URL.
	 */
	public int currentpage=-1;
	/**
	 * Book pages are named bookid-page.html, so with 1024 page 37 is the file 1024-37.html.
	 */
	public int bookid=1024;
	/**
	 * Inclusive page bounds kept by the next, previous and go controls.
	 */
	public int minpage=7;
	public int maxpage=501;
	/**
	 * Sent as the t query of each page URL; next and go set n, previous sets p.
	 */
	public String param="n";
	public Stack<String> urls=new Stack<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		WebView webview=(WebView)findViewById(R.id.webview);
	    webview.getSettings().setJavaScriptEnabled(true);
	    webview.setDrawingCacheEnabled(false);
	    
	    File index=new File(
	    		Environment.getExternalStorageDirectory().getAbsolutePath()+
	    		"/lanbeto/index.html");
	    // The presence of index.html is the only sign of a finished install; if it exists the
	    // asset copy is skipped.
	    Boolean installed= index.exists();
	    if(!installed)
	    {
	    	Toast.makeText(this, "در حال نصب نرم افزار ...", Toast.LENGTH_LONG).show();
	    	AssetManager am=getAssets();
	    	try {
				// Only top-level asset entries are listed and each is copied flat into the folder;
				// transferfile catches its own errors, so one failing entry does not stop the
				// rest.
				List<String> files=Arrays.asList(am.list(""));
				for(String file : files)
				{
					transferfile(file, 
							Environment.getExternalStorageDirectory().getAbsolutePath()+
				    		"/lanbeto/");
				}
			} catch (IOException e) {
			}
	    	
	    }
	    gotourl("file://"+
	    		Environment.getExternalStorageDirectory().getAbsolutePath()+
				"/lanbeto/contents.html");
	    
	    webview.setWebViewClient(new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap icon) {        	
			LinearLayout paging=(LinearLayout)findViewById(R.id.navigator);
			// Only URLs containing bookid followed by a dash count as book pages; any other page
			// hides the navigator bar.
			if(!url.contains(bookid+"-"))
				paging.setVisibility(View.GONE);
			else
			{
				paging.setVisibility(View.VISIBLE);
				EditText text_page_num=(EditText)findViewById(R.id.text_page_num);
				// The number is the text between that dash and .html, so the query is left out:
				// for .../1024-37.html?t=n, currentpage becomes 37 and the field shows 37.
				currentpage=Integer.parseInt(url.substring(url.indexOf(bookid+"-")+
					(bookid+"-").length(), url.indexOf(".html")));
				text_page_num.setText(Integer.toString(currentpage));
				super.onPageStarted(view, url, icon);
			}
		}
	    });	
	    
	    ImageButton button_next_page=(ImageButton)findViewById(R.id.button_next_page);
	    button_next_page.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				param="n";
				// At maxpage the click changes nothing.
				if(currentpage<maxpage)
				{	
					currentpage++;
					gotocurrentpage();
				}
			}
		});
	    
	    ImageButton button_prev_page=(ImageButton)findViewById(R.id.button_prev_page);
	    button_prev_page.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				param="p";
				// At minpage the click changes nothing.
				if(currentpage>minpage)
				{	
					currentpage--;
					gotocurrentpage();
				}
			}
		});
	    
	   Button button_go=(Button)findViewById(R.id.button_go);
	   button_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				param="n";
				EditText text_page_num=(EditText)findViewById(R.id.text_page_num);
				int page;
				try {
					page=Integer.parseInt(text_page_num.getText().toString());
				} catch (NumberFormatException e) {
					// Empty or non-numeric input leaves the current page as it is.
					return;
				}
				// Out-of-range input is clamped to the bounds: 600 becomes 501 and 3 becomes 7.
				if(page>maxpage)
					page=maxpage;
				if(page<minpage)
					page=minpage;
				currentpage=page;
				gotocurrentpage();
			}
		});
	   
	   Button btnread=(Button)findViewById(R.id.btnread);	   
	   btnread.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Shows the WebView and hides the cover image and this button; tapping the image does
			// the same.
			WebView webview=(WebView)findViewById(R.id.webview);
			webview.setVisibility(View.VISIBLE);		
			ImageView imageview=(ImageView)findViewById(R.id.imageView1);
			imageview.setVisibility(View.GONE);
			Button btnread=(Button)findViewById(R.id.btnread);
			btnread.setVisibility(View.GONE);			
		}
	   });
	   
       ImageView imageview=(ImageView)findViewById(R.id.imageView1);	   
	   imageview.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			WebView webview=(WebView)findViewById(R.id.webview);
			webview.setVisibility(View.VISIBLE);		
			ImageView imageview=(ImageView)findViewById(R.id.imageView1);
			imageview.setVisibility(View.GONE);
			Button btnread=(Button)findViewById(R.id.btnread);
			btnread.setVisibility(View.GONE);			
		}
	   });
	   
	}

	/**
	 * Builds the URL from currentpage and param, so next from page 37 loads 1024-38.html?t=n, and
	 * onPageStarted then parses 38 back.
	 */
	private void gotocurrentpage() {
		gotourl("file://"+
	    		Environment.getExternalStorageDirectory().getAbsolutePath()+
				"/lanbeto/"+
	    		bookid+"-"+currentpage+".html?t="+param);
		
	}

	/**
	 * Loads the URL and records it on urls; the menu pages are loaded directly and are not
	 * recorded.
	 */
	private void gotourl(String url) {
		WebView webview=(WebView)findViewById(R.id.webview);
		webview.loadUrl(url);
		urls.push(url);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
		WebView webview=(WebView)findViewById(R.id.webview);
		
	    // Four items open local pages in the WebView, two hand a web address to whatever app
	    // handles ACTION_VIEW, and unknown ids go to the superclass.
	    switch (item.getItemId()) {
	        case R.id.action_contents:
	        	webview.loadUrl("file://"+
	    	    		Environment.getExternalStorageDirectory().getAbsolutePath()+
	    				"/lanbeto/contents.html");
	            return true;
	        case R.id.action_info:
	    	    webview.loadUrl("file://"+
	    	    		Environment.getExternalStorageDirectory().getAbsolutePath()+
	    				"/lanbeto/bookinfo.html");
	            return true;
	        case R.id.action_about:
	    	    webview.loadUrl("file://"+
	    	    		Environment.getExternalStorageDirectory().getAbsolutePath()+
	    				"/lanbeto/about.html");
	            return true;	    	    
	        case R.id.action_lanbeto:
	    	    webview.loadUrl("file://"+
	    	    		Environment.getExternalStorageDirectory().getAbsolutePath()+
	    				"/lanbeto/lanbeto.html");
	            return true;	    	    
	        case R.id.action_hadithsoft:
	            Intent i= new Intent(Intent.ACTION_VIEW);	            
	            i.setData(Uri.parse("http://www.software.example/"));
	            startActivity(i);	            
	            return true;
	        case R.id.action_digital:
	            Intent j= new Intent(Intent.ACTION_VIEW);	            
	            j.setData(Uri.parse("http://www.library.example/n144.html?ref=android-moraghebat"));
	            startActivity(j);	            
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	private void transferfile(String fname,String path){
		  AssetManager assetManager = getAssets();
		  InputStream inputStream;
		try {
			inputStream = assetManager.open(fname);
			// The buffer size comes from available(), and the asset is read with a single read
			// call before the stream is closed.
			int size = inputStream.available();
			 byte[] buffer = new byte[size];
			 inputStream.read(buffer);
			 inputStream.close();	 	

			  File file = new File(path);
			  // Creates the target folder on the first call; FileOutputStream then replaces the
			  // contents of any earlier copy of the file.
			  file.mkdirs();
			  File myFile = new File(file, fname);
			  myFile.createNewFile();

			  FileOutputStream fOut = new FileOutputStream(myFile);
			  fOut.write(buffer,0,size);
			    fOut.close();

		} catch (Exception e) {
		}
		  
		 
		 } 

}
