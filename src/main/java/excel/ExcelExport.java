package excel;

/**
 * Basisklasse der Exporte nach Excel
 */
public abstract class ExcelExport {
	protected ExcelExport(String dateiName) {
	}
}
