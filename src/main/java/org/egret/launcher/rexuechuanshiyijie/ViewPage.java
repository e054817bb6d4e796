/*
 * Shows a URL in a WebDialog on MainActivity.app's UI thread, so it can be called from any thread
 * once that activity exists.
 */
package org.egret.launcher.rexuechuanshiyijie;

public class ViewPage{

public ViewPage()
{
}

public static void showUrl(final String url)
{

	Runnable actionThread = new Runnable() { 
	    @Override  
	   public void run() {
	        WebDialog dialog = new WebDialog(MainActivity.app, url );  
	        dialog.show();
	   }  
	  };
	MainActivity.app.runOnUiThread(actionThread);

}
}
