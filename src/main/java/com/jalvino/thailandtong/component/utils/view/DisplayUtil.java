package com.jalvino.thailandtong.component.utils.view;

/**
 * The app's name for the base component's DisplayUtil; dip2px is inherited.
 */
public class DisplayUtil extends com.bratetra.basecomponet.common.utils.view.DisplayUtil {
}
