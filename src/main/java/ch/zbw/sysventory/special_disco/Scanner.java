/*
 * Loads an Inventory from the XML file path given to the constructor, unmarshalling it with JAXB
 * through a StAX reader that has DTD and external entity support switched off. Each getInventory
 * call builds a new context, opens the file afresh and closes it before returning or throwing.
 */
package ch.zbw.sysventory.special_disco;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

public class Scanner {
	String _powershellScript;
	String _scanXml;

	public Scanner(String powerShellScript, String scanXml) {
		_powershellScript = powerShellScript;
		_scanXml = scanXml;
	}

	
	final String exampleXml = "/Users/someuser/Documents/GitHub/SpecialDisco/src/main/resources/sample-data.xml";
	final String powershellScriptName = "powershell.ps";


	public Inventory getInventory() throws Exception {
		Log.log("creating JAXB context...");
		JAXBContext jaxbContext = JAXBContext.newInstance(Inventory.class);
		Log.log("JAXB context created");

		Log.log("creating JAXB unmarshaller...");
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		Log.log("JAXB unmarshaller created");

		Log.log("opening stream to example xml data");
		// A missing or unreadable file throws FileNotFoundException here.
		InputStream inputStream = new FileInputStream(_scanXml);
		Log.log("stream for xml data opened");

		Log.log("reading data...");
		// parse without DTDs or external entities
		XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
		xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		try {
			XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(inputStream);
			// The cast relies on the root element mapping to Inventory, the only class bound into
			// the context.
			Inventory inventory = (Inventory) unmarshaller.unmarshal(xmlStreamReader);
			Log.log("data successfully read");

			return inventory;
		} finally {
			// Closing in finally releases the file handle whether unmarshalling succeeds or
			// throws.
			inputStream.close();
		}
	}
}
