/*
 * Checks the reader that turns the example XML into header values and sorted XmlPerson objects
 * with their XmlZeiten days. The first test reads the example file, the second reads the same file
 * re-indented with tabs, and the third writes small files on the fly to test the name order. Dates
 * are compared as Date objects built from millisecond counts.
 */
package excel.stundenzettel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import xmlObjekte.XmlPerson;
import xmlObjekte.XmlZeiten;

public class XmlToObjectsStundenzettelTest {

	@Test
	public void liestKopfUndPersonenSortiertMitAllenTagen() throws Exception {
		// A relative path, so the tests have to run with the project directory as the working
		// directory.
		XmlToObjectsStundenzettel xmlObjects = new XmlToObjectsStundenzettel("example/stundenzettel.xml");
		assertEquals(new Date(1798718400000L), xmlObjects.getErstellungsDatum());
		assertEquals(11, xmlObjects.getMonat());
		assertEquals(2026, xmlObjects.getJahr());
		assertEquals("Ing. Mária Kováčová", xmlObjects.getUnterschrift());

		List<XmlPerson> personen = xmlObjects.getXmlPersonList();
		assertEquals(2, personen.size());
		// Positions 0 and 1 follow the sorted name order that the third test checks.
		XmlPerson horvath = personen.get(0), novak = personen.get(1);
		assertEquals("Jana Horváth", horvath.getVorname() + " " + horvath.getNachname());
		// A missing title element stays null rather than becoming an empty string.
		assertNull(horvath.getTitel());
		assertEquals(-3.25, horvath.getSaldoDesLetztenMonats(), 0);
		assertEquals("Ing.", novak.getTitel());
		assertEquals("10482", novak.getPersonalnumber());
		assertEquals(12.5, novak.getSaldoDesLetztenMonats(), 0);
		assertEquals(4.0, novak.getSaldoAbschlussVorjahr(), 0);
		// Thirty day records; index 9 below is the tenth day.
		assertEquals(30, novak.getXmlZeitenList().size());

		XmlZeiten erster = novak.getXmlZeitenList().get(0);
		assertEquals(new Date(1793534400000L), erster.getDatum());
		assertEquals("sunday", erster.getTypDesTags());
		assertEquals("saturday", novak.getXmlZeitenList().get(6).getTypDesTags());
		assertEquals("public_holiday", novak.getXmlZeitenList().get(16).getTypDesTags());

		XmlZeiten zehnter = novak.getXmlZeitenList().get(9);
		assertEquals(9.5, zehnter.getArbeitszeit(), 0);
		assertEquals(8.0, zehnter.getSollzeit(), 0);
		assertEquals("Služobná cesta Viedeň", zehnter.getSonstigeAbwesenheitBeschreibung());
		// An hour value that is absent for a day reads as null, not 0.
		assertNull(zehnter.getUrlaub());

		XmlZeiten einsatzort = novak.getXmlZeitenList().get(17);
		// The on-site holiday keeps the day type working_day; only its own hour value and
		// description mark it.
		assertEquals("working_day", einsatzort.getTypDesTags());
		assertEquals(8.0, einsatzort.getFeiertagEinsatzort(), 0);
		assertEquals("Buß- und Bettag (Sachsen)", einsatzort.getFeiertagEinsatzortBeschreibung());

		XmlZeiten zweiAbwesenheiten = novak.getXmlZeitenList().get(23);
		assertEquals(4.0, zweiAbwesenheiten.getGleitzeit(), 0);
		assertEquals("Náhradné voľno", zweiAbwesenheiten.getGleitzeitBeschreibung());
		assertEquals(4.0, zweiAbwesenheiten.getUrlaubHalberTag(), 0);
		assertEquals("Poldeň dovolenky", zweiAbwesenheiten.getUrlaubHalberTagBeschreibung());

		XmlZeiten krank = horvath.getXmlZeitenList().get(11);
		assertEquals(8.0, krank.getKrankheit(), 0);
		assertEquals("Chrípka", krank.getKrankheitBeschreibung());
		assertEquals(4.0, horvath.getXmlZeitenList().get(25).getKrankheitHalberTag(), 0);
	}

	@Test
	public void ignoriertEinrueckungZwischenDenTags() throws Exception {
		File datei = File.createTempFile("eingerueckt", ".xml");
		datei.deleteOnExit();
		String beispiel = new String(Files.readAllBytes(new File("example/stundenzettel.xml").toPath()), StandardCharsets.UTF_8);
		// Every newline gains two tabs, so whitespace text appears between all tags, while the
		// expected values stay as in the first test.
		Files.write(datei.toPath(), beispiel.replace("\n", "\n\t\t").getBytes(StandardCharsets.UTF_8));

		XmlToObjectsStundenzettel xmlObjects = new XmlToObjectsStundenzettel(datei.getPath());
		assertEquals(new Date(1798718400000L), xmlObjects.getErstellungsDatum());
		assertEquals("Ing. Mária Kováčová", xmlObjects.getUnterschrift());
		XmlPerson novak = xmlObjects.getXmlPersonList().get(1);
		assertEquals("Ing. Peter Novák 10482", novak.getTitel() + " " + novak.getVorname() + " " + novak.getNachname() + " " + novak.getPersonalnumber());
		assertEquals(4.0, novak.getSaldoAbschlussVorjahr(), 0);
		assertEquals(new Date(1793534400000L), novak.getXmlZeitenList().get(0).getDatum());
		assertEquals(9.5, novak.getXmlZeitenList().get(9).getArbeitszeit(), 0);
	}

	@Test
	public void sortiertFehlendeNamenNachDieVorhandenen() throws Exception {
		File datei = File.createTempFile("personen", ".xml");
		datei.deleteOnExit();
		Files.write(datei.toPath(), String.join("\n", "<root_xml_vorlage>",
				"<person>", "<forename>Eva</forename>", "</person>",
				"<person>", "<surname>Bauer</surname>", "</person>",
				"<person>", "<forename>Zora</forename>", "<surname>Adam</surname>", "</person>",
				"<person>", "<forename>Anna</forename>", "<surname>Bauer</surname>", "</person>",
				"<person>", "<forename>Ida</forename>", "<surname>Adam</surname>", "</person>",
				"</root_xml_vorlage>").getBytes(StandardCharsets.UTF_8));

		StringBuilder reihenfolge = new StringBuilder();
		// Iterating the reader itself yields the persons in the asserted order.
		for (XmlPerson person : new XmlToObjectsStundenzettel(datei.getPath()))
			reihenfolge.append(person.getNachname()).append(' ').append(person.getVorname()).append(';');
		// Persons are ordered by surname, then by forename. For the same surname, a missing
		// forename comes after the present ones, and persons without a surname come last.
		assertEquals("Adam Ida;Adam Zora;Bauer Anna;Bauer null;null Eva;", reihenfolge.toString());

		// from 32 persons on the sort checks that two persons without surname compare as equal
		StringBuilder xml = new StringBuilder("<root_xml_vorlage>");
		for (int i = 0; i < 32; i++)
			xml.append(i % 2 == 0 ? "<person></person>" : "<person><surname>" + (char) ('A' + i * 7 % 26) + "</surname></person>");
		Files.write(datei.toPath(), xml.append("</root_xml_vorlage>").toString().getBytes(StandardCharsets.UTF_8));
		List<XmlPerson> personen = new XmlToObjectsStundenzettel(datei.getPath()).getXmlPersonList();
		assertEquals("B", personen.get(0).getNachname());
		// The sixteen persons without a surname fill the end, so index 31 is one of them.
		assertNull(personen.get(31).getNachname());
	}
}
