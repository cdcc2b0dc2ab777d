/*
 * Builds a monthly time-report workbook from an XML export, with one sheet per person, then opens
 * it in Excel to finish the formatting. The constructor parses the XML into person objects. For
 * each person, in order, it adds a sheet and runs the header, header-row, day-row, totals and
 * footer steps through one shared XmlExportToExcelMaker, which tracks the current sheet and row.
 * fillDocument appends that person's totals and row count to the per-sheet lists, and
 * insertCalculationsAndRest reads them back by the same index, so fillDocument must run first.
 * openDocument writes the file, uses COM calls to set borders and sizes on each sheet from the
 * stored row counts, then saves the workbook and shows it.
 */
package excel.stundenzettel;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.archimedon.base.util.excel.excelExporter.XmlExportToExcelMaker;

import excel.ExcelExport;
import excel.XmlExportHelper;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;

import xmlObjekte.XmlPerson;
import xmlObjekte.XmlZeiten;

public class ExcelStundenzettel extends ExcelExport {
	private static final String
	SEPARATOR = ",";

	/**
	 * Per-sheet values with one entry per person, appended by fillDocument in sheet order. List
	 * position i belongs to sheet i+1 in Excel's one-based Worksheets collection.
	 */
	private final List<Integer> anzahlArbeitstageList;
	/**
	 * Rows a person's days occupy: the day count plus one for each extra absence row. It sets the
	 * SUM ranges, the signature position and the day-row border range.
	 */
	private final List<Integer> anzahlZeilenProSheetList;
	private final List<Double> urlaubList;
	private final List<Double> gleitzeitList;
	private final List<Double> krankheitList;
	/**
	 * Sum of target hours over days without a site holiday. It enters the NORM Gross formula as a
	 * literal number.
	 */
	private final List<Double> sollzeitList;
	/**
	 * Number of persons, and therefore of filled sheets. openDocument formats this many
	 * worksheets.
	 */
	private final int sheetAnzahl;

	public ExcelStundenzettel(String dateiName) throws Exception {
		super(dateiName);

		// The parsed result is iterated as XmlPerson objects, one per sheet, and also supplies the
		// creation date, month, year and signature text.
		XmlToObjectsStundenzettel xmlObjects = new XmlToObjectsStundenzettel(dateiName);

		anzahlArbeitstageList = new ArrayList<Integer>();
		anzahlZeilenProSheetList = new ArrayList<Integer>();
		urlaubList = new ArrayList<Double>();
		gleitzeitList = new ArrayList<Double>();
		krankheitList = new ArrayList<Double>();
		sollzeitList = new ArrayList<Double>();

		// The workbook name is derived from the XML file name. Every later write goes to the sheet
		// and row this maker currently points at.
		XmlExportToExcelMaker exportToExcelMaker = new XmlExportToExcelMaker(
				XmlExportHelper.getInstance().convertXmlFilenameToExcelFilename(dateiName),
				"Mesačný výkay - Time Report",
				0, 0, StylesStundenzettel.getInstance(), false);

		boolean isFirst = true;
		int index = 0;
		for (XmlPerson xmlPerson : xmlObjects) {
			// The maker starts with one sheet, so the first person renames it and each later
			// person adds a new sheet. Sheets are named "Nachname, Vorname".
			if (isFirst) {
				exportToExcelMaker.setSheetName(xmlPerson.getNachname() + ", " + xmlPerson.getVorname());
				isFirst = false;
			}
			else
				exportToExcelMaker.addSheet(xmlPerson.getNachname() + ", " + xmlPerson.getVorname(), true, false);

			// The order matters. The header rows must occupy rows 0 to 3 before day rows begin at
			// row 4, and fillDocument must append this person's totals before
			// insertCalculationsAndRest reads them at index.
			setHeaderOfSheet(exportToExcelMaker, xmlObjects);
			setHeaderRowOfSheet(exportToExcelMaker, xmlObjects, xmlPerson);
			fillDocument(exportToExcelMaker, xmlObjects, xmlPerson);
			insertCalculationsAndRest(exportToExcelMaker, xmlObjects, xmlPerson, index++);
			setFooter(exportToExcelMaker);
		}
		// index now equals the number of sheets filled, which openDocument uses as its loop bound.
		sheetAnzahl = index;

		openDocument(exportToExcelMaker, xmlObjects);
	}

	/**
	 * The single argument is the XML file path. The workbook is created, saved and shown as a side
	 * effect of construction.
	 */
	public static void main(String[] args) throws Exception {
		new ExcelStundenzettel(args[0]);
	}

	/**
	 * Sets the current sheet's print header: the creation date in the default locale's short
	 * format on the right and the report title in the centre, both bold Arial 12.
	 */
	private void setHeaderOfSheet(XmlExportToExcelMaker exportToExcelMaker, XmlToObjectsStundenzettel xmlObjects) {
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		HSSFHeader header = exportToExcelMaker.getHeader();
		header.setRight(
			HSSFHeader.font("Arial", "Bold") +
			HSSFHeader.fontSize((short) 12) +
			"printed: " + df.format(xmlObjects.getErstellungsDatum()));
		header.setCenter(
			HSSFHeader.font("Arial", "Bold") +
			HSSFHeader.fontSize((short) 12) +
			"Mesačný výkay - Time Report");
	}

	/**
	 * Writes rows 0 to 3: bilingual labels in row 0, the person's values in row 1, an empty row 2
	 * and the column headings in row 3. Each merge joins the cells written just before it, so
	 * columns 0-2, 3-4 and 5-6 form one field in both rows, with the month in column 7 and the
	 * year in column 8.
	 */
	private void setHeaderRowOfSheet(XmlExportToExcelMaker exportToExcelMaker, XmlToObjectsStundenzettel xmlObjects,
			XmlPerson xmlPerson) {
		HSSFCellStyle
		schriftBoldCenter = StylesStundenzettel.getInstance().getHeaderBoldNormalCenterTopNotWrapStyle(),
		schriftBoldCenterBottom = StylesStundenzettel.getInstance().getHeaderBoldNormalCenterBottomStyle(),
		schriftKleinKursivLeftTopWrapStyle = StylesStundenzettel.getInstance().getKleinKursivLeftTopWrapStyle();

		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("Meno\n(Name)", schriftKleinKursivLeftTopWrapStyle);
		exportToExcelMaker.writeNewCell("", schriftKleinKursivLeftTopWrapStyle);
		exportToExcelMaker.writeNewCell("", schriftKleinKursivLeftTopWrapStyle);
		exportToExcelMaker.addMergedRegion(0, 0, 0, 2);
		exportToExcelMaker.writeNewCell("Osobné číslo\n(Personnel number)", schriftKleinKursivLeftTopWrapStyle);
		exportToExcelMaker.writeNewCell("", schriftKleinKursivLeftTopWrapStyle);
		exportToExcelMaker.addMergedRegion(0, 3, 0, 4);
		exportToExcelMaker.writeNewCell("Nákl. Stredisko\n(RespCC)", schriftKleinKursivLeftTopWrapStyle);
		exportToExcelMaker.writeNewCell("", schriftKleinKursivLeftTopWrapStyle);
		exportToExcelMaker.addMergedRegion(0, 5, 0, 6);
		exportToExcelMaker.writeNewCell("Za mesiac\n(Month)", schriftKleinKursivLeftTopWrapStyle);
		exportToExcelMaker.writeNewCell("Rok\n(Year)", schriftKleinKursivLeftTopWrapStyle);

		exportToExcelMaker.insertRow();
		// A null person still produces the same number of cells and the same merges, so the month
		// and year stay in columns 7 and 8.
		if (xmlPerson != null) {
			// A null title becomes an empty string, so the name then starts with a space, as in "
			// Vorname Nachname".
			exportToExcelMaker.writeNewCell((xmlPerson.getTitel() == null ? "" : xmlPerson.getTitel()) + " " + xmlPerson.getVorname() + " " + xmlPerson.getNachname(), schriftBoldCenterBottom);
			exportToExcelMaker.writeNewCell("", schriftBoldCenterBottom);
			exportToExcelMaker.writeNewCell("", schriftBoldCenterBottom);
			exportToExcelMaker.addMergedRegion(1, 0, 1, 2);
			exportToExcelMaker.writeNewCell(xmlPerson.getPersonalnumber(), schriftBoldCenterBottom);
			exportToExcelMaker.writeNewCell("", schriftBoldCenterBottom);
			exportToExcelMaker.addMergedRegion(1, 3, 1, 4);
		}
		else {
			exportToExcelMaker.writeNewCell("", schriftBoldCenterBottom);
			exportToExcelMaker.writeNewCell("", schriftBoldCenterBottom);
			exportToExcelMaker.writeNewCell("", schriftBoldCenterBottom);
			exportToExcelMaker.addMergedRegion(1, 0, 1, 2);
			exportToExcelMaker.writeNewCell("", schriftBoldCenterBottom);
			exportToExcelMaker.writeNewCell("", schriftBoldCenterBottom);
			exportToExcelMaker.addMergedRegion(1, 3, 1, 4);
		}
		// The cost-centre value is the same fixed string for every person.
		exportToExcelMaker.writeNewCell("400-300", schriftBoldCenterBottom);
		exportToExcelMaker.writeNewCell("", schriftBoldCenterBottom);
		exportToExcelMaker.addMergedRegion(1, 5, 1, 6);
		// Year, month and day are replaced on the creation date. Setting the day to 1 prevents
		// rollover: Calendar resolves fields only when read, so a creation date on the 31st with
		// report month 4 still gives April, not May. getMonat is one-based, so 4 becomes Calendar
		// month 3.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(xmlObjects.getErstellungsDatum());

		calendar.set(Calendar.YEAR, xmlObjects.getJahr());
		calendar.set(Calendar.MONTH, xmlObjects.getMonat() - 1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		// The month name is always English, whatever the default locale.
		exportToExcelMaker.writeNewCell(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH), schriftBoldCenterBottom);
		exportToExcelMaker.writeNewCell(calendar.get(Calendar.YEAR), schriftBoldCenterBottom);

		// Two inserts leave row 2 empty and put the headings for columns A to F in row 3, the
		// columns the day rows fill.
		exportToExcelMaker.insertRow();
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("Dnes", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("Hours", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("Target", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("Absence", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("Kódy pre Iné", schriftBoldCenter);
		exportToExcelMaker.writeNewCell("Comment", schriftBoldCenter);
	}

	/**
	 * Writes one row per XmlZeiten entry starting at row 4, plus one extra row for each further
	 * absence on the same day, and sums the person's totals. The columns are A day number, B
	 * worked hours, C target, D absence hours, E code and F description. At the end it appends
	 * exactly one entry to each per-sheet list.
	 */
	private void fillDocument(
		XmlExportToExcelMaker exportToExcelMaker,
		XmlToObjectsStundenzettel xmlObjects,
		XmlPerson xmlPerson) {
		boolean
		isUrlaub = false,
		isGleitzeit = false,
		isKrankheit = false,
		isKrankheitHalberTag = false,
		isUrlaubHalberTag = false,
		isFeiertagEinsatzort = false;
		int
		anzahlArbeitstage = 0;
		double
		urlaub = 0,
		gleitzeit = 0,
		krankheit = 0;

		// Starts at the day count and grows by one for each extra row, so it matches the rows
		// actually written. For example, 30 days with two days carrying two absences each give 32.
		int
		anzahlZeilen = xmlPerson.getXmlZeitenList().size();
		double
		sollzeit = 0;

		for (XmlZeiten xmlZeiten : xmlPerson.getXmlZeitenList()) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(xmlZeiten.getDatum());

			// A missing day type counts as a working day, and a nonzero site-holiday value
			// overrides any type with public_holiday. The final type decides the working-day count
			// and the row styles.
			if (xmlZeiten.getTypDesTags() == null)
				xmlZeiten.setTypDesTags("working_day");

			if (xmlZeiten.getFeiertagEinsatzort() != null && xmlZeiten.getFeiertagEinsatzort() != 0.0)
				xmlZeiten.setTypDesTags("public_holiday");

			if (xmlZeiten.getTypDesTags().equals("working_day"))
				anzahlArbeitstage++;

			// Styles depend on the day type, so the day row and any extra absence rows under it
			// share the same styling.
			HSSFCellStyle
			normalRightStyle = StylesStundenzettel.getInstance().getNormalRightStyle(xmlZeiten.getTypDesTags()),
			normalLeftStyle = StylesStundenzettel.getInstance().getNormalLeftStyle(xmlZeiten.getTypDesTags()),
			normalLeftStyleWrap = StylesStundenzettel.getInstance().getNormalLeftWrapStyle(xmlZeiten.getTypDesTags()),
			normalDoubleRightStyle = StylesStundenzettel.getInstance().getDoubleNormalRightStyle(xmlZeiten.getTypDesTags());

			exportToExcelMaker.insertRow();

			// erste Spalte
			exportToExcelMaker.writeNewCell(calendar.get(Calendar.DAY_OF_MONTH) + ".", normalRightStyle);

			// zweite Spalte
			exportToExcelMaker.writeNewCell(xmlZeiten.getArbeitszeit(), normalDoubleRightStyle);

			// dritte Spalte
			if (xmlZeiten.getFeiertagEinsatzort() != null && xmlZeiten.getFeiertagEinsatzort() != 0.0)
				exportToExcelMaker.writeNewCell(0D, normalDoubleRightStyle);
			else {
				// Only days without a site holiday add to the target sum. A holiday shows 0 here
				// and adds nothing, so NORM Gross leaves out that day's target.
				exportToExcelMaker.writeNewCell(xmlZeiten.getSollzeit(), normalDoubleRightStyle);
				// berechnete Soll
				sollzeit += xmlZeiten.getSollzeit();
			}

			// vierte, fünfte  und sechste Spalte
			isUrlaub = false;
			// The flags are reset for each day. They record which absences already have a cell
			// today, which decides whether the next absence fills the day row or opens a new one.
			isGleitzeit = false;
			isKrankheit = false;
			isKrankheitHalberTag = false;
			isUrlaubHalberTag = false;
			isFeiertagEinsatzort = false;
			// Absences are checked in a fixed order: vacation, flex time, illness, half-day
			// illness, half-day vacation, site holiday. The first nonzero one fills D to F of the
			// day row, and each later one opens a new row with A to C blank and raises
			// anzahlZeilen. For example, 4 h vacation plus 4 h illness give the day row with 4 and
			// TS-HOL, then an extra row with 4 and TS-ILL.
			if (xmlZeiten.getUrlaub() != null && xmlZeiten.getUrlaub() != 0.0) {
				exportToExcelMaker.writeNewCell(xmlZeiten.getUrlaub(), normalDoubleRightStyle);
				exportToExcelMaker.writeNewCell("TS-HOL", normalLeftStyle);
				exportToExcelMaker.writeNewCell(xmlZeiten.getUrlaubBeschreibung(), normalLeftStyleWrap);

				isUrlaub = true;
				// Vacation hours, including half-day vacation below, add to the TS-HOL total.
				urlaub += xmlZeiten.getUrlaub();
			}
			if (xmlZeiten.getGleitzeit() != null && xmlZeiten.getGleitzeit() != 0.0) {
				// Only vacation is checked earlier than flex time, so only its flag decides
				// whether flex time needs its own row.
				if (isUrlaub) {
					anzahlZeilen++;
					exportToExcelMaker.insertRow();
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getGleitzeit(), normalDoubleRightStyle);
					exportToExcelMaker.writeNewCell("TS-RFT", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getGleitzeitBeschreibung(), normalLeftStyleWrap);
				}
				else {
					exportToExcelMaker.writeNewCell(xmlZeiten.getGleitzeit(), normalDoubleRightStyle);
					exportToExcelMaker.writeNewCell("TS-RFT", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getGleitzeitBeschreibung(), normalLeftStyleWrap);
				}

				isGleitzeit = true;
				gleitzeit += xmlZeiten.getGleitzeit();
			}
			if (xmlZeiten.getKrankheit() != null && xmlZeiten.getKrankheit() != 0.0) {
				if (!isUrlaub && !isGleitzeit) {
					exportToExcelMaker.writeNewCell(xmlZeiten.getKrankheit(), normalDoubleRightStyle);
					exportToExcelMaker.writeNewCell("TS-ILL", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getKrankheitBeschreibung(), normalLeftStyleWrap);
				}
				else {
					anzahlZeilen++;
					exportToExcelMaker.insertRow();
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getKrankheit(), normalDoubleRightStyle);
					exportToExcelMaker.writeNewCell("TS-ILL", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getKrankheitBeschreibung(), normalLeftStyleWrap);
				}

				isKrankheit = true;
				krankheit += xmlZeiten.getKrankheit();
			}
			if (xmlZeiten.getKrankheitHalberTag() != null && xmlZeiten.getKrankheitHalberTag() != 0.0) {
				if (!isUrlaub && !isGleitzeit && !isKrankheit) {
					exportToExcelMaker.writeNewCell(xmlZeiten.getKrankheitHalberTag(), normalDoubleRightStyle);
					exportToExcelMaker.writeNewCell("TS-ILL", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getKrankheitHalberTagBeschreibung(), normalLeftStyleWrap);
				}
				else {
					anzahlZeilen++;
					exportToExcelMaker.insertRow();
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getKrankheitHalberTag(), normalDoubleRightStyle);
					exportToExcelMaker.writeNewCell("TS-ILL", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getKrankheitHalberTagBeschreibung(), normalLeftStyleWrap);
				}

				isKrankheitHalberTag = true;
				// Half-day illness adds to the same total as full-day illness, matching the shared
				// TS-ILL code.
				krankheit += xmlZeiten.getKrankheitHalberTag();
			}
			if (xmlZeiten.getUrlaubHalberTag() != null && xmlZeiten.getUrlaubHalberTag() != 0.0) {
				if (!isUrlaub && !isGleitzeit && !isKrankheit && !isKrankheitHalberTag) {
					exportToExcelMaker.writeNewCell(xmlZeiten.getUrlaubHalberTag(), normalDoubleRightStyle);
					exportToExcelMaker.writeNewCell("TS-HOL", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getUrlaubHalberTagBeschreibung(), normalLeftStyleWrap);
				}
				else {
					anzahlZeilen++;
					exportToExcelMaker.insertRow();
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getUrlaubHalberTag(), normalDoubleRightStyle);
					exportToExcelMaker.writeNewCell("TS-HOL", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getUrlaubHalberTagBeschreibung(), normalLeftStyleWrap);
				}

				isUrlaubHalberTag = true;
				urlaub += xmlZeiten.getUrlaubHalberTag();
			}
			// A site holiday writes a blank hours cell and the code HS, and adds to no total.
			if (xmlZeiten.getFeiertagEinsatzort() != null && xmlZeiten.getFeiertagEinsatzort() != 0.0) {
				if (!isUrlaub && !isGleitzeit && !isKrankheit && !isKrankheitHalberTag && !isUrlaubHalberTag) {
					exportToExcelMaker.writeNewCell("", normalDoubleRightStyle);
					exportToExcelMaker.writeNewCell("HS", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getFeiertagEinsatzortBeschreibung(), normalLeftStyleWrap);
				}
				else {
					anzahlZeilen++;
					exportToExcelMaker.insertRow();
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
					exportToExcelMaker.writeNewCell("", normalDoubleRightStyle);
					exportToExcelMaker.writeNewCell("HS", normalLeftStyle);
					exportToExcelMaker.writeNewCell(xmlZeiten.getFeiertagEinsatzortBeschreibung(), normalLeftStyleWrap);
				}

				isFeiertagEinsatzort = true;
			}

			// keine Abwesenheit: vierte und fünfte Spalte leer, sechste Spalte mit sonstiger Beschreibung
			if (!isUrlaub && !isGleitzeit && !isKrankheit && !isKrankheitHalberTag && !isUrlaubHalberTag && !isFeiertagEinsatzort) {
				exportToExcelMaker.writeNewCell("", normalLeftStyle);
				exportToExcelMaker.writeNewCell("", normalLeftStyle);
				// A missing other-absence description gives an empty cell in the plain style
				// instead of the wrapping style.
				if (xmlZeiten.getSonstigeAbwesenheitBeschreibung() == null)
					exportToExcelMaker.writeNewCell("", normalLeftStyle);
				else
					exportToExcelMaker.writeNewCell(xmlZeiten.getSonstigeAbwesenheitBeschreibung(), normalLeftStyleWrap);
			}
		}

		// One entry per call, so list positions follow the order in which persons are processed.
		anzahlArbeitstageList.add(anzahlArbeitstage);
		anzahlZeilenProSheetList.add(anzahlZeilen);
		urlaubList.add(urlaub);
		gleitzeitList.add(gleitzeit);
		krankheitList.add(krankheit);
		sollzeitList.add(sollzeit);
	}

	/**
	 * Builds the totals block in columns H (labels) and I (values) from row 4 downward, then the
	 * signature block and the code legend below the day rows. Each label goes into a fixed cell
	 * through getHSSFCell, and its value goes into the next cell, which the formulas address as I5
	 * to I22. Rows 7, 10, 13 and 19 stay blank, and the borders in openDocument follow the same
	 * groups.
	 */
	private void insertCalculationsAndRest(
		XmlExportToExcelMaker exportToExcelMaker,
		XmlToObjectsStundenzettel xmlObjects,
		XmlPerson xmlPerson,
		int index) {
		HSSFCellStyle
		schriftNormalLeftStyle = StylesStundenzettel.getInstance().getNormalLeftStyle(),
		schriftNormalCenterStyle = StylesStundenzettel.getInstance().getNormalCenterStyle(),
		schriftBoldLeft = StylesStundenzettel.getInstance().getBoldLeftStyle(),
		schriftKleinKursivLeftTopWrapStyle = StylesStundenzettel.getInstance().getKleinKursivLeftTopWrapStyle(),
		normalDoubleRightStyle = StylesStundenzettel.getInstance().getDoubleNormalRightStyle();
		// Column index 7 is H and values land in I (index 8). Row index 4 is Excel row 5.
		int spalte = 7;
		int zellenNummer = 4;

		// Abschlusszeilen

		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte), "TS-HOL Spolu:", schriftBoldLeft);
		exportToExcelMaker.writeNewCell(urlaubList.get(index), normalDoubleRightStyle);
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte), "TS-RFT Spolu:", schriftBoldLeft);
		exportToExcelMaker.writeNewCell(gleitzeitList.get(index), normalDoubleRightStyle);
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte), "TS-ILL Spolu:", schriftBoldLeft);
		exportToExcelMaker.writeNewCell(krankheitList.get(index), normalDoubleRightStyle);
		zellenNummer++;
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte), "Sum Gross:", schriftBoldLeft);
		HSSFCell zelle = exportToExcelMaker.insertCell();
		zelle.setCellStyle(normalDoubleRightStyle);
		// Day rows start at zero-based row 4 (Excel row 5). The range end comes from anzahlZeilen, so
		// the added absence rows count too. For example, 30 rows give SUM(B5:B34,D5:D34).
		zelle.setCellFormula("SUM(B" + (4 + 1) + ":B" + (4 + anzahlZeilenProSheetList.get(index)) + "," + "D" + (4 + 1) + ":D" + (4 + anzahlZeilenProSheetList.get(index)) + ")");
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte), "NORM Gross:", schriftBoldLeft);
		zelle = exportToExcelMaker.insertCell();
		zelle.setCellStyle(normalDoubleRightStyle);
		// NORM Gross is the summed target minus flex time in I6; for example, a target of 168 and
		// flex time of 8 give 160. The target is a literal number, so later edits in column C do
		// not change it.
		zelle.setCellFormula("SUM(-I6," + sollzeitList.get(index) + ")");
		zellenNummer++;
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte), "Sum Net:", schriftBoldLeft);
		zelle = exportToExcelMaker.insertCell();
		zelle.setCellStyle(normalDoubleRightStyle);
		// Sum Net is gross hours in I9 minus the vacation, flex and illness totals in I5, I6 and
		// I7.
		zelle.setCellFormula("SUM(I9,-I5,-I6,-I7)");
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte), "NORM Net:", schriftBoldLeft);
		zelle = exportToExcelMaker.insertCell();
		zelle.setCellStyle(normalDoubleRightStyle);
		// NORM Net takes vacation and illness off NORM Gross. Flex time is already removed in I10.
		zelle.setCellFormula("SUM(I10,-I5,-I7)");
		zellenNummer++;

		// Both opening balances are plain values from the person record, written directly into I15
		// and I16.
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer, spalte), "Balance 31.12. last year:", schriftNormalLeftStyle);
		// Value in Saldo Abschluss Vorjahr
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte + 1), xmlPerson.getSaldoAbschlussVorjahr(), normalDoubleRightStyle);
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer, spalte), "Total balance end of last month:", schriftBoldLeft);
		// Value in Saldo des letzten Monats
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte + 1), xmlPerson.getSaldoDesLetztenMonats(), normalDoubleRightStyle);
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte), "Difference this month:", schriftNormalLeftStyle);
		zelle = exportToExcelMaker.insertCell();
		zelle.setCellStyle(normalDoubleRightStyle);
		// This month's difference is net worked hours minus net target; for example, 150 and 144
		// give 6.
		zelle.setCellFormula("SUM(I12,-I13)");
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte), "Total balance end of this month:", schriftBoldLeft);
		zelle = exportToExcelMaker.insertCell();
		zelle.setCellStyle(normalDoubleRightStyle);
		// The end-of-month balance is the previous balance plus this month's difference minus flex
		// time; for example, 10 + 6 - 8 gives 8.
		zelle.setCellFormula("SUM(I16,I17,-I6)");
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte), "Year Balance:", schriftBoldLeft);
		zelle = exportToExcelMaker.insertCell();
		zelle.setCellStyle(normalDoubleRightStyle);
		// The year balance is this month's closing balance minus the balance at the end of last
		// year, I18 minus I15.
		zelle.setCellFormula("SUM(I18,-I15)");
		zellenNummer++;

		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte), "OT1 Spolu:", schriftBoldLeft);
		zelle = exportToExcelMaker.insertCell();
		zelle.setCellStyle(normalDoubleRightStyle);
		// OT1 clamps the monthly difference I17 to the range 0 to 12.5, and OT3 below takes only
		// the part above 12.5. A difference of 15 gives 12.5 and 2.5; a negative difference gives
		// 0 and 0.
		zelle.setCellFormula("IF(I17<=0,0,IF(I17<=12.5,I17,12.5))");
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(zellenNummer++, spalte), "OT3 Spolu:", schriftBoldLeft);
		zelle = exportToExcelMaker.insertCell();
		zelle.setCellStyle(normalDoubleRightStyle);
		zelle.setCellFormula("IF(I17<=12.5,0,I17-12.5)");

		int startZeile = 4 + anzahlZeilenProSheetList.get(index) - 4;
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(startZeile, spalte), "Vedúci nákladového strediska", schriftKleinKursivLeftTopWrapStyle);
		exportToExcelMaker.addMergedRegion(startZeile, spalte, startZeile, spalte + 1);
		startZeile++;
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(startZeile, spalte), xmlObjects.getUnterschrift(), schriftNormalCenterStyle);
		exportToExcelMaker.addMergedRegion(startZeile, spalte, startZeile, spalte + 1);

		// Moves from the signature row to anzahlZeilen+5, leaving one empty row after the last day
		// row (anzahlZeilen+3) before the legend heading.
		startZeile += 4;
		exportToExcelMaker.writeCell(exportToExcelMaker.getHSSFCell(startZeile, 0), "Kódy pre Povahu práce:", schriftBoldLeft);
		exportToExcelMaker.addMergedRegion(startZeile, 0, startZeile, 6);
		// Each insertRow is paired with startZeile++, so the merges hit the row just opened:
		// columns A-B for the code and C-H for its text.
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("NORM", schriftNormalLeftStyle);
		exportToExcelMaker.writeNewCell("", schriftNormalLeftStyle);
		startZeile++;
		exportToExcelMaker.addMergedRegion(startZeile, 0, startZeile, 1);
		exportToExcelMaker.writeNewCell("Normálna práca počas prac.doby", schriftNormalLeftStyle);
		exportToExcelMaker.addMergedRegion(startZeile, 2, startZeile, spalte);
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("OT1", schriftNormalLeftStyle);
		exportToExcelMaker.writeNewCell("", schriftNormalLeftStyle);
		startZeile++;
		exportToExcelMaker.addMergedRegion(startZeile, 0, startZeile, 1);
		exportToExcelMaker.writeNewCell("nadčas do 22,00", schriftNormalLeftStyle);
		exportToExcelMaker.addMergedRegion(startZeile, 2, startZeile, spalte);
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("OT3", schriftNormalLeftStyle);
		exportToExcelMaker.writeNewCell("", schriftNormalLeftStyle);
		startZeile++;
		exportToExcelMaker.addMergedRegion(startZeile, 0, startZeile, 1);
		exportToExcelMaker.writeNewCell("-", schriftNormalLeftStyle);
		exportToExcelMaker.addMergedRegion(startZeile, 2, startZeile, spalte);
		// An empty row separates the two legends.
		exportToExcelMaker.insertRow();
		startZeile++;
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("Kódy pre Iné:", schriftBoldLeft);
		startZeile++;
		exportToExcelMaker.addMergedRegion(startZeile, 0, startZeile, spalte);
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("TS-HOL", schriftNormalLeftStyle);
		exportToExcelMaker.writeNewCell("", schriftNormalLeftStyle);
		startZeile++;
		exportToExcelMaker.addMergedRegion(startZeile, 0, startZeile, 1);
		exportToExcelMaker.writeNewCell("Holiday / Dovolenka", schriftNormalLeftStyle);
		exportToExcelMaker.addMergedRegion(startZeile, 2, startZeile, spalte);
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("TS-ILL", schriftNormalLeftStyle);
		exportToExcelMaker.writeNewCell("", schriftNormalLeftStyle);
		startZeile++;
		exportToExcelMaker.addMergedRegion(startZeile, 0, startZeile, 1);
		exportToExcelMaker.writeNewCell("Illnes / Práceneschopnosť", schriftNormalLeftStyle);
		exportToExcelMaker.addMergedRegion(startZeile, 2, startZeile, spalte);
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("TS-RFT", schriftNormalLeftStyle);
		exportToExcelMaker.writeNewCell("", schriftNormalLeftStyle);
		startZeile++;
		exportToExcelMaker.addMergedRegion(startZeile, 0, startZeile, 1);
		exportToExcelMaker.writeNewCell("Flex Time / Čerpanie náhradného voľna za nadčas", schriftNormalLeftStyle);
		exportToExcelMaker.addMergedRegion(startZeile, 2, startZeile, spalte);
	}

	/**
	 * Puts "page N of M" at the right of the selected sheet's footer, using the page and
	 * page-count fields that are filled in at print time.
	 */
	private void setFooter(XmlExportToExcelMaker exportToExcelMaker) {
		HSSFFooter footer = exportToExcelMaker.getFooter(exportToExcelMaker.getSelectedSheet());
		footer.setRight(HSSFFooter.font("Arial", "Bold")
			+ HSSFFooter.fontSize((short) 12) + "page " + HSSFFooter.page() + " of " + HSSFFooter.numPages());
	}

	/**
	 * Writes the workbook to disk, then opens it through JACOB COM calls to set borders, a row
	 * height and column widths on each sheet, saves it in place and leaves Excel visible.
	 */
	private void openDocument(XmlExportToExcelMaker exportToExcelMaker, XmlToObjectsStundenzettel xmlObjects) throws Exception {
		exportToExcelMaker.writeDocument();

		// Excel receives an absolute path built from the working directory and the maker's file
		// name.
		ActiveXComponent excelApplication = new ActiveXComponent("Excel.Application");
		Dispatch
		workbooks = excelApplication.getProperty("Workbooks").toDispatch(),
		work = Dispatch.call(
			workbooks
			, "Open", System.getProperty("user.dir") + File.separator + exportToExcelMaker.getDateiname()).toDispatch();

		// Worksheets.Item is one-based, so sheet n reads list entry n-1. Sheet order equals the
		// order persons were added.
		for (int aktuellesSheet = 1; aktuellesSheet <= sheetAnzahl; aktuellesSheet++) {
			Dispatch
			worksheets = Dispatch.get(work, "Worksheets").toDispatch(),
			sheet = Dispatch.call(worksheets, "Item", aktuellesSheet).toDispatch();
			Dispatch.call(sheet, "Activate");
			int zeitenZeilen = anzahlZeilenProSheetList.get(aktuellesSheet - 1);

			exportToExcelMaker.setCellHoehe(sheet, 2, 2, 40);

			exportToExcelMaker.setAutoSizeForColumn(sheet);
			exportToExcelMaker.setCellBreite(sheet, 5, 38);

			// Outer borders around rows 0 and 1 of each header field: A-C, D-E, F-G, H and I,
			// matching the merges from setHeaderRowOfSheet. The ranges read as first column, first
			// row, last column, last row.
			exportToExcelMaker.setBorderOnZellenAußen(sheet, 0, 0, 2, 1, 2);
			exportToExcelMaker.setBorderOnZellenAußen(sheet, 3, 0, 4, 1, 2);
			exportToExcelMaker.setBorderOnZellenAußen(sheet, 5, 0, 6, 1, 2);
			exportToExcelMaker.setBorderOnZellenAußen(sheet, 7, 0, 7, 1, 2);
			exportToExcelMaker.setBorderOnZellenAußen(sheet, 8, 0, 8, 1, 2);

			// The heading row 3 across columns A to F.
			exportToExcelMaker.setBorderOnZellen(sheet, 0, 3, 5, 3, 3);

			// Covers every day row, including the extra absence rows: rows 4 to 3+zeitenZeilen, so
			// 30 rows give rows 4 to 33.
			exportToExcelMaker.setBorderOnZellen(sheet, 0, 4, 5, 4 + zeitenZeilen - 1, 2);

			exportToExcelMaker.setBorderOnZellen(sheet, 7, 4, 8, 6, 2);
			exportToExcelMaker.setBorderOnZellen(sheet, 7, 8, 8, 9, 2);
			exportToExcelMaker.setBorderOnZellen(sheet, 7, 11, 8, 12, 2);
			exportToExcelMaker.setBorderOnZellen(sheet, 7, 14, 8, 18, 2);
			exportToExcelMaker.setBorderOnZellen(sheet, 7, 20, 8, 21, 2);

			// Outer border around the four rows that end at the last day row, which enclose the
			// signature block.
			exportToExcelMaker.setBorderOnZellenAußen(sheet, 7, 4 + zeitenZeilen - 4, 8, 4 + zeitenZeilen - 1, 2);
		}

		// Activates the first sheet again after the loop, so the workbook is saved and shown with
		// it selected.
		Dispatch
		worksheets = Dispatch.get(work, "Worksheets").toDispatch(),
		sheet = Dispatch.call(worksheets, "Item", 1).toDispatch();
		Dispatch.call(sheet, "Activate");

		Dispatch.call(work, "Save");

		// Excel is left open and visible, and the maker's Excel handle is released afterwards.
		excelApplication.setProperty("Visible", new Variant(true));
		exportToExcelMaker.releaseExcel();
	}
}
