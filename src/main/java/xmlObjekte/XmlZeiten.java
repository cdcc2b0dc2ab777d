/*
 * Holds one day's record: a date, a day type, hour values and their description texts. The setters
 * take raw text. The date goes through XmlHelpers.createDateFromString and every hour value
 * through createDoubleFromString, while the day type and the descriptions are stored as given.
 */
package xmlObjekte;

import java.util.Date;

/**
 * Die Zeiten eines Tages. Ein Wert bleibt <code>null</code>, wenn sein Element fehlt.
 */
public class XmlZeiten {
	private Date datum;
	/**
	 * Kept as raw text without any check; the example data uses values such as working_day,
	 * saturday, sunday and public_holiday.
	 */
	private String typDesTags;
	/**
	 * Boxed so that an absent or empty value stays null instead of reading as 0; callers have to
	 * test for null before unboxing.
	 */
	private Double sollzeit;
	private Double arbeitszeit;
	private Double urlaub;
	private Double urlaubHalberTag;
	private Double gleitzeit;
	private Double krankheit;
	private Double krankheitHalberTag;
	private Double feiertagEinsatzort;
	/**
	 * Each description text belongs to the hour value of the same name and is stored unchanged, so
	 * an empty string stays empty and does not become null.
	 */
	private String urlaubBeschreibung;
	private String urlaubHalberTagBeschreibung;
	private String gleitzeitBeschreibung;
	private String krankheitBeschreibung;
	private String krankheitHalberTagBeschreibung;
	private String feiertagEinsatzortBeschreibung;
	/**
	 * Unlike the other descriptions, this one has no matching hour field.
	 */
	private String sonstigeAbwesenheitBeschreibung;

	public Date getDatum() {
		return datum;
	}

	public void setDatum(String datum) {
		// Null or empty text gives null; any other text must be a whole number of milliseconds, or
		// Long.parseLong throws NumberFormatException.
		this.datum = XmlHelpers.getInstance().createDateFromString(datum);
	}

	public String getTypDesTags() {
		return typDesTags;
	}

	public void setTypDesTags(String typDesTags) {
		this.typDesTags = typDesTags;
	}

	public Double getSollzeit() {
		return sollzeit;
	}

	public void setSollzeit(String sollzeit) {
		// Double.valueOf reads a dot as the decimal separator, so "8.0" gives 8.0 and "8,0" throws
		// NumberFormatException.
		this.sollzeit = XmlHelpers.getInstance().createDoubleFromString(sollzeit);
	}

	public Double getArbeitszeit() {
		return arbeitszeit;
	}

	public void setArbeitszeit(String arbeitszeit) {
		this.arbeitszeit = XmlHelpers.getInstance().createDoubleFromString(arbeitszeit);
	}

	public Double getUrlaub() {
		return urlaub;
	}

	public void setUrlaub(String urlaub) {
		this.urlaub = XmlHelpers.getInstance().createDoubleFromString(urlaub);
	}

	public Double getUrlaubHalberTag() {
		return urlaubHalberTag;
	}

	public void setUrlaubHalberTag(String urlaubHalberTag) {
		// A half day is given in hours like the other values, for example 4.0 in the example data,
		// not as a fraction of a day.
		this.urlaubHalberTag = XmlHelpers.getInstance().createDoubleFromString(urlaubHalberTag);
	}

	public Double getGleitzeit() {
		return gleitzeit;
	}

	public void setGleitzeit(String gleitzeit) {
		this.gleitzeit = XmlHelpers.getInstance().createDoubleFromString(gleitzeit);
	}

	public Double getKrankheit() {
		return krankheit;
	}

	public void setKrankheit(String krankheit) {
		this.krankheit = XmlHelpers.getInstance().createDoubleFromString(krankheit);
	}

	public Double getKrankheitHalberTag() {
		return krankheitHalberTag;
	}

	public void setKrankheitHalberTag(String krankheitHalberTag) {
		this.krankheitHalberTag = XmlHelpers.getInstance().createDoubleFromString(krankheitHalberTag);
	}

	public Double getFeiertagEinsatzort() {
		return feiertagEinsatzort;
	}

	public void setFeiertagEinsatzort(String feiertagEinsatzort) {
		// Set independently of typDesTags: the example day with 8.0 here is still typed
		// working_day.
		this.feiertagEinsatzort = XmlHelpers.getInstance().createDoubleFromString(feiertagEinsatzort);
	}

	public String getUrlaubBeschreibung() {
		return urlaubBeschreibung;
	}

	public void setUrlaubBeschreibung(String urlaubBeschreibung) {
		this.urlaubBeschreibung = urlaubBeschreibung;
	}

	public String getUrlaubHalberTagBeschreibung() {
		return urlaubHalberTagBeschreibung;
	}

	public void setUrlaubHalberTagBeschreibung(String urlaubHalberTagBeschreibung) {
		this.urlaubHalberTagBeschreibung = urlaubHalberTagBeschreibung;
	}

	public String getGleitzeitBeschreibung() {
		return gleitzeitBeschreibung;
	}

	public void setGleitzeitBeschreibung(String gleitzeitBeschreibung) {
		this.gleitzeitBeschreibung = gleitzeitBeschreibung;
	}

	public String getKrankheitBeschreibung() {
		return krankheitBeschreibung;
	}

	public void setKrankheitBeschreibung(String krankheitBeschreibung) {
		this.krankheitBeschreibung = krankheitBeschreibung;
	}

	public String getKrankheitHalberTagBeschreibung() {
		return krankheitHalberTagBeschreibung;
	}

	public void setKrankheitHalberTagBeschreibung(String krankheitHalberTagBeschreibung) {
		this.krankheitHalberTagBeschreibung = krankheitHalberTagBeschreibung;
	}

	public String getFeiertagEinsatzortBeschreibung() {
		return feiertagEinsatzortBeschreibung;
	}

	public void setFeiertagEinsatzortBeschreibung(String feiertagEinsatzortBeschreibung) {
		this.feiertagEinsatzortBeschreibung = feiertagEinsatzortBeschreibung;
	}

	public String getSonstigeAbwesenheitBeschreibung() {
		return sonstigeAbwesenheitBeschreibung;
	}

	public void setSonstigeAbwesenheitBeschreibung(String sonstigeAbwesenheitBeschreibung) {
		this.sonstigeAbwesenheitBeschreibung = sonstigeAbwesenheitBeschreibung;
	}
}
