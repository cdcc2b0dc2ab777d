package de.archimedon.base.util.excel.excelExporter;

import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Schreibt ein Workbook Zeile für Zeile und Zelle für Zelle mit POI und gestaltet die geschriebene
 * Datei danach in Excel über COM. Die Koordinaten der COM-Methoden zählen ab 0, Spalte vor Zeile.
 */
public class XmlExportToExcelMaker {
	// Excel: XlLineStyle.xlContinuous und XlBorderWeight.xlMedium
	private static final int XL_CONTINUOUS = 1;
	private static final int XL_MEDIUM = -4138;

	private final String dateiname;
	private final HSSFWorkbook workbook;
	private final int ersteZeile;
	private final int ersteSpalte;

	// aktuelles Sheet, aktuelle Zeile (null vor der ersten Zeile eines Sheets) und nächste Spalte
	private HSSFSheet sheet;
	private HSSFRow zeile;
	private int spalte;

	/**
	 * Legt das Workbook mit einem Sheet namens titel an und übergibt es den Stilen. Die erste Zeile
	 * jedes Sheets ist ersteZeile, jede Zeile beginnt in ersteSpalte.
	 */
	public XmlExportToExcelMaker(String dateiname, String titel, int ersteZeile, int ersteSpalte,
			AbstractExcelStyles styles, boolean querformat) {
		this.dateiname = dateiname;
		this.ersteZeile = ersteZeile;
		this.ersteSpalte = ersteSpalte;
		workbook = new HSSFWorkbook();
		styles.setWorkbook(workbook);
		addSheet(titel, false, querformat);
	}

	public void setSheetName(String name) {
		workbook.setSheetName(workbook.getSheetIndex(sheet), name);
	}

	/**
	 * Fügt ein Sheet an, auf dem weitergeschrieben wird. Ist aktivieren gesetzt, zeigt Excel es
	 * beim Öffnen.
	 */
	public void addSheet(String name, boolean aktivieren, boolean querformat) {
		sheet = workbook.createSheet(name);
		sheet.getPrintSetup().setLandscape(querformat);
		zeile = null;
		if (aktivieren)
			workbook.setActiveSheet(workbook.getSheetIndex(sheet));
	}

	public HSSFHeader getHeader() {
		return sheet.getHeader();
	}

	public HSSFSheet getSelectedSheet() {
		return sheet;
	}

	public HSSFFooter getFooter(HSSFSheet sheet) {
		return sheet.getFooter();
	}

	public void insertRow() {
		setZeile(zeile == null ? ersteZeile : zeile.getRowNum() + 1);
		spalte = ersteSpalte;
	}

	private void setZeile(int zeilenNummer) {
		zeile = sheet.getRow(zeilenNummer);
		if (zeile == null)
			zeile = sheet.createRow(zeilenNummer);
	}

	/**
	 * Die Zelle wird, wenn nötig, angelegt und ist danach die aktuelle Stelle: writeNewCell und
	 * insertCell schreiben in der Spalte dahinter weiter, insertRow in der Zeile darunter.
	 */
	public HSSFCell getHSSFCell(int zeilenNummer, int spaltenNummer) {
		setZeile(zeilenNummer);
		spalte = spaltenNummer + 1;
		HSSFCell zelle = zeile.getCell(spaltenNummer);
		return zelle == null ? zeile.createCell(spaltenNummer) : zelle;
	}

	public HSSFCell insertCell() {
		return zeile.createCell(spalte++);
	}

	public void writeNewCell(Object wert, HSSFCellStyle style) {
		writeCell(insertCell(), wert, style);
	}

	/**
	 * Schreibt einen Text oder eine Zahl. Ohne Wert bleibt die Zelle leer und bekommt nur den Stil.
	 */
	public void writeCell(HSSFCell zelle, Object wert, HSSFCellStyle style) {
		zelle.setCellStyle(style);
		if (wert instanceof Number)
			zelle.setCellValue(((Number) wert).doubleValue());
		else if (wert != null)
			zelle.setCellValue(wert.toString());
	}

	public void addMergedRegion(int ersteZeile, int ersteSpalte, int letzteZeile, int letzteSpalte) {
		sheet.addMergedRegion(new CellRangeAddress(ersteZeile, letzteZeile, ersteSpalte, letzteSpalte));
	}

	public void writeDocument() throws IOException {
		try (FileOutputStream out = new FileOutputStream(dateiname)) {
			workbook.write(out);
		}
	}

	public String getDateiname() {
		return dateiname;
	}

	// ++++++++++++++ Excel über COM ++++++++++++++

	public void setCellHoehe(Dispatch sheet, int spalte, int zeile, int hoehe) {
		Dispatch zelle = Dispatch.call(sheet, "Cells", zeile + 1, spalte + 1).toDispatch();
		Dispatch.put(zelle, "RowHeight", hoehe);
	}

	public void setAutoSizeForColumn(Dispatch sheet) {
		Dispatch.call(Dispatch.get(sheet, "Columns").toDispatch(), "AutoFit");
	}

	public void setCellBreite(Dispatch sheet, int spalte, int breite) {
		Dispatch.put(Dispatch.call(sheet, "Columns", buchstabe(spalte)).toDispatch(), "ColumnWidth", breite);
	}

	/**
	 * Alle Rahmenlinien des Bereichs, innen wie außen
	 */
	public void setBorderOnZellen(Dispatch sheet, int x1, int y1, int x2, int y2, int gewicht) {
		Dispatch borders = Dispatch.get(getRange(sheet, x1, y1, x2, y2), "Borders").toDispatch();
		Dispatch.put(borders, "LineStyle", XL_CONTINUOUS);
		Dispatch.put(borders, "Weight", excelGewicht(gewicht));
	}

	/**
	 * Nur der Umriss des Bereichs
	 */
	public void setBorderOnZellenAußen(Dispatch sheet, int x1, int y1, int x2, int y2, int gewicht) {
		Dispatch.call(getRange(sheet, x1, y1, x2, y2), "BorderAround", XL_CONTINUOUS, excelGewicht(gewicht));
	}

	public void releaseExcel() {
		ComThread.Release();
	}

	private static Dispatch getRange(Dispatch sheet, int x1, int y1, int x2, int y2) {
		return Dispatch.call(sheet, "Range", buchstabe(x1) + (y1 + 1) + ":" + buchstabe(x2) + (y2 + 1)).toDispatch();
	}

	private static String buchstabe(int spalte) {
		return String.valueOf((char) ('A' + spalte));
	}

	/**
	 * Excel kennt als Rahmenstärke 1 (haarfein), 2 (dünn), -4138 (mittel) und 4 (dick). Die 3 der
	 * Aufrufer steht für mittel.
	 */
	private static int excelGewicht(int gewicht) {
		return gewicht == 3 ? XL_MEDIUM : gewicht;
	}
}
