/*
 * Stand-in for the Nokia UI API type com.nokia.mid.ui.DirectGraphics, which no registry serves:
 * drawImage with a manipulation, done through Graphics.drawRegion and the matching Sprite
 * transform. 90 and 270 turn the image that many degrees counter-clockwise, 8192 flips it
 * horizontally and 0 draws it unchanged.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {

	private final Graphics graphics;

	DirectGraphics(Graphics graphics) {
		this.graphics = graphics;
	}

	public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
		int transform;
		switch (manipulation) {
			case 90:
				// Sprite turns clockwise, so a quarter turn counter-clockwise is its 270.
				transform = Sprite.TRANS_ROT270;
				break;
			case 270:
				transform = Sprite.TRANS_ROT90;
				break;
			case 8192:
				transform = Sprite.TRANS_MIRROR;
				break;
			default:
				transform = Sprite.TRANS_NONE;
				break;
		}
		graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
	}
}
