/*
 * Provides a live wallpaper whose engine is a WallpaperEngine built with this service. As a
 * ShakeListener, each shake advances frame, and 13 wraps to 0, so frame stays within 0..12.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;

public class HuntWallpaper extends WallpaperService implements ShakeListener
{


Bitmap wallpaperBitmap;
int frame = 1;
  
	
	@Override
	public final void onShake() {
		frame++;
		if(frame==13)
		{
			frame = 0;  
		}
}
	   
	@Override
	public void onCreate() 
	{
		super.onCreate();
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() 
	{
		return new WallpaperEngine(this);
	}


}
