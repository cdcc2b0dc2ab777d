/*
 * Builds and caches the Apache POI cell styles for an HSSF workbook, shading cells by day type:
 * "saturday" gets a 25 percent grey fill, "sunday" 40 percent and "public_holiday" 50 percent, and
 * any other value falls back to the base class's plain styles. Each getter creates its style on
 * the first call and returns that same object afterwards, so the workbook holds one style object
 * per variant rather than one per cell. The four day-type dispatchers at the end are the entry
 * points, and each picks one of the twelve shaded getters. The 40 and 50 percent variants share
 * one white 8-point font, while each 25 percent variant creates its own normal 8-point font. All
 * access goes through the shared instance returned by getInstance.
 */
package excel.stundenzettel;

import de.archimedon.base.util.excel.excelExporter.AbstractExcelStyles;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public class StylesStundenzettel
extends AbstractExcelStyles
{
	
	/**
	 * The one shared instance. The first getInstance call creates it, and each new workbook of an
	 * export replaces it.
	 */
	private static StylesStundenzettel stylesStundenzettel;
	
	/**
	 * Each style field stays null until its getter first runs, and from then on it holds that
	 * style. An instance created by setWorkbook starts with every field null, so nothing cached
	 * carries over to another workbook.
	 */
	private HSSFCellStyle kleinKursivLeftTopWrapStyle;
	private HSSFCellStyle headerBoldNormalCenterTop;
	private HSSFCellStyle normalRightDunkel25Style;
	private HSSFCellStyle normalLeftDunkel25Style;
	private HSSFCellStyle normalLeftWrapDunkel25Style;
	private HSSFCellStyle doubleNormalRightDunkel25Style;
	
	/**
	 * The 40 and 50 percent groups differ from the 25 percent group in their font as well as their
	 * fill: they use the shared white font from getNormalFontWeiss.
	 */
	private HSSFCellStyle normalRightDunkel40Style;
	private HSSFCellStyle normalLeftDunkel40Style;
	private HSSFCellStyle normalLeftWrapDunkel40Style;
	private HSSFCellStyle doubleNormalRightDunkel40Style;

	private HSSFCellStyle normalRightDunkel50Style;
	private HSSFCellStyle normalLeftDunkel50Style;
	private HSSFCellStyle normalLeftWrapDunkel50Style;
	private HSSFCellStyle doubleNormalRightDunkel50Style;
	
	/**
	 * Shared by all eight 40 and 50 percent styles, so changing this font changes the text of
	 * every one of them.
	 */
	private HSSFFont normalFontWeiss;
	
	
	/**
	 * Private, so instances come only from getInstance or setWorkbook.
	 */
	private StylesStundenzettel(HSSFWorkbook workbook)
	{
		super(workbook);
	}
	
	
	/**
	 * Styles belong to the workbook they were created in, so a new workbook gets a new shared
	 * instance with no cached styles.
	 */
	@Override
	protected void setWorkbook(HSSFWorkbook workbook)
	{
		// Only the static reference is replaced; the object this is called on keeps its own cached
		// styles. Callers must fetch the new instance through getInstance before asking for styles
		// for the new workbook.
		StylesStundenzettel.stylesStundenzettel = new StylesStundenzettel(workbook);
	}
	
	
	public static StylesStundenzettel getInstance()
	{
		// Returns the existing instance. If none exists yet, it creates one with a null workbook.
		return getInstance(null);
	}
	
	
	/**
	 * Styles are cached on the single shared instance and are created with its workbook. The
	 * workbook given here is only used when no instance exists yet; setWorkbook replaces the
	 * instance for a new workbook.
	 */
	public static StylesStundenzettel getInstance(HSSFWorkbook workbook)
	{
		// the workbook is only used when the instance is first created
		if(StylesStundenzettel.stylesStundenzettel == null)
		{
			StylesStundenzettel.stylesStundenzettel =
					new StylesStundenzettel(workbook);
		}
		return StylesStundenzettel.stylesStundenzettel;
	}
	
	
	public HSSFFont getNormalFontWeiss()
	{
		if (this.normalFontWeiss == null)
		{
			// Created once and coloured white afterwards. Styles built later pick up this same
			// font object.
			this.normalFontWeiss = super.createNormalFont(8);
			this.normalFontWeiss.setColor(HSSFColor.HSSFColorPredefined.WHITE.getIndex());
		}
		return this.normalFontWeiss;
	}
	
	
	public HSSFCellStyle getKleinKursivLeftTopWrapStyle()
	{
		if (this.kleinKursivLeftTopWrapStyle == null)
		{
			this.kleinKursivLeftTopWrapStyle = super.createCellStyle();
			// A new 6-point italic font is created here, used only by this style.
			this.kleinKursivLeftTopWrapStyle.setFont(super.createKursivFont(6));
			this.kleinKursivLeftTopWrapStyle.setAlignment(HorizontalAlignment.LEFT);
			this.kleinKursivLeftTopWrapStyle.setVerticalAlignment(VerticalAlignment.TOP);
			this.kleinKursivLeftTopWrapStyle.setWrapText(true);
		}
		return this.kleinKursivLeftTopWrapStyle;
	}
	
	
	/**
	 * Bold 10-point text centred at the top. No wrap flag is set here, so wrapping stays at the
	 * style's default.
	 */
	public HSSFCellStyle getHeaderBoldNormalCenterTopNotWrapStyle()
	{
		if (this.headerBoldNormalCenterTop == null)
		{
			this.headerBoldNormalCenterTop = super.createCellStyle();
			this.headerBoldNormalCenterTop.setFont(super.createBoldNormalFont(10));
			this.headerBoldNormalCenterTop.setAlignment(HorizontalAlignment.CENTER);
			this.headerBoldNormalCenterTop.setVerticalAlignment(VerticalAlignment.TOP);
		}
		return this.headerBoldNormalCenterTop;
	}
	
	
	public HSSFCellStyle getNormalRightDunkel25Style()
	{
		if (this.normalRightDunkel25Style == null)
		{
			this.normalRightDunkel25Style = super.createCellStyle();
			// Unlike the darker groups, the 25 percent styles get a newly created 8-point font
			// with no colour set.
			this.normalRightDunkel25Style.setFont(super.createNormalFont(8));
			this.normalRightDunkel25Style.setAlignment(HorizontalAlignment.RIGHT);
			this.normalRightDunkel25Style.setVerticalAlignment(VerticalAlignment.TOP);
			this.normalRightDunkel25Style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			// POI paints the foreground colour only when a fill pattern is set. Without
			// SOLID_FOREGROUND the grey would not appear.
			this.normalRightDunkel25Style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		return this.normalRightDunkel25Style;
	}
	
	
	public HSSFCellStyle getNormalLeftDunkel25Style()
	{
		if (this.normalLeftDunkel25Style == null)
		{
			this.normalLeftDunkel25Style = super.createCellStyle();
			this.normalLeftDunkel25Style.setFont(super.createNormalFont(8));
			this.normalLeftDunkel25Style.setAlignment(HorizontalAlignment.LEFT);
			this.normalLeftDunkel25Style.setVerticalAlignment(VerticalAlignment.TOP);
			this.normalLeftDunkel25Style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			this.normalLeftDunkel25Style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		return this.normalLeftDunkel25Style;
	}
	
	
	public HSSFCellStyle getNormalLeftWrapDunkel25Style()
	{
		if (this.normalLeftWrapDunkel25Style == null)
		{
			this.normalLeftWrapDunkel25Style = super.createCellStyle();
			this.normalLeftWrapDunkel25Style.setFont(super.createNormalFont(8));
			this.normalLeftWrapDunkel25Style.setAlignment(HorizontalAlignment.LEFT);
			this.normalLeftWrapDunkel25Style.setVerticalAlignment(VerticalAlignment.TOP);
			this.normalLeftWrapDunkel25Style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			this.normalLeftWrapDunkel25Style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			// This is the only difference from getNormalLeftDunkel25Style: long text breaks onto
			// further lines within the cell.
			this.normalLeftWrapDunkel25Style.setWrapText(true);
		}
		return this.normalLeftWrapDunkel25Style;
	}
	
	
	public HSSFCellStyle getDoubleNormalRightDunkel25Style()
	{
		if(this.doubleNormalRightDunkel25Style == null)
		{
			this.doubleNormalRightDunkel25Style = super.createCellStyle();
			this.doubleNormalRightDunkel25Style.setFont(super.createNormalFont(8));
			this.doubleNormalRightDunkel25Style.setAlignment(HorizontalAlignment.RIGHT);
			this.doubleNormalRightDunkel25Style.setVerticalAlignment(VerticalAlignment.TOP);
			// Numeric values are shown with the base class's double format; the
			// getDoubleNormalRightDunkel40Style and getDoubleNormalRightDunkel50Style variants use
			// the same format.
			this.doubleNormalRightDunkel25Style.setDataFormat(super.getDoubleFormat());
			this.doubleNormalRightDunkel25Style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			this.doubleNormalRightDunkel25Style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		return this.doubleNormalRightDunkel25Style;
	}
	
	
	public HSSFCellStyle getNormalRightDunkel40Style()
	{
		if (this.normalRightDunkel40Style == null)
		{
			this.normalRightDunkel40Style = super.createCellStyle();
			// Calling the getter rather than reading the field makes sure the white font exists
			// before it is assigned.
			this.normalRightDunkel40Style.setFont(this.getNormalFontWeiss());
			this.normalRightDunkel40Style.setAlignment(HorizontalAlignment.RIGHT);
			this.normalRightDunkel40Style.setVerticalAlignment(VerticalAlignment.TOP);
			// A 40 percent grey fill with white text. Any change to the fill or font must be kept
			// in step across the four 40 percent getters.
			this.normalRightDunkel40Style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_40_PERCENT.getIndex());
			this.normalRightDunkel40Style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		return this.normalRightDunkel40Style;
	}
	
	
	public HSSFCellStyle getNormalLeftDunkel40Style()
	{
		if (this.normalLeftDunkel40Style == null)
		{
			this.normalLeftDunkel40Style = super.createCellStyle();
			this.normalLeftDunkel40Style.setFont(this.getNormalFontWeiss());
			this.normalLeftDunkel40Style.setAlignment(HorizontalAlignment.LEFT);
			this.normalLeftDunkel40Style.setVerticalAlignment(VerticalAlignment.TOP);
			this.normalLeftDunkel40Style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_40_PERCENT.getIndex());
			this.normalLeftDunkel40Style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		return this.normalLeftDunkel40Style;
	}
	
	
	public HSSFCellStyle getNormalLeftWrapDunkel40Style()
	{
		if (this.normalLeftWrapDunkel40Style == null)
		{
			this.normalLeftWrapDunkel40Style = super.createCellStyle();
			this.normalLeftWrapDunkel40Style.setFont(this.getNormalFontWeiss());
			this.normalLeftWrapDunkel40Style.setAlignment(HorizontalAlignment.LEFT);
			this.normalLeftWrapDunkel40Style.setVerticalAlignment(VerticalAlignment.TOP);
			this.normalLeftWrapDunkel40Style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_40_PERCENT.getIndex());
			this.normalLeftWrapDunkel40Style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			this.normalLeftWrapDunkel40Style.setWrapText(true);
		}
		return this.normalLeftWrapDunkel40Style;
	}
	
	
	public HSSFCellStyle getDoubleNormalRightDunkel40Style()
	{
		if(this.doubleNormalRightDunkel40Style == null)
		{
			this.doubleNormalRightDunkel40Style = super.createCellStyle();
			this.doubleNormalRightDunkel40Style.setFont(this.getNormalFontWeiss());
			this.doubleNormalRightDunkel40Style.setAlignment(HorizontalAlignment.RIGHT);
			this.doubleNormalRightDunkel40Style.setVerticalAlignment(VerticalAlignment.TOP);
			this.doubleNormalRightDunkel40Style.setDataFormat(super.getDoubleFormat());
			this.doubleNormalRightDunkel40Style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_40_PERCENT.getIndex());
			this.doubleNormalRightDunkel40Style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		return this.doubleNormalRightDunkel40Style;
	}

	
	public HSSFCellStyle getNormalRightDunkel50Style()
	{
		if (this.normalRightDunkel50Style == null)
		{
			this.normalRightDunkel50Style = super.createCellStyle();
			this.normalRightDunkel50Style.setFont(this.getNormalFontWeiss());
			this.normalRightDunkel50Style.setAlignment(HorizontalAlignment.RIGHT);
			this.normalRightDunkel50Style.setVerticalAlignment(VerticalAlignment.TOP);
			// A 50 percent grey fill, the darkest of the three. It carries the same white font as
			// the 40 percent group.
			this.normalRightDunkel50Style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_50_PERCENT.getIndex());
			this.normalRightDunkel50Style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		return this.normalRightDunkel50Style;
	}

	
	public HSSFCellStyle getNormalLeftDunkel50Style()
	{
		if(this.normalLeftDunkel50Style == null)
		{
			this.normalLeftDunkel50Style = super.createCellStyle();
			this.normalLeftDunkel50Style.setFont(this.getNormalFontWeiss());
			this.normalLeftDunkel50Style.setAlignment(HorizontalAlignment.LEFT);
			this.normalLeftDunkel50Style.setVerticalAlignment(VerticalAlignment.TOP);
			this.normalLeftDunkel50Style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_50_PERCENT.getIndex());
			this.normalLeftDunkel50Style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		return this.normalLeftDunkel50Style;
	}

	
	public HSSFCellStyle getNormalLeftWrapDunkel50Style()
	{
		if(this.normalLeftWrapDunkel50Style == null)
		{
			this.normalLeftWrapDunkel50Style = super.createCellStyle();
			this.normalLeftWrapDunkel50Style.setFont(this.getNormalFontWeiss());
			this.normalLeftWrapDunkel50Style.setAlignment(HorizontalAlignment.LEFT);
			this.normalLeftWrapDunkel50Style.setVerticalAlignment(VerticalAlignment.TOP);
			this.normalLeftWrapDunkel50Style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_50_PERCENT.getIndex());
			this.normalLeftWrapDunkel50Style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			this.normalLeftWrapDunkel50Style.setWrapText(true);
		}
		return this.normalLeftWrapDunkel50Style;
	}
	
	
	public HSSFCellStyle getDoubleNormalRightDunkel50Style()
	{
		if (this.doubleNormalRightDunkel50Style == null)
		{
			this.doubleNormalRightDunkel50Style = super.createCellStyle();
			this.doubleNormalRightDunkel50Style.setFont(this.getNormalFontWeiss());
			this.doubleNormalRightDunkel50Style.setAlignment(HorizontalAlignment.RIGHT);
			this.doubleNormalRightDunkel50Style.setVerticalAlignment(VerticalAlignment.TOP);
			this.doubleNormalRightDunkel50Style.setDataFormat(super.getDoubleFormat());
			this.doubleNormalRightDunkel50Style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_50_PERCENT.getIndex());
			this.doubleNormalRightDunkel50Style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		return this.doubleNormalRightDunkel50Style;
	}
	
	
	/**
	 * Maps the day type to a right-aligned style. For example, "sunday" fails the "saturday" test,
	 * matches the second test and returns getNormalRightDunkel40Style, a 40 percent grey with
	 * white text. The match is exact and case-sensitive, so "Sunday" falls through. Because each
	 * constant is on the left of equals, a null day type never throws.
	 */
	public HSSFCellStyle getNormalRightStyle(String typDesTags)
	{
		if ("saturday".equals(typDesTags))
		{
			return this.getNormalRightDunkel25Style();
		}
		else if ("sunday".equals(typDesTags))
		{
			return this.getNormalRightDunkel40Style();
		}
		else if ("public_holiday".equals(typDesTags))
		{
			return this.getNormalRightDunkel50Style();
		}
		
		// This covers any other value, including null and an empty string, and returns the base
		// class's right-aligned style.
		return super.getNormalRightStyle();
	}
	
	
	/**
	 * Same mapping as getNormalRightStyle, but with left alignment: saturday maps to 25, sunday to
	 * 40 and public_holiday to 50 percent grey.
	 */
	public HSSFCellStyle getNormalLeftStyle(String typDesTags)
	{
		if ("saturday".equals(typDesTags))
		{
			return this.getNormalLeftDunkel25Style();
		}
		else if ("sunday".equals(typDesTags))
		{
			return this.getNormalLeftDunkel40Style();
		}
		else if ("public_holiday".equals(typDesTags))
		{
			return this.getNormalLeftDunkel50Style();
		}
		
		// For a value that matches none of the three, it returns the base class's left-aligned
		// style.
		return super.getNormalLeftStyle();
	}
	
	
	/**
	 * Same mapping as getNormalRightStyle, but each shaded result also carries the double number
	 * format. Unmatched values return the base class's double style.
	 */
	public HSSFCellStyle getDoubleNormalRightStyle(String typDesTags)
	{
		if ("saturday".equals(typDesTags))
		{
			return this.getDoubleNormalRightDunkel25Style();
		}
		else if ("sunday".equals(typDesTags))
		{
			return this.getDoubleNormalRightDunkel40Style();
		}
		else if ("public_holiday".equals(typDesTags))
		{
			return this.getDoubleNormalRightDunkel50Style();
		}
		
		return super.getDoubleNormalRightStyle();
	}
	
	
	/**
	 * Same mapping, returning the wrapping left-aligned variants. A new day type must be added to
	 * all four dispatchers, or cells on the same row will be shaded unevenly.
	 */
	public HSSFCellStyle getNormalLeftWrapStyle(String typDesTags)
	{
		if ("saturday".equals(typDesTags))
		{
			return this.getNormalLeftWrapDunkel25Style();
		}
		else if ("sunday".equals(typDesTags))
		{
			return this.getNormalLeftWrapDunkel40Style();
		}
		else if ("public_holiday".equals(typDesTags))
		{
			return this.getNormalLeftWrapDunkel50Style();
		}
		
		// For a value that matches none of the three, it returns the base class's wrapping
		// left-aligned style.
		return super.getNormalLeftWrapStyle();
	}
}
