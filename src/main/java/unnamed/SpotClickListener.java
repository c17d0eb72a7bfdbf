/*
 * Routes SpotDialog clicks. For an image click, clickType 0 opens the ad, 1 first shows the tips
 * overlay, and 2 shows that overlay only off Wi-Fi; the tips button then calls onAdClick, and the
 * close button hides the dialog.
 */
package unnamed;

import android.view.View;

class SpotClickListener implements View.OnClickListener{
	
	final SpotDialog spot;

	SpotClickListener(SpotDialog spot) {
		this.spot = spot;
	}
	
	@Override
	public void onClick(View v) {
		if(v == spot.imageView){
			if(spot.clickType == 0){
				spot.onAdClick();
			}else if(spot.clickType == 1){
				if(spot.tipsLayout != null){
					spot.tipsLayout.setVisibility(View.VISIBLE);
				}else{
					spot.onAdClick();
				}
			}else if(spot.clickType == 2){
				if(NetworkUtils.getNetworkType(spot.context).equals("wifi")){
					spot.onAdClick();
				}else{
					if(spot.tipsLayout != null){
						spot.tipsLayout.setVisibility(View.VISIBLE);
					}else{
						spot.onAdClick();
					}
				}
			}
		}else if(v == spot.closeButton){
			spot.hide();
		}else if(v.getId() == spot.tipsButtonId){
			spot.onAdClick();
		}
	}
}
