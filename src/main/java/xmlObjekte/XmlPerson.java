/*
 * Holds one person's name fields, personnel number and two balances, plus the day records in the
 * order that addXmlZeiten is called.
 */
package xmlObjekte;

import java.util.ArrayList;
import java.util.List;

/**
 * Eine Person der XML-Datei mit ihren Zeiten
 */
public class XmlPerson {
	private String vorname;
	private String nachname;
	private String titel;
	private String personalnumber;
	/**
	 * Stored as primitives; the setters parse the text through XmlHelpers.createDoubleFromString,
	 * so "-3.25" becomes -3.25.
	 */
	private double saldoDesLetztenMonats;
	private double saldoAbschlussVorjahr;
	/**
	 * Final and handed out directly by getXmlZeitenList, so callers read and change this same
	 * list; duplicates are kept.
	 */
	private final List<XmlZeiten> xmlZeitenList = new ArrayList<XmlZeiten>();

	public String getVorname() {
		return vorname;
	}

	public void setVorname(String vorname) {
		this.vorname = vorname;
	}

	public String getNachname() {
		return nachname;
	}

	public void setNachname(String nachname) {
		this.nachname = nachname;
	}

	public String getTitel() {
		return titel;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public String getPersonalnumber() {
		return personalnumber;
	}

	public void setPersonalnumber(String personalnumber) {
		this.personalnumber = personalnumber;
	}

	public double getSaldoDesLetztenMonats() {
		return saldoDesLetztenMonats;
	}

	public void setSaldoDesLetztenMonats(String saldoDesLetztenMonats) {
		this.saldoDesLetztenMonats = XmlHelpers.getInstance().createDoubleFromString(saldoDesLetztenMonats);
	}

	public double getSaldoAbschlussVorjahr() {
		return saldoAbschlussVorjahr;
	}

	public void setSaldoAbschlussVorjahr(String saldoAbschlussVorjahr) {
		this.saldoAbschlussVorjahr = XmlHelpers.getInstance().createDoubleFromString(saldoAbschlussVorjahr);
	}

	public List<XmlZeiten> getXmlZeitenList() {
		return xmlZeitenList;
	}

	public void addXmlZeiten(XmlZeiten xmlZeiten) {
		xmlZeitenList.add(xmlZeiten);
	}
}
