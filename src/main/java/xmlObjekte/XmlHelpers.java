package xmlObjekte;

import java.util.Date;

/**
 * Wandelt die Texte der XML-Datei in Werte um.
 */
public class XmlHelpers {
	private static XmlHelpers xmlHelpers;

	private XmlHelpers() {
	}

	public static XmlHelpers getInstance() {
		if (xmlHelpers == null)
			xmlHelpers = new XmlHelpers();
		return xmlHelpers;
	}

	/**
	 * @param longOderValueEmptyString Millisekunden seit 1970
	 * @return Date oder <code>null</code>
	 */
	public Date createDateFromString(String longOderValueEmptyString) {
		if (longOderValueEmptyString == null || longOderValueEmptyString.isEmpty())
			return null;
		return new Date(Long.parseLong(longOderValueEmptyString));
	}

	public Integer createIntegerFromString(String integerOderValueEmptyString) {
		return Integer.valueOf(integerOderValueEmptyString);
	}

	/**
	 * @param doubleOderValueEmptyString
	 * @return Double oder <code>null</code>
	 */
	public Double createDoubleFromString(String doubleOderValueEmptyString) {
		if (doubleOderValueEmptyString == null || doubleOderValueEmptyString.isEmpty())
			return null;
		return Double.valueOf(doubleOderValueEmptyString);
	}
}
