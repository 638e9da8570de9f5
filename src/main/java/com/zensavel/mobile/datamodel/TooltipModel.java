/*
 * Bundles what is needed to show one tooltip: the view it belongs to, the overlay response, a
 * Context, title and body text, background and text colours, and a timer. All of these are set
 * through the constructor and exposed by getters and setters.
 */
package com.zensavel.mobile.datamodel;

import android.content.Context;
import android.view.View;

public class TooltipModel {

	/**
	 * Fields have package access, so code in this package can read or change them without going
	 * through the setters.
	 */
	View toolTipLayout;
	 ABInfoOverlayResponse infoOverlay;
	 Context context;
	String message;
	 String titleMessage;
	 String bgColor;
	 String texColor;
	 /**
	  * The colours and the timer stay as raw strings; turning them into colour ints or numbers is
	  * left to the code that shows the tooltip.
	  */
	 String timer;
	public TooltipModel(View toolTipLayout,ABInfoOverlayResponse infoOverlay,
			Context context, String message, String titleMessage,
			String bgColor, String texColor, String timer) {
		super();
		this.toolTipLayout = toolTipLayout;
		this.infoOverlay = infoOverlay;
		this.context = context;
		this.message = message;
		this.titleMessage = titleMessage;
		this.bgColor = bgColor;
		this.texColor = texColor;
		this.timer = timer;
	}
	
	public String getBgColor() {
		return bgColor;
	}
	public Context getContext() {
		return context;
	}
	public ABInfoOverlayResponse getInfoOverlay() {
		return infoOverlay;
	}
	public String getMessage() {
		return message;
	}
	public String getTexColor() {
		return texColor;
	}
	public String getTimer() {
		return timer;
	}
	public String getTitleMessage() {
		return titleMessage;
	}
	public View getToolTipLayout() {
		return toolTipLayout;
	}
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public void setInfoOverlay(ABInfoOverlayResponse infoOverlay) {
		this.infoOverlay = infoOverlay;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setTexColor(String texColor) {
		this.texColor = texColor;
	}
	public void setTimer(String timer) {
		this.timer = timer;
	}
	public void setTitleMessage(String titleMessage) {
		this.titleMessage = titleMessage;
	}
	public void setToolTipLayout(View toolTipLayout) {
		this.toolTipLayout = toolTipLayout;
	}

	
	
}
