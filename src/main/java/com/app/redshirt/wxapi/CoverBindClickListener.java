/*
 * Confirm-button listener that resends the stored openId and unionId through band with isCovered
 * true, which adds hasCover to the request.
 */
package com.app.redshirt.wxapi;

import android.view.View;

class CoverBindClickListener implements View.OnClickListener{
	final BindCallback bindCallback;
	
	CoverBindClickListener(BindCallback bindCallback){
		this.bindCallback = bindCallback;
	}
	
	@Override
	public void onClick(View v) {
		bindCallback.activity.band(bindCallback.openId, bindCallback.unionId, true);
	}
	
}
