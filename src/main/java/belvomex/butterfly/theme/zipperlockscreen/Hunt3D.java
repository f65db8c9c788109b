/*
 * Runs a menu activity that starts MyService, shows a banner ad and prepares an interstitial ad.
 * It reads the stored lock-screen setting to label the toggle button, then wires the buttons to
 * listener classes. The back key opens a custom exit dialog whose image buttons carry their own
 * listeners. rate, setwall and test take the clicked View and open the store, ask about the live
 * wallpaper, or load the interstitial and start StartActivity.
 */
package belvomex.butterfly.theme.zipperlockscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Hunt3D extends Activity {
	
	private Button gestureButton;
	Button moreButton;

	private Button imageMapButton; 
	
	// admob initialisation
	AdView adView;
	InterstitialAd interstitial = null;
	
	int mode = 1;
	/**
	 * Opens the market: link first; if starting it throws, for example when no app handles that
	 * scheme, it retries with the https store page.
	 */
	final void openStore(String packageName)
	{
		try
		{
			Intent storeIntent = new Intent(Intent.ACTION_VIEW);
			storeIntent.setData(Uri.parse(
				"market://details?id=" + packageName));
			startActivity(storeIntent);
		} catch (Exception x) {
			Intent storeIntent = new Intent(Intent.ACTION_VIEW);
			storeIntent.setData(Uri.parse(
				"https://play.google.com/store/apps/details?id=" + packageName));
			startActivity(storeIntent);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		startService (new Intent(this, MyService.class));
		
		adView = new AdView(this);  
	    adView.setAdUnitId(getResources().getString(R.string.ad_unit_idb));
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdListener(new AdEventListener(this));

	    LinearLayout viewGroup = 
	          (LinearLayout) findViewById(R.id.rootViewGroup);
	    RelativeLayout.LayoutParams layoutParams =
	          new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
	                           RelativeLayout.LayoutParams.WRAP_CONTENT);

	    viewGroup.addView(adView, layoutParams);
	    adView.loadAd(new AdRequest.Builder().build()); 
		// Created here but only loaded in test.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));
	    interstitial.setAdListener(new InterstitialLoadListener(this,this));
	    SharedPreferences settings1 = getSharedPreferences("cube2settings", 
	    MODE_PRIVATE);
	    // Defaults to "on" when the key is missing; the on branch then writes "on" back, so the
	    // key exists from then on.
	    String lockSetting = settings1.getString("set_background", "on");
	    
		gestureButton = (Button)findViewById(R.id.btn_gestureimage);
		moreButton = (Button)findViewById(R.id.more);
		 if(lockSetting.equals("on")){
			   // The label names the action a tap would take, so it reads Off while the setting is
			   // on.
			   moreButton.setText("Lock Screen Off");
			      SharedPreferences.Editor editor = settings1.edit();
			      
			      editor.putString("set_background", "on");
			      editor.commit();
		   }else{  
			   moreButton.setText("Lock Screen On"); 
		   }
		gestureButton.setOnClickListener(new PlaceholderClickListener(this));
		imageMapButton = (Button)findViewById(R.id.btn_imagemapgestureview);
		moreButton.setOnClickListener(new LockToggleListener(this));
					 
		imageMapButton.setOnClickListener(new BlankClickListener(this));
			
	}
	public void rate(View view){ 
	 	try{
		// Uses the same market-then-https fallback as openStore, with a fixed package name.
		String packageName = "example."+"fireflystarslockscreen";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + packageName));
		startActivity(intent);
	}catch(Exception e){
		 String packageName = "example."+"fireflystarslockscreen";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
		startActivity(intent);
	}
	}
	@Override   
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
	    // super.onKeyDown is never called, so Activity's own back handling is bypassed, and every
	    // key, back included, is reported as unhandled.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	      	 dialogState = 11;
				LayoutInflater inflater = LayoutInflater.from(this);
					 View dlgView = inflater.inflate(R.layout.exitpage,null);

				 AlertDialog.Builder builder =new AlertDialog.Builder(this,R.style.NewDialog);   					 
				    builder.setView(dlgView);
				    builder.setCancelable(true);
				    final AlertDialog alertDialog  = builder.create();   
				    Window window = alertDialog.getWindow();  
				    WindowManager.LayoutParams wlp = window.getAttributes(); 
				    ////////////////////widget animation
				    ImageView imageView=(ImageView) dlgView.findViewById(R.id.lefle11);
				    ImageView imageView1=(ImageView) dlgView.findViewById(R.id.lefle12);
				    ImageView imageView2=(ImageView) dlgView.findViewById(R.id.lefle13);
				    ImageView imageView3=(ImageView) dlgView.findViewById(R.id.lefle14);

				    // One Animation instance is shared by all four image views.
				    Animation animation = AnimationUtils.loadAnimation(this,
			    		    R.anim.somet);
				    imageView.startAnimation(animation);
				    imageView1.startAnimation(animation);
				    imageView2.startAnimation(animation);
				    imageView3.startAnimation(animation);
				    //////////////////widget animation complete
				    ImageView exit  = (ImageView)dlgView.findViewById(R.id.exit);
				    ImageView cancel = (ImageView)dlgView.findViewById(R.id.cancel);
				    ImageView ok = (ImageView)dlgView.findViewById(R.id.exit4);
				 ImageView ratenow = (ImageView)dlgView.findViewById(R.id.rate);
				    ok.setOnClickListener(new CloseAppListener(this,alertDialog));
				    ratenow.setOnClickListener(new IdleClickListener(this));
				    exit.setOnClickListener(new CloseAppDialogListener(this,alertDialog));
				    cancel.setOnClickListener(new DismissDialogListener(this,alertDialog));

		    		imageView.setOnClickListener(new OpenGlowPaintListener(this,alertDialog));
		    		imageView1.setOnClickListener(new OpenThemeClocksListener(this,alertDialog));
		    		imageView2.setOnClickListener(new OpenPatternLockListener(this,alertDialog));
		    		imageView3.setOnClickListener(new OpenMehndiDesignsListener(this,alertDialog));

				    
				    // Clearing the dim flag keeps the activity undarkened behind the dialog; the
				    // attributes are applied before show.
				    wlp.flags &=  ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				    wlp.gravity = Gravity.CENTER;
				    alertDialog.setOnShowListener(new HideTitleDividerListener(this,alertDialog));
				    window.setAttributes(wlp); 
				    // A transparent window background leaves only the inflated layout visible.
				    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				    alertDialog.show();
	    }
	    return false;
	}

	int dialogState = 0;  

	public void setwall(View view){
	
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		 

			alertDialogBuilder.setTitle("Do you want set "+getString(R.string.app_name)+" as live wallpaper");
			
			// Only the Yes choice does work, through OpenLiveWallpaperListener.
			alertDialogBuilder
					.setPositiveButton("Yes",new OpenLiveWallpaperListener(this));

			alertDialogBuilder.setNegativeButton("No",new NoOpDialogListener(this));
			AlertDialog alertDialog = alertDialogBuilder.create();
			// show alert
			alertDialog.show();
	}
	  public void test(View view){
		    // loadAd runs asynchronously and this method never calls show; StartActivity starts at
		    // once, whether or not the ad has loaded.
		    interstitial.loadAd(new AdRequest.Builder().build());
		    startActivity(new Intent().setClass(this, StartActivity.class));
		    
		  } 
}
