/*
 * Supplies the cell styles and fonts that the export writes with, all made on one HSSF workbook
 * held in a field. A public getter builds its style through createStyle, which takes a font from
 * createNormalFont or createBoldNormalFont plus a horizontal and a vertical alignment, and keeps
 * the result in that getter's own field. Every factory method reaches the workbook field, so the
 * constructor or setWorkbook has to set it before the first getter is called.
 */
package de.archimedon.base.util.excel.excelExporter;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Grundlegende Zellstile eines Workbooks. Jeder Stil wird beim ersten Aufruf seines Getters
 * erzeugt und danach wiederverwendet.
 */
public abstract class AbstractExcelStyles {
	/**
	 * Always set from outside; this class never creates a workbook of its own.
	 */
	private HSSFWorkbook workbook;

	/**
	 * Every style except the header one uses an 8 point font with top alignment; the header style
	 * uses a bold 10 point font aligned at the bottom.
	 */
	private HSSFCellStyle normalLeftStyle;
	private HSSFCellStyle normalRightStyle;
	private HSSFCellStyle normalCenterStyle;
	private HSSFCellStyle normalLeftWrapStyle;
	private HSSFCellStyle doubleNormalRightStyle;
	private HSSFCellStyle boldLeftStyle;
	private HSSFCellStyle headerBoldNormalCenterBottomStyle;

	protected AbstractExcelStyles(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	/**
	 * Der XmlExportToExcelMaker übergibt hier sein Workbook.
	 */
	protected void setWorkbook(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	protected HSSFCellStyle createCellStyle() {
		return workbook.createCellStyle();
	}

	protected HSSFFont createNormalFont(int punkte) {
		HSSFFont font = workbook.createFont();
		// The point size is cast to short, so only values within the short range arrive unchanged;
		// the getters pass 8 and 10.
		font.setFontHeightInPoints((short) punkte);
		return font;
	}

	protected HSSFFont createKursivFont(int punkte) {
		// Builds on createNormalFont, so each call adds one more font to the workbook rather than
		// changing an existing one.
		HSSFFont font = createNormalFont(punkte);
		font.setItalic(true);
		return font;
	}

	protected HSSFFont createBoldNormalFont(int punkte) {
		HSSFFont font = createNormalFont(punkte);
		font.setBold(true);
		return font;
	}

	/**
	 * Zahlenformat mit zwei Nachkommastellen
	 */
	protected short getDoubleFormat() {
		// Returns the index of the format string in the workbook's format table; getFormat adds
		// the string on first use and finds it on later calls.
		return workbook.createDataFormat().getFormat("0.00");
	}

	private HSSFCellStyle createStyle(HSSFFont font, HorizontalAlignment horizontal, VerticalAlignment vertikal) {
		HSSFCellStyle style = createCellStyle();
		style.setFont(font);
		style.setAlignment(horizontal);
		style.setVerticalAlignment(vertikal);
		return style;
	}

	public HSSFCellStyle getNormalLeftStyle() {
		if (normalLeftStyle == null)
			normalLeftStyle = createStyle(createNormalFont(8), HorizontalAlignment.LEFT, VerticalAlignment.TOP);
		return normalLeftStyle;
	}

	public HSSFCellStyle getNormalRightStyle() {
		if (normalRightStyle == null)
			normalRightStyle = createStyle(createNormalFont(8), HorizontalAlignment.RIGHT, VerticalAlignment.TOP);
		return normalRightStyle;
	}

	public HSSFCellStyle getNormalCenterStyle() {
		if (normalCenterStyle == null)
			normalCenterStyle = createStyle(createNormalFont(8), HorizontalAlignment.CENTER, VerticalAlignment.TOP);
		return normalCenterStyle;
	}

	public HSSFCellStyle getNormalLeftWrapStyle() {
		if (normalLeftWrapStyle == null) {
			normalLeftWrapStyle = createStyle(createNormalFont(8), HorizontalAlignment.LEFT, VerticalAlignment.TOP);
			// Wrapping is set on a separate style object, so normalLeftStyle, which has the same
			// font and alignment, stays unwrapped.
			normalLeftWrapStyle.setWrapText(true);
		}
		return normalLeftWrapStyle;
	}

	public HSSFCellStyle getDoubleNormalRightStyle() {
		if (doubleNormalRightStyle == null) {
			doubleNormalRightStyle = createStyle(createNormalFont(8), HorizontalAlignment.RIGHT, VerticalAlignment.TOP);
			doubleNormalRightStyle.setDataFormat(getDoubleFormat());
		}
		return doubleNormalRightStyle;
	}

	public HSSFCellStyle getBoldLeftStyle() {
		if (boldLeftStyle == null)
			boldLeftStyle = createStyle(createBoldNormalFont(8), HorizontalAlignment.LEFT, VerticalAlignment.TOP);
		return boldLeftStyle;
	}

	public HSSFCellStyle getHeaderBoldNormalCenterBottomStyle() {
		if (headerBoldNormalCenterBottomStyle == null)
			headerBoldNormalCenterBottomStyle = createStyle(createBoldNormalFont(10), HorizontalAlignment.CENTER, VerticalAlignment.BOTTOM);
		return headerBoldNormalCenterBottomStyle;
	}
}
