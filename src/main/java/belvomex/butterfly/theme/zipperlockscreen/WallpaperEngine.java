package belvomex.butterfly.theme.zipperlockscreen;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper's engine: draws the service's wallpaper bitmap over its surface, and counts
 * shakes into the service through a ShakeDetector.
 */
final class WallpaperEngine extends WallpaperService.Engine {
    final HuntWallpaper service;
    final ShakeDetector shakeDetector;

    WallpaperEngine(HuntWallpaper service) {
        // Engine is an inner class of WallpaperService, so it needs the enclosing service as its
        // outer instance.
        service.super();
        this.service = service;
        // Stored on the service, which outlives and is shared by its engines.
        service.wallpaperBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.bg);
        shakeDetector = new ShakeDetector(service, service);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        // lockCanvas gives null while the surface is not ready to draw on.
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) return;
        // A null source rect takes the whole bitmap, scaled to fill the surface.
        canvas.drawBitmap(service.wallpaperBitmap, null, new Rect(0, 0, width, height), null);
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the detector removes its sensor listener.
        shakeDetector.stop();
    }
}
