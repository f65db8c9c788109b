/*
 * Draws an animated scene on a SurfaceView. init decodes every bitmap, scales it to the display
 * and derives the layout values, then builds the particle arrays. surfaceCreated starts a
 * GameThread, surfaceDestroyed stops it, and touch and key input are forwarded to that thread.
 * Each onDraw call first advances the particle state, then paints background, grass, tree and
 * three icons, the floating and rising lights, markers, unlock icon, date and time. Positions use
 * normalized coordinates from -1 to 1 with y pointing up, converted to pixels by centerX and
 * toScreenY. The static lock flags decide which icon is stretched and where the unlock icon sits.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class Game 
	extends SurfaceView 
	implements SurfaceHolder.Callback {
	/**
	 * Null until surfaceCreated, and replaced by a fresh thread each time the surface is created.
	 */
	public GameThread thread = null;
	public Context c = null;
	/**
	 * init casts the context to Base outside its try block, so this view can only be built with a
	 * Base as its context.
	 */
	public Base activity = null;
	
	public Paint p = null;
	public Paint[] ps = null;
	public Random r = new Random();
	int screenWidth, screenHeight;
	
	public Game(Context context) {
		super(context);
		c = context;
		init();
	}
	public Game(Context context, AttributeSet attrs) {
		super(context, attrs);
		c = context;
		init();
	}
	public Game(Context context, AttributeSet attrs, 
		int defStyle) {
		super(context, attrs, defStyle);

		c = context;
		init();
	}
	  /**
	   * Picks a scale from the display size; the first matching branch wins, and the exact
	   * 720x1280 case is checked before the broader ones. Example: a 200x100 bitmap becomes
	   * 180x130 on 720x1280, 240x120 on 1280x800, and 120x70 on a portrait 800x1280 display, which
	   * fails the width-1280 test. A null bitmap returns null, and a display below 240x320 returns
	   * the source unchanged.
	   */
	  private Bitmap scaleToDisplay(Bitmap src)
	    {
			
			int mHeight = 0, mWidth = 0;
	        Bitmap b = null;
	          
	         if( src != null ){
	             mWidth = src.getWidth();
	             mHeight = src.getHeight();
	             
	             Display display = activity.getWindowManager().getDefaultDisplay();
	             int width = display.getWidth();
	             int height = display.getHeight();

	             if(width==720&&height==1280)
	             {
	                  mWidth = (mWidth/2)+80;
	                  mHeight = (mHeight/2)+80;
	             }
	             else if(width>=1280&&height>=800)
	             {
	                  mWidth = (mWidth/5)+mWidth;
	                  mHeight = (mHeight/5)+mHeight;
	             }
	             else if(width>=480&&height>=800)
	             {
	                  mWidth = (mWidth/2)+20;
	                  mHeight = (mHeight/2)+20;
	             }
	             else if(width >= 320 && height >= 480)
	             {
	                  mWidth = mWidth/2;
	                  mHeight = mHeight/2;
	             }
	             else if(width >= 240 && height >= 320)
	             {
	                  mWidth = mWidth/3;
	                  mHeight = mHeight/3;
	             }
	             else
	             {
	                  // no matching display size: keep the bitmap unscaled
	                  return src;
	             }

	             b = Bitmap.createScaledBitmap(src, mWidth, mHeight, true);
	         }

	         return b;
	    }
	/**
	 * Stretches the bitmap to x by y pixels through a scale matrix. Example: a 100x50 bitmap with
	 * x=200 and y=25 gets scales 2.0 and 0.5.
	 */
	private static Bitmap scaleBitmap(Bitmap bm, float x, float y) {
	     int width = bm.getWidth();
	     int height = bm.getHeight();
	     float scaleWidth = x / width;
	     float scaleHeight = y / height;
	     Matrix matrix = new Matrix();
	     matrix.postScale(scaleWidth, scaleHeight);
	     matrix.postRotate(0);
	     return Bitmap.createBitmap(bm, 0, 0, 
	            width, height, matrix, true);
	}
	
	Bitmap background, grass, tree, oneIcon, secIcon, thiresIcon,
			lockIcon, unlockIcon, slide, launcherIcon;
	Bitmap[] lightIcons, lightHomeIcons;
	// The display-scaled icons that onDraw stretches each frame, so it never rescales its own output.
	Bitmap oneIconBase, secIconBase, thiresIconBase;
	
	
	/**
	 * Static, so every Game instance shares them; onDraw only reads them.
	 */
	public static boolean oneLocked = false;
	public static boolean thiresLocked = false;
	public static boolean secLocked = false;

	/**
	 * The display-scaled sizes captured in init; onDraw stretches an unlocked icon back to these
	 * each frame.
	 */
	float oneWidth, oneHeight, thiresWidth, thiresHeight, secWidth, secHeight;
	
	private void init() {
		activity = (Base)c;
		WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
		
		p = new Paint();
		
		ps = new Paint[50];
		for(int i=0;i<ps.length;i++) ps[i] = new Paint();
		
		displayWidth = wm.getDefaultDisplay().getWidth();
		displayHeight = wm.getDefaultDisplay().getHeight();
		screenWidth = displayWidth;
		screenHeight = displayHeight;
		// A failure anywhere in here skips the remaining loads and createParticles. Later bitmaps
		// and the particle arrays then stay null, and onDraw throws on them.
		try{
		background = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
		// The background is stretched to exactly the display size instead of going through
		// scaleToDisplay.
		background = scaleBitmap(background,displayWidth, displayHeight);
		lockIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ulock);
		lockIcon = scaleToDisplay(lockIcon);
		
		launcherIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		launcherIcon = scaleToDisplay(launcherIcon);
		
		grass = BitmapFactory.decodeResource(getResources(), R.drawable.grass);
		grass = scaleToDisplay(grass);
		slide = BitmapFactory.decodeResource(getResources(), R.drawable.slide);
		slide = scaleToDisplay(slide);
		oneIcon = BitmapFactory.decodeResource(getResources(), R.drawable.one);
		oneIcon = scaleToDisplay(oneIcon);
		oneIconBase = oneIcon;
		secIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sec);
		secIcon = scaleToDisplay(secIcon);
		secIconBase = secIcon;
		thiresIcon = BitmapFactory.decodeResource(getResources(), R.drawable.thires);
		thiresIcon = scaleToDisplay(thiresIcon);
		thiresIconBase = thiresIcon;
		
		tree = BitmapFactory.decodeResource(getResources(), R.drawable.tree);
		tree = scaleToDisplay(tree);
		
		// Indices 0, 1 and 2 are the home, phone and sms markers drawn under the one, sec and
		// thires icons.
		lightHomeIcons = new Bitmap[3];
		lightHomeIcons[0] = BitmapFactory.decodeResource(getResources(), R.drawable.light_home);
		lightHomeIcons[0] = scaleToDisplay(lightHomeIcons[0]);
		lightHomeIcons[1] = BitmapFactory.decodeResource(getResources(), R.drawable.light_phone);
		lightHomeIcons[1] = scaleToDisplay(lightHomeIcons[1]);
		lightHomeIcons[2] = BitmapFactory.decodeResource(getResources(), R.drawable.light_sms);
		lightHomeIcons[2] = scaleToDisplay(lightHomeIcons[2]);
		
		unlockIcon = BitmapFactory.decodeResource(getResources(), R.drawable.unlock);
		unlockIcon = scaleToDisplay(unlockIcon);
		
		lightIcons = new Bitmap[3];
		lightIcons[0] = BitmapFactory.decodeResource(getResources(), R.drawable.light_1);
		lightIcons[0] = scaleToDisplay(lightIcons[0]);
		lightIcons[1] = BitmapFactory.decodeResource(getResources(), R.drawable.light_2);
		lightIcons[1] = scaleToDisplay(lightIcons[1]);
		lightIcons[2] = BitmapFactory.decodeResource(getResources(), R.drawable.light_3);
		lightIcons[2] = scaleToDisplay(lightIcons[2]);
		
		launcherX = screenWidth - launcherIcon.getWidth();
		launcherWidth = launcherIcon.getWidth();
		// Example: screenHeight 1280, grass height 200 and lock icon height 100 give 1280 - 100 -
		// 50 = 1130.
		bottomY= launcherY = screenHeight - (grass.getHeight()/2) - lockIcon.getHeight()/2;
		oneWidth = oneIcon.getWidth();
		oneHeight = oneIcon.getHeight();
		// Starts at the full icon height, so a locked icon is drawn at natural height until its
		// branch in onDraw recomputes it.
		oneCurY =  oneIcon.getHeight();
		thiresWidth = thiresIcon.getWidth();
		thiresHeight = thiresIcon.getHeight();
		thiresCurY = thiresIcon.getHeight();
		
		secWidth = secIcon.getWidth();
		secHeight = secIcon.getHeight();
		secCurY = secIcon.getHeight();
		
		launcherWidthCopy = launcherWidth;
		bottomYCopy = launcherY;
		
		createParticles();
		

		}
		catch(Exception e){
			
		}
		// Make sure we get events
		getHolder().addCallback(this); 
		setFocusable(true);
	}
	/**
	 * Normalized y of each icon's home marker; the icons themselves hang from y 0.77 and 0.83.
	 */
	float oneBasePos = -0.15f;
	/**
	 * Shared by the three locked branches in onDraw, so whether a branch recomputes its stretch
	 * depends on which locked branch ran before it.
	 */
	float lastPos = 0;
	float thiresBasePos = 0.33f;
	float spareFloat = 0.0f;
	float secBasePos = 0.1f;
	float oneCurY = 0, thiresCurY = 0, secCurY = 0;
	boolean spareFlagA = false;
	boolean spareFlagB = false;
	
	
	/**
	 * Maps xOff from -1..1 to a pixel x, then subtracts half the bitmap width to centre it.
	 * Example: displayWidth 720 and xOff -0.6 give 360*-0.6 + 360 = 144 before the offset.
	 */
	private int centerX(float xOff, Bitmap b) {
		return (int)((displayWidth/2)*xOff + displayWidth/2) - b.getWidth()/2;
	}
	/**
	 * Centres the bitmap on the point. Example: displayHeight 1280 and yOff 0.8 give a centre y of
	 * -0.8*640 + 640 = 128.
	 */
	private void drawCentered(Canvas c, Bitmap b, float xOff, float yOff) {
		c.drawBitmap(b, 
			centerX(xOff, b), 
			(int)(-1*yOff*(displayHeight/2) + displayHeight/2) - b.getHeight()/2, null);
	}
	/**
	 * Unlike drawCentered, the bitmap's top edge sits at the converted y, so it hangs downward
	 * from that line.
	 */
	private void drawAtY(Canvas c, Bitmap b, float xOff, float yOff) {
		c.drawBitmap(b, 
			centerX(xOff, b), 
			toScreenY(yOff), null);
	}
	
	/**
	 * Insert particles to the arrays.
	 */
	private void createParticles() {
		risingLights = new RisingLight[5];
		for(int i = 0; i < risingLights.length; i++) risingLights[i] = new RisingLight();
		
		floatingLights = new FloatingLight[20];
		// Each floating light starts at a random point on screen and moves 2 or 3 pixels per frame
		// on each axis in a random direction; randomInt's upper bound is excluded.
		for(int i = 0; i < floatingLights.length; i++) {
			floatingLights[i] = new FloatingLight();

			// Init values:
			floatingLights[i].x = randomInt(0,screenWidth);
			floatingLights[i].y = randomInt(0,screenHeight);
			floatingLights[i].stepX = (r.nextBoolean() ? randomInt(2,4) : -randomInt(2,4));
			floatingLights[i].stepY = (r.nextBoolean() ? randomInt(2,4) : -randomInt(2,4));
			floatingLights[i].steps = i;
			floatingLights[i].speed = randomInt(0,2);
		}
	}
	
	RisingLight[] risingLights;
	FloatingLight[] floatingLights;
	
	int frameCount = 0;
	int spareCounterA = 0;
	int spareCounterB = 0;
	int speed = 10;
	int displayWidth, displayHeight;
	int launcherWidth = 10;
	int launcherY = 30;
	int launcherX = 10;
	int bottomY = 30;
	int launcherWidthCopy = 0;
	int bottomYCopy = 70;
	
	/**
	 * Inverse of toNormY: 1 maps to pixel 0 at the top and -1 to displayHeight. displayHeight/2 is
	 * integer division, so odd heights lose half a pixel.
	 */
	private int toScreenY(float yIn) { return (int)(-1*yIn*(displayHeight/2) + displayHeight/2); }
	
	/**
	 * Example: x = 540 on a 720-wide display gives (0.75 - 0.5) * 2 = 0.5.
	 */
	final float toNormX(float xIn) { return ((xIn/displayWidth)-0.5f)*2.0f; }
	final float toNormY(float yIn) { return ((yIn/displayHeight)-0.5f)*-2.0f; }
	
	/**
	 * Get a random int.
	 * @param min minimum int (INCLUDED)
	 * @param max maximum int (EXCLUDED)
	 * @return a random int within the given range
	 */
	private int randomInt(int min, int max) {
		// max must be greater than min, or nextInt throws IllegalArgumentException.
		return r.nextInt(max-min) + min;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if(canvas == null) return;
		
		// A light rises until offsetY passes -0.15, then becomes free for reuse.
		for(int i = 0; i < risingLights.length; i++) {
			risingLights[i].offsetY += risingLights[i].speed;
			if(risingLights[i].offsetY > -0.15f) risingLights[i].active = false;
		}
		
		// At most one free light respawns every fifth frame.
		if(frameCount % 5 == 0) {
			for(int i = 0; i < risingLights.length; i++) {
				if(!risingLights[i].active) {
					// nextFloat is in [0,1), so % 0.05 gives [0,0.05); Math.abs cancels the
					// negated branch, so offsetX always ends up in [0,0.05).
					risingLights[i].offsetX = Math.abs(r.nextBoolean() ? -r.nextFloat()%(0.05f) : r.nextFloat()%(0.05f));
					// Starting at -0.6 and rising 0.005 to 0.015 per frame, a light reaches the
					// -0.15 cutoff after 30 to 90 frames.
					risingLights[i].offsetY = -0.6f;
					// Rising speed per frame lies in [0.005, 0.015).
					risingLights[i].speed = Math.abs(risingLights[i].random.nextFloat()%(0.01f)) + 0.005f;
					risingLights[i].active = false;
					
					// The remainder lies in -2..2, so the absolute value is a valid index 0..2
					// into lightIcons.
					risingLights[i].iconIndex = Math.abs(risingLights[i].random.nextInt()%3);
					risingLights[i].active = true;
					break;
				}
			}
		}
		
		
		frameCount++;
		
		// Cover -- clear etc.
		canvas.drawColor(Color.WHITE);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.BLACK);
		p.setTextSize(25);
		
		canvas.drawPaint(p);
		p.setAntiAlias(false);
		p.setColor(Color.GREEN);
		
		canvas.drawBitmap(background, 0 , 0, p);
		
		drawCentered(canvas, grass, 0, -0.7f);
		drawCentered(canvas, tree, 0, 0.8f);
		// When locked, the icon is stretched from its top at 0.77 down to its marker. Example:
		// with displayHeight 1280, toScreenY(0.77) is 147 and toScreenY(-0.15) is 736, so oneCurY
		// becomes 589 pixels.
		if(oneLocked) {
			if(lastPos > oneBasePos)
				oneCurY = -toScreenY(0.77f) + toScreenY(oneBasePos);
			lastPos = oneBasePos;
			// Stretches from the display-scaled icon each frame. A non-positive oneCurY makes
			// scaleBitmap throw.
			oneIcon = scaleBitmap(oneIconBase, oneWidth, oneCurY);
		}
		else
			oneIcon = scaleBitmap(oneIconBase, oneWidth, oneHeight);
		if(thiresLocked) {
			if(lastPos > thiresBasePos)
				thiresCurY = -toScreenY(0.83f) + toScreenY(thiresBasePos);
			lastPos = thiresBasePos;
			thiresIcon = scaleBitmap(thiresIconBase, thiresWidth, thiresCurY);
		}
		else
			thiresIcon = scaleBitmap(thiresIconBase, thiresWidth, thiresHeight);
		if(secLocked) {
			if(lastPos > secBasePos)
				secCurY = -toScreenY(0.83f) + toScreenY(secBasePos);
			lastPos = secBasePos;
			secIcon = scaleBitmap(secIconBase, secWidth, secCurY);
		}
		else
			secIcon = scaleBitmap(secIconBase, secWidth, secHeight);
		
		// The icons are drawn before the lights, so the lights appear over them.
		drawAtY(canvas, oneIcon, 0, 0.77f);
		drawAtY(canvas, secIcon, -0.6f, 0.83f);
		drawAtY(canvas, thiresIcon, -0.3f, 0.83f);
		
		// Each light is drawn and then moved; the direction flips only once it is already past an
		// edge, so it can go one step beyond the screen before turning back.
		for(int i = 0; i < floatingLights.length; i++) {
			canvas.drawBitmap(lightIcons[2], floatingLights[i].x, floatingLights[i].y, p);
			floatingLights[i].x += floatingLights[i].stepX;
			floatingLights[i].y += floatingLights[i].stepY;
			if(floatingLights[i].x < 0 || floatingLights[i].x > screenWidth) {
				floatingLights[i].stepX = floatingLights[i].stepX*-1;
			}
			if(floatingLights[i].y < 0 || floatingLights[i].y > screenHeight) {
				floatingLights[i].stepY = floatingLights[i].stepY*-1;
			}
		}
		
		for(int i = 0; i < risingLights.length; i++) {
			// Rising lights are hidden entirely while the one icon is locked.
			if(risingLights[i].active && !oneLocked) {
				drawCentered(canvas, lightIcons[risingLights[i].iconIndex], risingLights[i].offsetX, risingLights[i].offsetY);
			}
		}
		drawCentered(canvas, lightHomeIcons[0], 0.0f, oneBasePos);
		drawCentered(canvas, lightHomeIcons[1], -0.6f, secBasePos);
		drawCentered(canvas, lightHomeIcons[2], -0.3f, thiresBasePos);
		
		// The unlock icon moves to the column of the locked icon; with both thires and sec locked,
		// two unlock icons are drawn.
		if(!thiresLocked && !secLocked)
			drawCentered(canvas, unlockIcon, 0, -0.7f);
		if(thiresLocked)
			drawCentered(canvas,unlockIcon , -0.3f, -0.7f);
		if(secLocked)
			drawCentered(canvas, unlockIcon, -0.6f, -0.7f);
		
		
		
		
		try{
			 
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd - MM - yyyy");
			String currentDateTimeString = sdf.format(new Date());
			   
			                  
			// The date sits 60 pixels below the time drawn further down.
			canvas.drawText(currentDateTimeString ,screenWidth/2+10, screenHeight/5+90, p);  
			 }catch(Exception e){}
		                 	            
		 try{
		                 
				        // These settings stay on p into the next frame, but the clear step resets
				        // colour and text size before anything is drawn.
				        p.setColor(Color.WHITE);
				        p.setTextSize(40);
				            // getString may return null when the setting is unset; that falls through
				            // to the 24-hour pattern.
				            String strTimeFormat = Settings.System.getString(c.getContentResolver(), Settings.System.TIME_12_24);
				            if("12".equalsIgnoreCase(strTimeFormat)){
				            canvas.drawText(new SimpleDateFormat("hh:mm aaa").format(Calendar.getInstance().
				            		getTime()),screenWidth/2+10, screenHeight/5+30, p);
				            }else{
				            canvas.drawText(new SimpleDateFormat("HH:mm").format(Calendar.getInstance().
				            		getTime()),screenWidth/2+10, screenHeight/5+30, p);
				            }
		}catch(Exception e){}
		
		
	System.out.println("Mmax"+screenWidth+"mMaxy"+screenHeight);
	}

	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// thread is set in surfaceCreated; touch input before the surface exists would throw
		// NullPointerException. The key hooks are static, so key input does not.
		thread.keyDown();
		return super.onKeyDown(keyCode, msg);
	} 
	
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		thread.keyUp();
		return super.onKeyUp(keyCode, msg);
	} 
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes the down event, so the following move and up events also reach
		// this view.
		thread.handleTouch(event);
		return true;
	}
	
	// ===========================================================
	// Implementations
	// ===========================================================

	public void surfaceChanged(SurfaceHolder holder,
		int format, int width, int height) {}
	
	public void surfaceCreated(SurfaceHolder arg0) {
		// A new GameThread is needed each time, because a Java Thread can be started only once.
		thread = new GameThread(this);
		
		// Tell the thread it might go to work!
		thread.running = true;
		// Actually start the thread
		thread.start(); 
	}
	
	/**
	 * Android requires that nothing draws to the surface after this returns. The while body runs
	 * exactly once: it clears running, then calls waitForExit.
	 */
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Stop the thread and wait for it to finish
		boolean running = true;
		while(running) {
			thread.running = false;
			thread.waitForExit();
			running = false;
		}
	}
}
