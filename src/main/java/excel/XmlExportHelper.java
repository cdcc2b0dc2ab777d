package excel;

public class XmlExportHelper {
	private static XmlExportHelper xmlExportHelper;

	private XmlExportHelper() {
	}

	public static XmlExportHelper getInstance() {
		if (xmlExportHelper == null)
			xmlExportHelper = new XmlExportHelper();
		return xmlExportHelper;
	}

	/**
	 * Derselbe Dateiname mit .xls statt .xml. Ein relativer Name bleibt relativ.
	 */
	public String convertXmlFilenameToExcelFilename(String xmlDateiName) {
		return xmlDateiName.replaceFirst("(?i)\\.xml$", "") + ".xls";
	}
}
