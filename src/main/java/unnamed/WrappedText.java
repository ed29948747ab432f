/*
 * Splits its string into display lines during layout and draws them stacked with the style's line
 * spacing. With wrap on, a line breaks at line breaks, and when it would exceed the inner width,
 * at its last space or else at the overflowing character. With wrap off, the single line comes
 * from FeedParser.truncate. A single short line shrinks the width, height follows the line count
 * or minLines, and setText makes layout rebuild the lines.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class WrappedText extends UiComponent {
    private String text = null; // source text
    private String[] lines = null; // displayed lines
    public boolean wrap = true;
    /**
     * Number of lines the wrapped height reserves even when there are fewer.
     */
    public int minLines = 0;
    /**
     * Line count that stops the split early; at 0 the check never matches, since lineCount is at
     * least 1 when compared.
     */
    private int maxLines = 0;
    private boolean fixedWidth = false;

    public WrappedText(String text, boolean truncate, boolean wrapping,
            int minLines, int maxLines) {
        this.text = text;
        this.fixedWidth = false;
        this.wrap = true;
        this.minLines = 0;
        this.maxLines = 0;
    }

    public WrappedText(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
        this.clearLaidOut();
    }

    public final void layoutContent(int maxWidth, int maxHeight) {
        this.setWidth(maxWidth);
        
        if (text != null) {
            if (wrap) {
                // split at line breaks and, where a line gets too wide, at its last space
                TextRenderer font = style.font;
                int width = getInnerWidth();
                if (width <= 0) {
                    lines = new String[] {text};
                } else if (text.indexOf('\n') >= 0 || font.stringWidth(text) > width) {
                    Vector result = new Vector();
                    char[] chars = text.toCharArray();
                    int start = 0;
                    int lastSpace = -1;
                    int lineCount = 0;
                    int lineWidth = 0;
                    for (int i = 0; i < chars.length; i++) {
                        char c = chars[i];
                        // A CR followed by LF counts as one break.
                        boolean crlf = c == '\r' && i < chars.length - 1 && chars[i + 1] == '\n';
                        // The last character also ends the final line; its width is not added, and
                        // end = i + 1 below keeps it in the line.
                        boolean lineEnd = c == '\n' || i == chars.length - 1 || crlf;
                        if (!lineEnd) {
                            lineWidth += font.charWidth(c);
                        }
                        if (lineEnd || lineWidth > width) {
                            lineCount++;
                            int end;
                            if (lineWidth > width) {
                                // With no space, the cut falls before the overflowing character
                                // but keeps at least one character, so the loop always advances.
                                // With 10-pixel characters and width 30, "ab cd" becomes "ab" and
                                // "cd".
                                end = (lastSpace >= 0 ? lastSpace : Math.max(i, start + 1));
                            } else if (i == chars.length - 1) {
                                end = i + 1;
                            } else {
                                end = i;
                            }
                            result.addElement(new String(chars, start, end - start));
                            // A space or line break is dropped (both characters of a CR LF); the
                            // next line starts after it, or at the overflowing character, and the
                            // loop's ++i scans it from its first character.
                            start = (lineWidth > width && lastSpace < 0) ? end : end + (crlf ? 2 : 1);
                            i = start - 1;
                            lineWidth = 0;
                            lastSpace = -1;
                            if (lineCount == maxLines) {
                                break;
                            }
                            continue;
                        }
                        if (c == ' ') {
                            lastSpace = i;
                        }
                    }
                    lines = new String[result.size()];
                    result.copyInto(lines);
                } else {
                    lines = new String[] {text};
                }
            }
            else {
                lines = new String[1];
                lines[0] = FeedParser.truncate(text, style.font,
                                               getInnerWidth());
            }
        } else {
            lines = new String[0];
        }
        // Only a single line narrows the component; wrapped text keeps the full offered width.
        if (!fixedWidth && lines.length == 1 && style.font.stringWidth(lines[0]) < getInnerWidth()) {
            this.setPaddedWidth(style.font.stringWidth(lines[0]));
        }
        
        if (wrap) {
            // Spacing goes between lines, not after the last. Three lines of height 12 with
            // spacing 2 give 3 * 14 - 2 = 40, and one line with minLines 2 gives 26. With no lines
            // nothing is subtracted.
            setPaddedHeight(Math.max(lines.length, minLines) * (getLineHeight() + style.lineSpacing) - (lines.length > 0 ? style.lineSpacing : 0));
        }
        else {
            if (lines.length > 1) {
                lines[0] += ' ' + lines[1];
            }
            setPaddedHeight(getLineHeight());
        }
    }

    public void paintContent(Graphics g) {
    	int lineHeight = this.getLineHeight();
    	
        TextRenderer s = style.font;
        
        if (lines != null) {
            int y = 0;
            int gap = (style != null ? style.lineSpacing : 0);
            int anchor = (style != null ? style.align : Graphics.LEFT);

            // RIGHT wins over HCENTER, which wins over LEFT; the x anchor is then the right edge,
            // the middle or 0 of the inner width.
            int align = ((anchor & Graphics.RIGHT) > 0 ? Graphics.RIGHT : (anchor & Graphics.HCENTER) > 0 ? Graphics.HCENTER : Graphics.LEFT);
            int posX = (align & Graphics.RIGHT) > 0 ? getInnerWidth() : (align & Graphics.HCENTER) > 0 ? getInnerWidth() / 2 : 0;
            
            for (int n = 0; n < lines.length; ++n) {
                s.drawText(g, lines[n], posX, y, align | Graphics.TOP);
                y += lineHeight + gap;
            }
        }
    }

}
