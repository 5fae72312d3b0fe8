package com.britenex.share.mod.colorpickr;

/**
 * A callback for when a color has been selected.
 */
public interface OnColorSelectedListener
{
	/**
	 * @param colorArg
	 *          The selected color
	 */
	public void onColorSelected(int colorArg);
}
