/*
 * Draws text onto a MIDP Graphics in two ways: a vertical menu whose highlighted label is yellow
 * with a coin image beside it, and one page of pre-wrapped text. The text is cut into lines by an
 * offsets Vector of Integer end indices into the text string.
 */
import com.nokia.mid.ui.DirectUtils;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TextPainter {
	public final static void drawMenu(Graphics g, String[] labels,
			int x, int y, byte highlight, Image cursor) {
		DirectUtils.getDirectGraphics(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		try {
			cursor = Image.createImage("/newgoldcoin.gif");
		} catch (Exception e) {
			System.out.println(e);
		}
		// highlight is 1-based, so 0 highlights nothing; rows sit 12 pixels apart, and 0x14
		// anchors each at TOP|LEFT.
		for (int j = 0; j < labels.length; ++j) {
			if (j == highlight - 1) {
				g.setColor(255, 255, 0);
				g.drawString(labels[j], x, y + (12 * j), 0x14);
				g.drawImage(cursor, x - 15, y + (12 * j), 0x14);
			} else {
				g.setColor(0, 0, 0);
				g.drawString(labels[j], x, y + (12 * j), 0x14);
			}
		}
	}

	public final static byte drawWrappedText(Graphics g, Vector offsets,
			String text, int screenWidth, int screenHeight, int textTop, int textGap, byte lineHeight,
			int destinationX, int destinationY, int pageIndex, int linesPerPage) {
		offsets.capacity();
		byte flags = 0;
		DirectUtils.getDirectGraphics(g);
		// determine page bounds
		int lowerBound = pageIndex;
		int upperBound = pageIndex + linesPerPage;
		// limit the bounds and record which limit was hit
		if (offsets.size() <= linesPerPage) {
			lowerBound = 0;
			upperBound = offsets.size();
			flags |= 1;
		} else if (upperBound >= offsets.size()) {
			upperBound = offsets.size();
			flags |= 8;
		} else if (lowerBound <= 0) {
			lowerBound = 0;
			pageIndex = 0;
			upperBound = 0 + linesPerPage;
			flags |= 2;
		}
		// draw the text
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));
		for (int i = lowerBound; i < upperBound; ++i) {
			if (i == 0) {
				g.drawString(
						text.substring(0, ((Integer) offsets.elementAt(i))
								.intValue()), destinationX, destinationY
								+ (i - pageIndex) * lineHeight, 0x14);
			} else {
				g.drawString(text.substring(
						((Integer) offsets.elementAt(i - 1)).intValue(),
						((Integer) offsets.elementAt(i)).intValue()),
						destinationX, destinationY + (i - pageIndex)
								* lineHeight, 0x14);
			}
		}
		return flags;
	}
}
