/*
 * Runs the command-line export on a copy of the example XML and checks the .xls file it leaves
 * next to that copy, reading the cells through POI, along with the lines that the COM calls print
 * to standard output. The @BeforeClass method does all of the work once and keeps the opened
 * workbook and the captured output in static fields, which the tests only read; @AfterClass closes
 * the workbook. On each person sheet, day 1 is in row 5, so day n sits in row n+4 until an extra
 * absence row shifts the later days down by one.
 */
package excel.stundenzettel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor.HSSFColorPredefined;
import org.apache.poi.ss.util.CellReference;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Exports the example twice in one JVM, as a caller that converts several files does; the tests
 * read the second export, whose cells need styles of its own workbook.
 */
public class ExcelStundenzettelTest {
	/**
	 * Works on a copy under target, so the export writes its .xls there and not next to the file
	 * under example.
	 */
	private static final String XML = "target/export-test/stundenzettel.xml";
	private static HSSFWorkbook workbook;
	private static String ausgabe;

	@BeforeClass
	public static void exportieren() throws Exception {
		Files.createDirectories(Paths.get(XML).getParent());
		Files.copy(Paths.get("example/stundenzettel.xml"), Paths.get(XML), StandardCopyOption.REPLACE_EXISTING);
		PrintStream systemOut = System.out;
		ByteArrayOutputStream puffer = new ByteArrayOutputStream();
		// Autoflush and UTF-8 keep every printed line in the buffer, including the accented sheet
		// names in the COM paths, in a form that decodes again below.
		System.setOut(new PrintStream(puffer, true, "UTF-8"));
		try {
			ExcelStundenzettel.main(new String[] { XML });
			ExcelStundenzettel.main(new String[] { XML });
		}
		finally {
			// Restored in finally, so a failing export does not leave later output going into the
			// buffer.
			System.setOut(systemOut);
		}
		ausgabe = puffer.toString("UTF-8");
		workbook = new HSSFWorkbook(new FileInputStream("target/export-test/stundenzettel.xls"));
	}

	@AfterClass
	public static void schliessen() throws Exception {
		workbook.close();
	}

	private static HSSFCell zelle(String sheetName, String adresse) {
		CellReference ref = new CellReference(adresse);
		return workbook.getSheet(sheetName).getRow(ref.getRow()).getCell(ref.getCol());
	}

	private static Object wert(String sheetName, String adresse) {
		HSSFCell zelle = zelle(sheetName, adresse);
		// POI returns a formula without its leading =, so one is added here. Blank and text cells
		// both give a string, which is empty for a blank cell.
		switch (zelle.getCellType()) {
		case NUMERIC: return zelle.getNumericCellValue();
		case FORMULA: return "=" + zelle.getCellFormula();
		default: return zelle.getStringCellValue();
		}
	}

	private static short fuellung(String sheetName, String adresse) {
		return zelle(sheetName, adresse).getCellStyle().getFillForegroundColor();
	}

	@Test
	public void schreibtEinSheetProPersonMitKopfTagenSummenUndUnterschrift() {
		assertEquals(2, workbook.getNumberOfSheets());
		assertEquals("Horváth, Jana", workbook.getSheetName(0));
		assertEquals("Novák, Peter", workbook.getSheetName(1));
		// Index 1 is the second person in the sorted order; the checks below read that sheet by
		// its name.
		HSSFSheet sheet = workbook.getSheetAt(1);
		assertTrue(sheet.getHeader().getCenter().endsWith("Mesačný výkay - Time Report"));
		assertTrue(sheet.getHeader().getRight().contains("printed: "));
		// &P and &N are Excel header codes for the page number and the page count.
		assertTrue(sheet.getFooter().getRight().endsWith("page &P of &N"));

		String s = "Novák, Peter";
		assertEquals("Meno\n(Name)", wert(s, "A1"));
		assertEquals("Ing. Peter Novák", wert(s, "A2"));
		assertEquals("10482", wert(s, "D2"));
		assertEquals("400-300", wert(s, "F2"));
		// created on 31 December: the month shown is still November
		assertEquals("November", wert(s, "H2"));
		assertEquals(2026.0, wert(s, "I2"));
		assertEquals("Comment", wert(s, "F4"));
		assertEquals("1.", wert(s, "A5"));
		assertEquals(9.5, wert(s, "B14"));
		assertEquals("Služobná cesta Viedeň", wert(s, "F14"));
		// Day 30 lands in row 35, not 34, because day 24 takes an extra row further up.
		assertEquals("30.", wert(s, "A35"));

		assertEquals(20.0, wert(s, "I5"));
		assertEquals(4.0, wert(s, "I6"));
		assertEquals(0.0, wert(s, "I7"));
		assertEquals("=SUM(I9,-I5,-I6,-I7)", wert(s, "I12"));
		assertEquals(4.0, wert(s, "I15"));
		assertEquals(12.5, wert(s, "I16"));
		assertEquals("=SUM(I18,-I15)", wert(s, "I19"));
		assertEquals("=IF(I17<=12.5,0,I17-12.5)", wert(s, "I22"));

		assertEquals("Vedúci nákladového strediska", wert(s, "H32"));
		assertEquals("Ing. Mária Kováčová", wert(s, "H33"));
		assertEquals("Kódy pre Povahu práce:", wert(s, "A37"));
		assertEquals("TS-RFT", wert(s, "A45"));
		assertEquals("Vedúci nákladového strediska", wert("Horváth, Jana", "H31"));
	}

	@Test
	public void tagestypUndFeiertagAmEinsatzortBestimmenSchattierungUndSoll() {
		String s = "Novák, Peter";
		assertEquals(HSSFColorPredefined.AUTOMATIC.getIndex(), fuellung(s, "A6"));
		assertEquals(HSSFColorPredefined.GREY_25_PERCENT.getIndex(), fuellung(s, "A11"));
		// Day 7 (row 11) is the Saturday of the data and day 17 (row 21) its public holiday; day 8
		// in row 12 gets the 40 percent grey.
		assertEquals(HSSFColorPredefined.GREY_40_PERCENT.getIndex(), fuellung(s, "B12"));
		assertEquals(HSSFColorPredefined.GREY_50_PERCENT.getIndex(), fuellung(s, "F21"));
		// the on-site holiday of the 18th, a working day in the XML, is shaded and counted as a public holiday
		assertEquals(HSSFColorPredefined.GREY_50_PERCENT.getIndex(), fuellung(s, "A22"));
		assertEquals(0.0, wert(s, "C22"));
		assertEquals("HS", wert(s, "E22"));
		assertEquals("Buß- und Bettag (Sachsen)", wert(s, "F22"));
		// The fixed terms of the two sheets differ by 8.
		assertEquals("=SUM(-I6,152)", wert(s, "I10"));
		assertEquals("=SUM(-I6,160)", wert("Horváth, Jana", "I10"));
	}

	@Test
	public void weitereAbwesenheitEinesTagesStehtInEigenerZeileUndZaehltMit() {
		String s = "Novák, Peter";
		// Day 24 carries two absences, so its second absence goes into row 29 with an empty day
		// cell, and day 25 follows in row 30.
		assertEquals(4.0, wert(s, "D28"));
		assertEquals("TS-RFT", wert(s, "E28"));
		assertEquals("", wert(s, "A29"));
		assertEquals(4.0, wert(s, "D29"));
		assertEquals("TS-HOL", wert(s, "E29"));
		assertEquals("Poldeň dovolenky", wert(s, "F29"));
		assertEquals("25.", wert(s, "A30"));
		// The extra row also moves the end of both summed ranges from row 34 to row 35.
		assertEquals("=SUM(B5:B35,D5:D35)", wert(s, "I9"));
		assertEquals("=SUM(B5:B34,D5:D34)", wert("Horváth, Jana", "I9"));
		// half days count in the totals of holiday and illness
		assertEquals(8.0 + 8.0 + 4.0, wert("Horváth, Jana", "I7"));
		assertEquals("TS-ILL", wert("Horváth, Jana", "E30"));
	}

	@Test
	public void excelGestaltetJedesSheetUndSpeichert() {
		String mappe = "Excel.Application.Workbooks.Open(" + System.getProperty("user.dir") + File.separator
				+ "target/export-test/stundenzettel.xls)";
		// Passing the whole output as the message shows every printed COM line when the check
		// fails.
		assertTrue(ausgabe, ausgabe.contains("Excel.Application.Workbooks\n" + mappe + "\n"));
		// Sheet 1 ends its day table in row 34 and sheet 2 in row 35, which is why the ranges are
		// built from 33 + sheet and 30 + sheet.
		for (int sheet = 1; sheet <= 2; sheet++) {
			String blatt = mappe + ".Worksheets.Item(" + sheet + ")";
			// setCellHoehe adds 1 to its zero-based column and row, giving Cells(3, 3). A weight
			// of 3 prints as -4138 through excelGewicht, and BorderAround(1, 2) is a continuous
			// line of weight 2.
			String[] zeilen = {
				".Activate()", ".Cells(3, 3).RowHeight = 40", ".Columns.AutoFit()", ".Columns(F).ColumnWidth = 38",
				".Range(A1:C2).BorderAround(1, 2)", ".Range(D1:E2).BorderAround(1, 2)", ".Range(F1:G2).BorderAround(1, 2)",
				".Range(H1:H2).BorderAround(1, 2)", ".Range(I1:I2).BorderAround(1, 2)",
				".Range(A4:F4).Borders.Weight = -4138", ".Range(A5:F" + (33 + sheet) + ").Borders.Weight = 2",
				".Range(H5:I7).Borders.Weight = 2", ".Range(H9:I10).Borders.Weight = 2", ".Range(H12:I13).Borders.Weight = 2",
				".Range(H15:I19).Borders.Weight = 2", ".Range(H21:I22).Borders.Weight = 2",
				".Range(H" + (30 + sheet) + ":I" + (33 + sheet) + ").BorderAround(1, 2)" };
			for (String zeile : zeilen)
				assertTrue(blatt + zeile, ausgabe.contains(blatt + zeile + "\n"));
		}
		// endsWith makes Save, showing Excel and the release the last three lines, in that order.
		assertTrue(ausgabe, ausgabe.endsWith(mappe + ".Save()\nExcel.Application.Visible = true\nComThread.Release()\n"));
	}
}
