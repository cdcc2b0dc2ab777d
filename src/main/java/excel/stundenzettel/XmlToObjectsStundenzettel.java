package excel.stundenzettel;

import de.archimedon.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;
import de.archimedon.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import xmlObjekte.XmlHelpers;
import xmlObjekte.XmlPerson;
import xmlObjekte.XmlZeiten;

/**
 * XML zu Objekte
 */
public class XmlToObjectsStundenzettel extends DefaultHandler implements Iterable<XmlPerson>, XmlVorlageTagAttributeNameConstants, XmlVorlageAttributeValueConstants {

	// ArrayList, die alle Elemente der Personen speichert
	private List<XmlPerson> xmlPersonList;

	// gerade in Erstellung befindliche Objekte
	// Person
	private XmlPerson xmlPerson;
	// Zeiten
	private XmlZeiten xmlZeiten;	
	
	// Erstellungsdatum der XML Datei
	private Date erstellungsDatum;
	// Unterschrift
	private String unterschrift;
	
	// Monat und Jahr, für das der Stundenzettel gelten soll
	private int monat;
	private int jahr;

	// Hilfsvariable, mit denen ich mich spaeter darueber informieren kann, welches der aktuelle Tag ist
	private Map<String, String> attributeMap;
	private String aktuellerTag;
	/**
	 * Parsing starts at the document root. Text and tags outside header and person change nothing.
	 */
	private String aktuellerContainer = "root_xml_vorlage";

	/**
	 * Die XML-Datei wird eingelesen und damit die Liste von Personen erstellt
	 *
	 * @param xmlFilename
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public XmlToObjectsStundenzettel(String xmlFilename) throws ParserConfigurationException, SAXException, IOException {
		xmlPersonList = new ArrayList<XmlPerson>();
		attributeMap = new HashMap<String, String>();

		File xmlDatei = new File(xmlFilename);
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		// externe Entitaeten werden nicht aufgeloest
		saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser saxParser = saxParserFactory.newSAXParser();
		saxParser.parse(xmlDatei, this);


		// Sorting runs only after parsing has finished, so the list is already ordered when the
		// constructor returns.
		Collections.sort(xmlPersonList, new Comparator<XmlPerson>() {
			@Override
			public int compare(XmlPerson o1, XmlPerson o2) {

				// The collator uses the default locale, so the order of names such as umlauts
				// follows the platform language.
				Collator collator = Collator.getInstance();

				// Null persons go to the end. Two nulls count as equal.
				if (o1 == null && o2 == null) {
					return 0;
				} 
				else if (o1 == null) {
					return 1;
				} 
				else if (o2 == null) {
					return -1;
				} 
				else {
					if (o1.getNachname() != null && o2.getNachname() != null) {
						int tempReturn = collator.compare(o1.getNachname(), o2.getNachname());
						if (tempReturn != 0) {
							return tempReturn;
						} 
						else {
							if (o1.getVorname() != null && o2.getVorname() != null) {
								return collator.compare(o1.getVorname(), o2.getVorname());
							} 
							else {
								// When both surnames are equal, a missing forename sorts after a
								// present one. Two missing forenames count as equal.
								if (o1.getVorname() == null && o2.getVorname() != null) {
									return 1;
								} 
								else if (o2.getVorname() == null && o1.getVorname() != null) {
									return -1;
								} 
								else {
									return 0;
								}
							}
						}
					} 
					else {
						// A missing surname sorts after any present surname, and two missing
						// surnames count as equal. Forenames are not compared in this case.
						if (o1.getNachname() == null && o2.getNachname() != null) {
							return 1;
						} 
						else if (o2.getNachname() == null && o1.getNachname() != null) {
							return -1;
						} 
						else {
							return 0;
						}
					}
				}
			}
		});
	}

	@Override
	public String toString() {
		// Only the header values are shown. The persons are left out.
		String string = "{";
		string+= "Erstellungsdatum: " + getErstellungsDatum();
		string+= "; Monat: " + getMonat();
		string+= "; Jahr: " + getJahr();
		return string;
	}


	// ####################################################################################
	// ####################################################################################
	// ++++++++++++++ Methoden zum Parsen der XML-Daten ++++++++++++++++++++++++++++++++++++
	// ####################################################################################
	// ####################################################################################
	@Override
	public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes) {
		// Falls der LocalName fehlt, wird dieser mit dem QualifiedName ersetzt
		String elementName = "".equals(localName) ? qualifiedName : localName;
		// Text before a start tag is formatting and must not begin the new element's value
		tempCharacterString = "";

		// This block may switch the container to "header" or "person". The checks below then see
		// the new container at once, and aktuellerTag ends up as the element name either way.
		if (aktuellerContainer.equals("root_xml_vorlage")) {
			if (elementName.equals("header")){
				aktuellerTag = "header";
				aktuellerContainer = "header";
				this.attributeMap = getAttributes(attributes);
				// Month and year are taken from attributes of the header tag, not from its text
				// content.
				this.setMonat(attributeMap.get("month"));
				this.setJahr(attributeMap.get("year"));
			}
			else if (elementName.equals("person")) {
				aktuellerTag = "person";
				aktuellerContainer = "person";

				xmlPerson = new XmlPerson();
			}
		}

		if (aktuellerContainer.equals("header")) {
			aktuellerTag = elementName;
		}

		else if (aktuellerContainer.equals("person")) {
			aktuellerTag = elementName;

			if (elementName.equals("pre_and_absences")) {
				// From here on, until the closing tag, child tags are read as time data of this
				// entry and not as person fields.
				aktuellerContainer = "pre_and_absences";

				xmlZeiten = new XmlZeiten();

				this.attributeMap = getAttributes(attributes);

				// setzen von Key und Value
				xmlZeiten.setTypDesTags(attributeMap.get("type"));
			}
		}
		
		else if (aktuellerContainer.equals("pre_and_absences")) {
			aktuellerTag = elementName;

			if (elementName.equals("holiday")) {
				this.attributeMap = getAttributes(attributes);

				// setzen von Key und Value
				xmlZeiten.setUrlaubBeschreibung(attributeMap.get("TAG_BESCHREIBUNG"));
			}

			else if (elementName.equals("flextime")) {
				this.attributeMap = getAttributes(attributes);

				// setzen von Key und Value
				xmlZeiten.setGleitzeitBeschreibung(attributeMap.get("TAG_BESCHREIBUNG"));
			}
			
			else if (elementName.equals("ill")) {
				this.attributeMap = getAttributes(attributes);

				// setzen von Key und Value
				xmlZeiten.setKrankheitBeschreibung(attributeMap.get("TAG_BESCHREIBUNG"));
			}
			
			else if (elementName.equals("half_day_ill")) {
				this.attributeMap = getAttributes(attributes);

				// setzen von Key und Value
				xmlZeiten.setKrankheitHalberTagBeschreibung(attributeMap.get("TAG_BESCHREIBUNG"));
			}
			
			else if (elementName.equals("half_day_holiday")) {
				this.attributeMap = getAttributes(attributes);

				// setzen von Key und Value
				xmlZeiten.setUrlaubHalberTagBeschreibung(attributeMap.get("TAG_BESCHREIBUNG"));
			}
			
			else if (elementName.equals("TAG_FEIERTAG_EINSATZORT")) {
				this.attributeMap = getAttributes(attributes);

				// setzen von Key und Value
				xmlZeiten.setFeiertagEinsatzortBeschreibung(attributeMap.get("TAG_BESCHREIBUNG"));
			}
			
			else if (elementName.equals("TAG_SONSTIGES")) {
				this.attributeMap = getAttributes(attributes);

				// setzen von Key und Value
				xmlZeiten.setSonstigeAbwesenheitBeschreibung(attributeMap.get("TAG_BESCHREIBUNG"));
			}
		}
	}
	
	
	/**
	 * Auslesen und zurückgeben von Attributes, welche als Parameter übergeben wurden.
	 *
	 * @param attributes
	 */
	public Map<String, String> getAttributes(Attributes attributes) {
		// The same map object is cleared and refilled on every call. Values must therefore be read
		// before the next call, as the callers in startElement do.
		this.attributeMap.clear();

		if (attributes != null) {
			for (int i=0; i < attributes.getLength(); i++) {
				String attributeName = attributes.getLocalName(i);

				if (attributeName != null) {
					// A parser that is not namespace aware reports an empty local name, so the
					// qualified name is used as the key instead. Attributes whose local name is
					// null are skipped.
					if ("".equals(attributeName)) {
						attributeName = attributes.getQName(i);
					}

					this.attributeMap.put(attributeName, attributes.getValue(i));
				}
			}
		}

		return this.attributeMap;
	}


	@Override
	public void endElement(String namespaceURI, String localName, String qualifiedName) {
		// Falls der LocalName fehlt, wird dieser mit dem QualifiedName ersetzt
		String elementName = "".equals(localName) ? qualifiedName : localName;

		// Fall ich den Header verlasse, kehre ich zum allgemeinsten Teil zurück
		if (elementName.equals("header")) {
			aktuellerTag = "root_xml_vorlage";
			aktuellerContainer = "root_xml_vorlage";
		}
		// Fall ich eine Person verlasse, ...
		else if (elementName.equals("person")) {
			aktuellerTag = "root_xml_vorlage";
			aktuellerContainer = "root_xml_vorlage";

			// The person is added to the list only when its closing tag arrives. It is then
			// cleared so that a later person starts fresh.
			xmlPersonList.add(xmlPerson);
			xmlPerson = null;
		}
		// Fall ich eine Zeitdaten verlasse, ...
		else if (elementName.equals("pre_and_absences")) {
			aktuellerTag = "person";
			aktuellerContainer = "person";
			
			// The finished time entry is attached to the person that is still open. Container and
			// tag go back to "person".
			xmlPerson.addXmlZeiten(xmlZeiten);
		}
		// Fall ich ein Feld verlasse, gehört folgender Text wieder zum Container und wird ignoriert
		else {
			aktuellerTag = aktuellerContainer;
		}

		
		// Every end tag clears the buffer, so the next element's text never continues the previous
		// one.
		tempCharacterString = "";
	}

	// enthält die geparsten Zeichen
	private String tempCharacterString = "";

	@Override
	public void characters(char[] buf, int offset, int len) throws SAXException {
		// Zeichen parsen
		// Zeichen zusammenfügen
		String string = new String(buf, offset, len);

		// A newline, tab or carriage return that arrives alone while the buffer is still empty
		// counts as formatting between tags and is dropped. Once text has started, such characters
		// are kept as part of the value.
		if (tempCharacterString.isEmpty() && (string.equals("\n") || string.equals("\t") || string.equals("\r"))) {	// fangen mit newLine an
			tempCharacterString = "";
			return;
		}
		
		if (tempCharacterString.equals("")) {
			tempCharacterString = string;
		}
		else {
			// SAX may deliver the text of one element in several chunks. They are joined here, and
			// the setters below run again after each chunk with the joined text, so the last call
			// holds the complete value.
			tempCharacterString+= string;
		}
		
		
		if (aktuellerContainer.equals("header")) {
			// Text that sits directly inside the container tag belongs to no field and is ignored.
			// The same rule applies in the person and time blocks below.
			if (!aktuellerTag.equals("header")) {
				if (aktuellerTag.equals("creation_date")) {
					setErstellungsDatum(tempCharacterString);
				}
				
				else if (aktuellerTag.equals("TAG_UNTERSCHRIFT")) {
					setUnterschrift(tempCharacterString);					
				}
			}
		}
		
		
		// aktuelle Person
		else if (aktuellerContainer.equals("person")) {
			if (!aktuellerTag.equals("person")) {
				if (aktuellerTag.equals("forename")) {
					xmlPerson.setVorname(tempCharacterString);
				}
				else if (aktuellerTag.equals("surname")) {
					xmlPerson.setNachname(tempCharacterString);
				}
				else if (aktuellerTag.equals("personnel_number")) {
					xmlPerson.setPersonalnumber(tempCharacterString);
				}
				else if (aktuellerTag.equals("title")) {
					xmlPerson.setTitel(tempCharacterString);
				}
				else if (aktuellerTag.equals("TAG_SALDO_VORMONAT")) {
					xmlPerson.setSaldoDesLetztenMonats(tempCharacterString);
				}
				else if (aktuellerTag.equals("TAG_SALDO_ABSCHLUSS_VORJAHR")) {
					xmlPerson.setSaldoAbschlussVorjahr(tempCharacterString);
				}
			}
		}

		// Zeiten
		else if (aktuellerContainer.equals("pre_and_absences")) {
			if (!aktuellerTag.equals("pre_and_absences")) {
				if (aktuellerTag.equals("date")) {
					xmlZeiten.setDatum(tempCharacterString);
				}
				else if (aktuellerTag.equals("TAG_SOLL_ZEIT")) {
					xmlZeiten.setSollzeit(tempCharacterString);
				}
				else if (aktuellerTag.equals("hours_of_work")) {
					xmlZeiten.setArbeitszeit(tempCharacterString);
				}
				else if (aktuellerTag.equals("holiday")) {
					xmlZeiten.setUrlaub(tempCharacterString);
				}
				else if (aktuellerTag.equals("half_day_holiday")) {
					xmlZeiten.setUrlaubHalberTag(tempCharacterString);
				}
				else if (aktuellerTag.equals("flextime")) {
					xmlZeiten.setGleitzeit(tempCharacterString);
				}
				else if (aktuellerTag.equals("ill")) {
					xmlZeiten.setKrankheit(tempCharacterString);
				}
				else if (aktuellerTag.equals("half_day_ill")) {
					xmlZeiten.setKrankheitHalberTag(tempCharacterString);
				}				
				else if (aktuellerTag.equals("TAG_FEIERTAG_EINSATZORT")) {
					xmlZeiten.setFeiertagEinsatzort(tempCharacterString);
				}
			}
		}
	}


	public Date getErstellungsDatum() {
		return erstellungsDatum;
	}

	public void setErstellungsDatum(String erstellungsDatum) {
		this.erstellungsDatum = createDateFromString(erstellungsDatum);
	}

	/**
	 * @return the jahr
	 */
	public int getJahr() {
		return jahr;
	}


	/**
	 * @param jahr the jahr to set
	 */
	public void setJahr(String jahr) {
		this.jahr = createIntegerFromString(jahr);
	}


	/**
	 * @return the monat
	 */
	public int getMonat() {
		return monat;
	}


	/**
	 * @param monat the monat to set
	 */
	public void setMonat(String monat) {
		this.monat = createIntegerFromString(monat);
	}


	/**
	 * @param longOderValueEmptyString
	 * @return Date oder <code>null</code>
	 */
	private Date createDateFromString(String longOderValueEmptyString) {
		return XmlHelpers.getInstance().createDateFromString(longOderValueEmptyString);
	}

	/**
	 * @param integerOderValueEmptyString
	 * @return Integer
	 */
	private Integer createIntegerFromString(String integerOderValueEmptyString) {
		return XmlHelpers.getInstance().createIntegerFromString(integerOderValueEmptyString);
	}


	@Override
	public Iterator<XmlPerson> iterator() {
		// The iterator and the getter below hand out the internal list itself, in sorted order.
		return xmlPersonList.iterator();
	}


	/**
	 * @return the xmlPersonList
	 */
	public List<XmlPerson> getXmlPersonList() {
		return xmlPersonList;
	}


	/**
	 * @return the unterschrift
	 */
	public String getUnterschrift() {
		return unterschrift;
	}


	/**
	 * @param unterschrift the unterschrift to set
	 */
	public void setUnterschrift(String unterschrift) {
		this.unterschrift = unterschrift;
	}
}
