/*
 * Maps each UI component to a shared style object whose fonts follow the font size setting.
 * resolveFrom looks first at the component's type string, in a fixed order where the first match
 * wins, and falls back to the component's class when it has no type. Anything unmatched gets null.
 * initFonts changes the two shared FontHolder objects in place, so the styles built from them at
 * class load pick up the new size without being recreated.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;
import com.evdavia.pgt.core.Screen;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Resolves the style of each node from its style name or its component type.
 */
public final class StyleSheet extends Resolver
{
	/**
	 * Built with small fonts; initFonts later replaces the font inside each holder once the
	 * setting is known.
	 */
	public static FontHolder regularFont = FontHolder.create(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private static FontHolder boldFont = FontHolder.create(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	/**
	 * Each style is created once and shared by every node that resolves to it, so changing a field
	 * on one style changes all of those nodes.
	 */
	private static LayoutBounds defaultStyle = new LayoutBounds(null, 0x000000, regularFont, 0, 0, 0, 0, Graphics.TOP | Graphics.HCENTER, 1);
	private static LayoutBounds paddingStyle = new LayoutBounds(null, 0x000000, regularFont, 0, 4, 0, 0, Graphics.TOP | Graphics.HCENTER, 1);
	private static LayoutBounds emptyStyle = new LayoutBounds(null, 0x000000, regularFont, 0, 0, 0, 0, Graphics.TOP | Graphics.LEFT, 1);
	private static LayoutBounds titleStyle = new LayoutBounds(new RoundedFill(0x112abb), 0xffffff, boldFont, 0, 2, 0, 0, Graphics.TOP | Graphics.HCENTER, 1);
	private static LayoutBounds subtitleStyle = new LayoutBounds(null, 0x112abb, boldFont, 0, 2, 0, 0, Graphics.TOP | Graphics.LEFT, 1);
	private static LayoutBounds messageStyle = new LayoutBounds(null, 0x112abb, boldFont, 2, 2, 0, 0, Graphics.TOP | Graphics.HCENTER, 1);
	private static LayoutBounds dateStyle = new LayoutBounds(new RoundedFill(0xffff99), 0x000000, boldFont, 0, 2, 0, 0, Graphics.TOP | Graphics.RIGHT, 1);
	private static LayoutBounds entryStyle = new LayoutBounds(new RoundedFill(0xffffff), 0x000000, regularFont, 0, 2, 1, 0x999999, Graphics.TOP | Graphics.LEFT, 1);
	private static LayoutBounds calendarStyle = new LayoutBounds(new RoundedFill(0xffffff), 0x000000, regularFont, 1, 2, 0, 0xffffff, Graphics.HCENTER | Graphics.LEFT, 1);
	private static LayoutBounds selectedCalendarStyle = new LayoutBounds(new RoundedFill(0xc3d9ff), 0x112abb, regularFont, 1, 2, 0, 0x112abb, Graphics.HCENTER | Graphics.LEFT, 1);
	private static LayoutBounds optionStyle = new LayoutBounds(null, 0x000000, regularFont, 1, 2, 0, 0, Graphics.TOP | Graphics.LEFT, 1);
	private static LayoutBounds selectedEntryStyle = new LayoutBounds(new RoundedFill(0xc3d9ff), 0x000000, regularFont, 1, 2, 0, 0, Graphics.TOP | Graphics.LEFT, 1);
	private static LayoutBounds focusedOptionStyle = new LayoutBounds(new RoundedFill(0xffff99), 0x333333, regularFont, 0, 2, 1, 0x999933, Graphics.TOP | Graphics.HCENTER, 1);
	private static LayoutBounds plainStyle = new LayoutBounds(null, 0x000000, regularFont, 0, 2, 0, 0, Graphics.TOP | Graphics.LEFT, 1);
	private static LayoutBounds linkStyle = new LayoutBounds(new RoundedFill(0x9999ff), 0xffffff, regularFont, 0, 2, 0, 0, Graphics.TOP | Graphics.LEFT, 1);      
	private static LayoutBounds fieldStyle = new LayoutBounds(new RoundedFill(0xcccccc), 0x666666, regularFont, 4, 2, 1, 0x999999, Graphics.TOP | Graphics.LEFT, 1);
	private static LayoutBounds selectedFieldStyle = new LayoutBounds(new RoundedFill(0xffff99), 0x000000, regularFont, 4, 2, 1, 0x000000, Graphics.TOP | Graphics.LEFT, 1);
	private static LayoutBounds separatorStyle = new LayoutBounds(null, 0xffffffff, null, 0, 0, 0, 0x000000, Graphics.HCENTER | Graphics.LEFT, 1);   
	private static LayoutBounds headerStyle = new LayoutBounds(new RoundedFill(0xffffff), 0x999999, boldFont, 2, 2, 1, 0x999999, Graphics.TOP | Graphics.LEFT, 1);
	private static LayoutBounds buttonStyle = new LayoutBounds(new RoundedFill(0x112abb), 0xffffff, boldFont, 2, 2, 1, 0x9999ff, Graphics.TOP | Graphics.LEFT, 1);
	private static LayoutBounds optionRowStyle = new LayoutBounds(null, 0xffffffff, regularFont, 2, 2, 1, 0x999999, Graphics.TOP | Graphics.LEFT, 1);
	private static LayoutBounds statusStyle = new LayoutBounds(new RoundedFill(0xffffcc), 0x333333, regularFont, 0, 2, 1, 0x999900, Graphics.HCENTER | Graphics.LEFT, 1);     
	
	
	/**
	 * Sets the corner value to 2 on nine of the static styles. Since the styles are shared, this
	 * affects every StyleSheet and simply repeats on each construction.
	 */
	public StyleSheet()
	{		
		selectedFieldStyle.corner = fieldStyle.corner = focusedOptionStyle.corner = selectedEntryStyle.corner = headerStyle.corner = buttonStyle.corner = calendarStyle.corner = statusStyle.corner = selectedCalendarStyle.corner = 2;
	}
	
    
    /**
     * CalendarSettings.fontSize selects 0 for small, 1 for medium or 2 for large, so it must stay
     * within 0 to 2. Called from both loadSettings and saveSettings.
     */
    public static void initFonts()
	{
    	int[] fontSizes = new int[]{Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE};
    	regularFont.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSizes[CalendarSettings.fontSize]));
    	boldFont.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, fontSizes[CalendarSettings.fontSize]));
    	GameCanvas.setFont(regularFont);
	}
	

	public final LayoutBounds getDefault()
	{
		return defaultStyle;
	}
	
	
	/**
	 * Some types have separate selected and unselected styles chosen by node.selected; for
	 * example, a "field" node gets selectedFieldStyle only while selected.
	 */
	public final LayoutBounds resolveFrom(UiComponent node)
	{				
		if(node.type != null)
		{
			if(node.type.compareTo(Popup.popupStyle) == 0)
				return focusedOptionStyle;

			if(node.type.compareTo(SettingsScreen.containerName) == 0)
				return optionRowStyle;
			
			// Entries and options share styles: a selected one gets the filled selectedEntryStyle,
			// and otherwise the plain optionStyle.
			if(node.type.compareTo("entryI") == 0 || node.type.compareTo("option") == 0)
				return node.selected ? selectedEntryStyle : optionStyle;
			
			if(node.type.compareTo("calendarI") == 0)
				return calendarStyle;

			if(node.type.compareTo("pad") == 0)
				return paddingStyle;

			if(node.type.compareTo("subtitle") == 0 || node.type.compareTo("label") == 0)
				return subtitleStyle;

			if(node.type.compareTo(Screen.defaultTitle) == 0)
				return titleStyle;
			
			if(node.type.compareTo(GameCanvas.optionsTitle) == 0)
				return entryStyle;
			
			if(node.type.compareTo(GameCanvas.cmdTitle) == 0)
				return node.selected ? linkStyle : plainStyle;
			
			if(node.type.compareTo("field") == 0 || node.type.compareTo("optionsField") == 0)
				return node.selected ? selectedFieldStyle : fieldStyle;
			
			if(node.type.compareTo("status") == 0)
				return statusStyle;
			
			if(node.type.compareTo("msg") == 0)
				return messageStyle;
			
			if(node.type.compareTo("date") == 0)
				return dateStyle;
			
			// A type string matching none of these falls through to the final null without trying
			// the class checks below.
			if(node.type.compareTo(CheckBox.checkStyle) == 0)
				return separatorStyle;
		}
		else
		{
			// The class checks run only for untyped nodes. Containers are tested before selectable
			// items, so a node that is both gets defaultStyle.
			if(node instanceof ComponentContainer)
				return defaultStyle;
			
			// Selectable items switch between the button and header styles according to their
			// selected flag.
			if(node instanceof SelectableItem)
				return node.selected ? buttonStyle : headerStyle;
			
			if(node instanceof WrappedText)
				return emptyStyle;
		}
		
		return null;
	}
}
