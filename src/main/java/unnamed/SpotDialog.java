/*
 * Shows an ad image as a full-screen, dimmed overlay window described by a JSON object. The
 * constructor settles the orientation and parses the JSON fields. run calls setupViews to build
 * the views and load the image, then posts show to the main looper; show sizes the image, adds the
 * window, plays the entry animation and schedules SpotShowTask to add the close button one second
 * later. Clicks reach onAdClick or hide through SpotClickListener, and hide's exit animation ends
 * in dismiss, which removes the window, frees the bitmap and clears SpotManager.isShowing.
 * resourceNotReady is set by any failed loading step, and it makes show call onFail instead of
 * displaying.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

@SuppressLint("InlinedApi") public class SpotDialog implements Runnable {
	
	protected RelativeLayout rootLayout;
	int width;
	int height;
	ImageButton closeButton;
	ImageView imageView;
	protected WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private RelativeLayout.LayoutParams imageParams;
	private SpotClickListener clickListener;
	protected int spotId;
	private String spotName;
	private String appPackageName;
	private String resourceUrl;
	private String md5;
	private String extraData;
	private String tips;
	private String installTips;
	private String packageName;
	/**
	 * Read from "disclk". SpotClickListener uses 0, 1 and 2 to choose the click flow, and any
	 * other value makes image clicks do nothing.
	 */
	int clickType;
	private int costType;
	private String clickUrl;
	private int openType;
	/**
	 * After the constructor this is 0 or 1. setupViews later overwrites it from the image's shape,
	 * with 1 meaning the image is at least as wide as it is tall.
	 */
	private int orientation;
	/**
	 * 2 means zoom and 1 means fade, in both startEntryAnimation and hide; any other value plays
	 * no animation.
	 */
	private int animType;
	private final int startDelay = 0;
	private final int animDuration = 500;
	private boolean isShowing;
	/**
	 * Set by hide while the exit animation runs, so repeated hide calls do not start a second
	 * animation; SpotAnimatorListener clears it.
	 */
	boolean isAnimating;
	private long showStartTime;
	private JSONObject spotJson;
	Context context;
	/**
	 * Set by the constructor or by setupViews when the image cannot be loaded; show then reports
	 * onFail and returns false.
	 */
	private boolean resourceNotReady;
	public static Bitmap defaultBitmap;
	static {
		defaultBitmap = CachedStrings.loadBitmap();
	}
	
	private SpotCallback callback;
	BitmapDrawable imageDrawable;
	boolean firstShow;
	protected int mode;
	private boolean isGif;
	/**
	 * Eight values, one x and one y radius for each of the four corners, in the form
	 * RoundRectShape and setCornerRadii expect.
	 */
	private static float[] cornerRadii = new float[] { 10, 10, 10, 10, 10, 10, 10, 10 };
	int screenHeight;
	int screenWidth;
	int screenDpi;
	RelativeLayout tipsLayout;
	/**
	 * Width divided by height of the loaded image. show uses it only for landscape sizing, and it
	 * stays 1.0 when the image came from createFromPath.
	 */
	private float aspectRatio;
	public Handler handler;

	public SpotDialog(Context context, JSONObject spot, int orientation, SpotCallback spotCallback) {
		this.orientation = -1;
		screenHeight = 0;
		screenWidth = 0;
		screenDpi = 0;
		aspectRatio = 1.0f;
		handler = new Handler();
		animType = 2;
		isShowing = false;
		isAnimating = false;
		showStartTime = 0;
		resourceNotReady = false;
		firstShow = true;
		mode = -1;
		isGif = false;
		
		this.context = context;
		spotJson = spot;
		callback = spotCallback;
		this.orientation = orientation;
		// -1 means the orientation is read from the app's "orientation" manifest meta-data, with 0
		// used when that is missing or fails. Any value outside 0..1 is then forced to 0.
		if(this.orientation == -1){
			try{
				this.orientation = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("orientation",0);
			}catch(Exception e){
				this.orientation = 0;
			}
		}
		if(this.orientation > 1 || this.orientation < 0){
			this.orientation = 0;
		}

		if(HashUtil.isEmpty(spot.toString())){
			resourceNotReady = true;
		}
		parseSpotJson();
	}

	private int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	private String getUri(String key) {
		// Reads spotJson[key].uri, falling back to an empty object and then an empty string when
		// either level is missing.
		JSONObject jsonObject = JsonUtil.optJSONObject(spotJson, key, new JSONObject());
		return JsonUtil.optString(jsonObject, "uri", "");
	}
	
	/**
	 * Reads the whole file into memory in 2 KB chunks, and available() only sizes the first
	 * buffer. A failure to open or read returns null, but a failure while closing still returns
	 * the bytes already read.
	 */
	public static byte[] readFileBytes(File file) { 
        FileInputStream fis = null;
        byte[] b = null;
        try {  
            fis = new FileInputStream(file);
    
            ByteArrayOutputStream baos = new ByteArrayOutputStream(fis
                    .available());
            byte[] buffer = new byte[1024 * 2];
            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            b = baos.toByteArray();
            try {
                fis.close();
                baos.close();
            } catch (Throwable e) {
            }
        } catch (Throwable e) {
        }
        return b; 
	} 
	
	private String getPicUrl(String key) {
		JSONObject jsonObject = JsonUtil.optJSONObject(spotJson, key, new JSONObject());
		return JsonUtil.optString(jsonObject, "pic", "");

	}
	final boolean show() {
		firstShow = true;
		try{
			showStartTime = System.currentTimeMillis();
			// Clears the shared SpotManager.isShowing flag and reports onFail without touching any
			// view.
			if (resourceNotReady) {
				SpotManager.isShowing = false;
				Logger.debug("spot's resource are not ready to show");
				if (callback != null) {
					callback.onFail();
				}
				return false;
			} else {
				Logger.debug("ShowSpotDialog");
				Configuration cf = context.getResources().getConfiguration();
				boolean landscape = cf.orientation == Configuration.ORIENTATION_LANDSCAPE;
				// Portrait-shaped spot, e.g. with screenWidth 1080 and screenHeight 1920: height
				// is 864 and width is 864*480/800=518, well under the 0.85*1920 cap. In landscape
				// configuration, height is 80% of the screen height and width is 5/6 of that.
				if(orientation == -1 || orientation == 0){
					if(screenWidth != 0){
						height = (int) (screenWidth * 0.8);
					}else{
						height = dpToPx(500);
					}
					width = height * 480/800;
					width = (int) (screenHeight != 0 && width > screenHeight*0.85?screenHeight*0.85:width);
					if(landscape){
						if(screenHeight != 0){
							height = (int) (screenHeight * 0.8);
						}else{
							height = dpToPx(300);
						}
						width = height * 5/6;
					}
				}else{
					// Landscape-shaped spot. In landscape configuration with screenHeight 1080,
					// screenWidth 1920 and aspectRatio 1.5, height is 864 and width is 1296, under
					// the 1632 cap. In portrait configuration with screenWidth 1080, width is 972
					// and height is 810.
					if(landscape){
						if(screenHeight != 0){
							height = (int) (screenHeight * 0.8);
						}else{
							height = dpToPx(300);
						}
						width = (int) (height * aspectRatio);
						width = (int) (screenWidth != 0 && width > screenWidth*0.85?screenWidth*0.85:width);
					}else{
						if(screenWidth != 0){
							width = (int) (screenWidth * 0.9);
						}else{
							width = dpToPx(300);
						}
						height = width * 5/6;
					}
				}
				// imageParams and the other views only exist after setupViews succeeded; a
				// NullPointerException here falls into the catch and show returns false.
				imageParams.height = height;
				imageParams.width = width;
				
				
				windowManager.addView(rootLayout, windowParams);
					
				Handler handler = new Handler(context.getMainLooper());
				
				// SpotShowTask adds the close button one second later, records the show time and
				// reports the close statistic.
				handler.postDelayed(new SpotShowTask(this), 1000);
				isShowing = true;
				if (callback != null) {
					callback.onShow();
				}
				// Built after the window is added. The tips overlay starts GONE and is layered
				// above the image because it is added after it.
				createTipsView();
				startEntryAnimation();
				
			} 
		} catch (Exception e){
			ErrorLogger.log("spot", this, e);
			SpotManager.isShowing = false;
			return false;
		}
		return true;
	}

	final void dismiss() {
		try {
			// A second call does nothing, because rootLayout is set to null at the end. The window
			// is removed before releaseResources recycles the bitmap, so nothing draws the
			// recycled bitmap.
			if (rootLayout != null) {
				rootLayout.setVisibility(View.INVISIBLE);
				windowManager.removeView(rootLayout);
				rootLayout.removeView(imageView);
				rootLayout.removeView(closeButton);
				rootLayout.removeAllViews();
				if (callback != null) {
					callback.onClose();
				}
				SpotManager.getInstance(context).reset();
				releaseResources();
				
				imageView = null;
				rootLayout = null;
				SpotManager.isShowing = false;
			}
		} catch (Exception e) {
			// Even when removal throws, the shared flag is cleared so SpotManager is not left
			// marked as showing.
			SpotManager.isShowing = false;
		}
	}

	private void parseSpotJson() {
		try{
			// Any exception stops the parsing, and the remaining fields keep their defaults: null
			// strings and 0. isGif is true only when "gif" is exactly 1.
			spotId = JsonUtil.optInt(spotJson,"spotid",0);
	 		resourceUrl = JsonUtil.optString(spotJson, "rsd", "");
			md5 = JsonUtil.optString(spotJson,"md5","");
	 		extraData = JsonUtil.optString(spotJson,"e","");
	 		spotName = JsonUtil.optString(spotJson, "name", "");
			appPackageName = JsonUtil.optString(spotJson, "app", "");
			packageName = JsonUtil.optString(spotJson,"pn","");
	 		tips = JsonUtil.optString(spotJson, "tips","");
	 		installTips = JsonUtil.optString(spotJson, "itips","");
	 		clickType = JsonUtil.optInt(spotJson,"disclk",0);
	 		costType = JsonUtil.optInt(spotJson,"cpt",0);
	 		openType = JsonUtil.optInt(spotJson,"io",0);
	 		clickUrl = JsonUtil.optString(spotJson, "url","");
	 		isGif = JsonUtil.optInt(spotJson, "gif", 0) == 1;
		}catch(Throwable t){
		}
	}

	final void onAdClick() {
		// A non-empty URL is opened directly according to openType, with no click statistic.
		// Otherwise the app flow runs and a click statistic carries the milliseconds since show.
		// Both paths then hide the dialog.
		if (clickUrl != null && !clickUrl.equals("")) {
			SpotLauncher.openLink(context, openType, clickUrl);
		} else{
			SpotLauncher.handleAdClick(context, spotId, spotName, packageName, resourceUrl, extraData, appPackageName, tips, installTips,0);
			long endTime = System.currentTimeMillis();
			long costTime = endTime - showStartTime;
			SpotLauncher.reportStat(context, resourceUrl, extraData, StatsUtils.STAT_CLICK,costTime, 0);
		}

		hide();
	}
	
	private void releaseResources() {
		try{
			// Recycles the bitmap held by the wrapped drawable and detaches its callback. Errors
			// are ignored.
			if(imageDrawable != null){
				Bitmap bitmap = imageDrawable.getBitmap();
				if(bitmap != null){
					bitmap.recycle();
				}
				imageDrawable.setCallback(null);
				imageDrawable = null;
			}
			if(isGif && imageView != null && imageView instanceof GifImageView){
				((GifImageView) imageView).release();
				imageView.destroyDrawingCache();
			}
		}catch(Exception exception){
		}
	}

	private static int[] gradientColors = new int[] {Color.parseColor("#ECECFB"), Color.parseColor("#CACAD9")};
	public void setupViews() {
		try{
			// GIF spots use GifImageView from Ice Cream Sandwich on; setGifImage later receives
			// the raw file bytes.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				
					if(isGif){
						 imageView = new GifImageView(context);
					}else{
						 imageView = new ImageViewCompat(context);
					}
			} else {
				imageView = new ImageView(context);
			}
			
			// The image's id is the anchor for the close button's alignment rules.
			imageView.setId(imageId);
			imageParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			imageView.setLayoutParams(imageParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setHapticFeedbackEnabled(true);
			clickListener = new SpotClickListener(this);
			imageView.setOnClickListener(clickListener);
			// Prefers the "blk" entry for landscape and "rtg" otherwise, falling back to the other
			// key when the preferred uri is empty.
			String key = orientation == 1?"blk":"rtg";
			if(HashUtil.isEmpty(getUri(key))){
				key = orientation==1?"rtg":"blk";
			}
			String uri = getUri(key);
			// With no uri at all, it looks up the cached file named by the preferred key's "pic"
			// and turns that file name into a content URI, so it resolves back into the cache
			// directory.
			if(HashUtil.isEmpty(uri)){
				String picUrl = getPicUrl(orientation ==1?"blk":"rtg");
				File file = FileCacheUtils.getCachedFile(context, picUrl);
				if(file == null || !file.exists()){
					resourceNotReady = true;
					return;
				}
				uri = LocalUriResolver.toContentUri(file.getName());
			}
			Drawable drawable;
			// Only URIs under contentPrefix are loaded. Anything else, or a path that getLocalPath
			// rejects, marks the resource not ready and resets SpotManager.
			if (uri.startsWith(LocalUriResolver.contentPrefix)) {
				Uri contentUri = Uri.parse(uri);
				String localPath = LocalUriResolver.getLocalPath(contentUri);
				if(HashUtil.isEmpty(localPath)){
					resourceNotReady = true;
					return;
				}
				int bgfill = 0;
				imageDrawable = ShadowDrawableHelper.wrap(context, new BitmapDrawable(context.getResources(), localPath),10);
				// The background stacks a translucent rounded shape padded 3dp at the right and
				// bottom under a rounded grey gradient, which leaves a shadow strip. Before Jelly
				// Bean, or if setBackground throws, only the gradient is set.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
					GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
					gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
					gradientDrawable.setCornerRadii(cornerRadii);
					ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(cornerRadii, null, null));
					shapeDrawable.getPaint().setColor(Color.parseColor("#33000000"));
					bgfill = dpToPx(3);
					shapeDrawable.setPadding(0, 0, bgfill, bgfill);
					LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable,gradientDrawable});
					try{
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
							imageView.setBackground(layerDrawable);
						}else{
							imageView.setBackgroundDrawable(gradientDrawable);
						}
					}catch(Throwable t){
						imageView.setBackgroundDrawable(gradientDrawable);
					}
				}
				int padding = dpToPx(3);
				if (imageDrawable != null) {
					// The extra right and bottom padding equals bgfill, so the image stays clear
					// of the shadow strip.
					imageView.setPadding(padding, padding, padding+bgfill, padding+bgfill);
					if(isGif && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
						byte[] bs = null;
						File file = new File(localPath);
						if(file != null ){
							if(file.exists()){
								bs = readFileBytes(file);
								((GifImageView)imageView).setGifImage(bs);
							}
						}

					}else{
						imageView.setImageDrawable(imageDrawable);
					}
					drawable = imageDrawable;
					// The orientation is recomputed from the image itself; e.g. 600x500 gives
					// orientation 1 and aspectRatio 1.2, and a square image also counts as 1.
					if(drawable.getIntrinsicWidth() >= drawable.getIntrinsicHeight()){
						orientation = 1;
					}else{
						orientation = 0;
					}
					aspectRatio = (float)drawable.getIntrinsicWidth()/drawable.getIntrinsicHeight();
				} else {
					imageView.setPadding(padding, padding, padding, padding);
					drawable = BitmapDrawable.createFromPath(localPath);
					if (drawable == null) {
						SpotManager.getInstance(context).reset();
						resourceNotReady = true;
						return;
					}
					imageView.setImageDrawable(drawable);
					if(drawable != null){
						if(drawable.getIntrinsicWidth() >= drawable.getIntrinsicHeight()){
							orientation = 1;
						}else{
							orientation = 0;
						}
					}
				}
			} else {
				SpotManager.getInstance(context).reset();
				resourceNotReady = true;
				return;
			}
			
			// Values that are not read stay 0, and show then falls back to fixed dp sizes.
			ScreenInfo screenInfo = ScreenInfo.getInstance(context);
			try{
				screenDpi = screenInfo.getDpi();
				screenHeight = screenInfo.getScreenHeight();
				screenWidth = screenInfo.getScreenWidth();
			}catch (Throwable t) {
				ErrorLogger.log("spot", this, t);
			}
			rootLayout = new RelativeLayout(context);
			rootLayout.setBackgroundColor(Color.TRANSPARENT);
		
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowParams = new WindowManager.LayoutParams();
			
			closeButton = new ImageButton(context);
			closeButton.setImageBitmap(defaultBitmap);
			closeButton.setBackgroundColor(Color.TRANSPARENT);
			closeButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int closeWidth = 0;
			int closeMargin = 0;
			// The button is 50dp in both cases; only the overhang differs, at 20dp above 320 dpi
			// and 15dp otherwise.
			if(screenDpi > 320){
				closeWidth =  dpToPx(50);
				closeMargin = dpToPx(20);
			}else{
				closeWidth = dpToPx(50);
				closeMargin = dpToPx(15);
			}
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(closeWidth, closeWidth);
			// The negative margins push the button past the image's top-right corner.
			rllp.addRule(RelativeLayout.ALIGN_TOP, imageId);
			rllp.addRule(RelativeLayout.ALIGN_RIGHT, imageId);
			rllp.topMargin = -closeMargin;
			rllp.rightMargin = -closeMargin;
			closeButton.setLayoutParams(rllp);
			closeButton.setOnClickListener(clickListener);
			// The window fills the screen with a transparent format. It takes no focus, lets
			// touches outside its views pass through, and dims what lies behind it by 0.7.
			windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			windowParams.format = PixelFormat.TRANSPARENT;
			windowParams.gravity = Gravity.CENTER;
			try{
				// system alert window when overlays are allowed, otherwise an attached dialog window
				if(PermissionUtils.hasOverlayPermission(context)){
					windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				}else{
					windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
				}
			}catch(Throwable t){
			}
			windowParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND;	
			windowParams.dimAmount = 0.7f;
			// The close button is not added here; SpotShowTask adds it one second after show.
			rootLayout.addView(imageView );
		}catch(Exception e){
			resourceNotReady = true;
			e.printStackTrace();
		}
	}

	public void setAnimType(int type){
		animType = type;
		// An out-of-range type falls back to the "animType" manifest meta-data, defaulting to 2,
		// and is clamped to 0..2 again.
		if(animType < 0 || animType > 2){
			try{
				animType = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("animType",2);
			}catch(Exception e){
				animType = 2;
			}
		}
		if(animType < 0 || animType > 2){
			animType = 2;
		}
	}
	/**
	 * The close button and tips overlay disappear at once. While an exit animation is running,
	 * further calls change nothing and return true. The method returns false only if something
	 * threw.
	 */
	public synchronized boolean hide() {
		boolean succeeded = true;
		try{
			if(closeButton != null){
				closeButton.setVisibility(View.GONE);
			}
			if(tipsLayout != null){
				tipsLayout.setVisibility(View.GONE);
			}
			if (!isAnimating) {
				isShowing = false;
				AnimatorSet animatorSet = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					
					if(animType == 2){
						animatorSet = SpotAnimator.startZoomOut(context, imageView, animDuration);
					}else if(animType == 1){
						animatorSet = SpotAnimator.startFadeOut(context, imageView, animDuration);
					}
					// A null set, as with animType 0, dismisses at once; otherwise
					// SpotAnimatorListener dismisses when the animation ends.
					if (animatorSet == null) {
						dismiss();
					} else {
						isAnimating = true;
						animatorSet.addListener(new SpotAnimatorListener(this));
					}
				} else {
					dismiss();
				}
			}
		}catch(Throwable t){
			succeeded = false;
		}
		return succeeded;
	}
	private final String dimColor = "#AA000000";
	private final int imageId = 1;
	final int tipsButtonId = 4;
	/**
	 * Needs rootLayout, so it runs from show after setupViews. The full-screen overlay uses
	 * dimColor and holds a 115x40dp button centred on it.
	 */
	public void createTipsView(){
		try{
			tipsLayout = new RelativeLayout(context);
			int buttonHeight = dpToPx(40);
			int buttonWidth = dpToPx(115);
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rllp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			tipsLayout.setBackgroundColor(Color.parseColor(dimColor));
			tipsLayout.setVisibility(View.GONE);
			tipsLayout.setLayoutParams(rllp);
			
			TipsButton button = new TipsButton(context);
			// This id is what SpotClickListener matches to treat a click as confirmed.
			button.setId(tipsButtonId);
			rllp = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
			rllp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			
			button.setOnClickListener(clickListener);
			
			tipsLayout.addView(button, rllp);
			rootLayout.addView(tipsLayout);
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	/**
	 * Sends STAT_CLOSE with the milliseconds since show; SpotShowTask calls it one second after
	 * showing.
	 */
	public void reportClose(){
		long endTime = System.currentTimeMillis();
		long costTime = endTime - showStartTime;
		SpotLauncher.reportStat(context, resourceUrl, extraData, StatsUtils.STAT_CLOSE,costTime, 0);
	}
	
	public void startEntryAnimation(){
		// Nothing plays below Ice Cream Sandwich or when animType is 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if(animType == 2){
				SpotAnimator.playZoomIn(context, imageView, animDuration);
			}else if(animType == 1){
				SpotAnimator.playFadeIn(context, imageView, animDuration);
			}
		}
	}

	@Override
	public void run() {
		setupViews();
		new Handler(Looper.getMainLooper())
				.post(new SpotShowRunnable(this));
	}
}
