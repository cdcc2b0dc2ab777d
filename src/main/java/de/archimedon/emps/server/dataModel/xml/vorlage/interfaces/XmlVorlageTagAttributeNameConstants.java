package de.archimedon.emps.server.dataModel.xml.vorlage.interfaces;

/**
 * Konstanten der XML-Vorlage. XmlToObjectsStundenzettel liest keine davon.
 */
public interface XmlVorlageTagAttributeNameConstants {
}
