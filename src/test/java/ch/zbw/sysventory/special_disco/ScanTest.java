/*
 * Starts the database server and the program as separate processes, then triggers scans in three
 * ways and checks the records the program writes back. A scan can be triggered by setting
 * scanRequested in the database, by the program's interval timer, or by typing on the program's
 * console. Each test gets a fresh server and a temporary copy of the sample XML, so a test can
 * rewrite that copy to change what the next scan reads. requestScan is the shared step: it sets
 * the flag, waits for the program to reset it to 0, and only then reads lastScan.
 */
package ch.zbw.sysventory.special_disco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Scans run by the program against the stand-in, reading the shipped sample XML. */
public class ScanTest {

    /**
     * Database path prefix for the acme company object; the tests append child keys such as
     * scanRequested, lastScan and scandata.
     */
    private static final String COMPANY = "unternehmenObj/acme/";

    private StandIn db;
    private File xml;

    @Before
    public void startStandIn() throws Exception {
        db = new StandIn();
        // Scanning a temporary copy keeps the shipped sample untouched when a test rewrites the
        // file.
        xml = File.createTempFile("scan", ".xml");
        Files.copy(Paths.get("src/main/resources/sample-data.xml"), xml.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    @After
    public void stop() {
        db.close();
    }

    private StandIn.Program startListening(String intervall, String scanXml) throws Exception {
        StandIn.Program program = db.program("admin@acme.example", "secret", intervall, scanXml);
        // Returns only once the program logs that its listener is in place, so the test's first
        // request is not written before the program listens for it.
        program.waitForOutput("listener for scan requests created and added");
        return program;
    }

    /** Requests a scan as the web dashboard does and waits until the flag is reset. */
    private JsonNode requestScan() throws Exception {
        db.put(COMPANY + "scanRequested", "1");
        // The wait is on the flag reset rather than on lastScan, because lastScan can already hold
        // an earlier scan's record.
        StandIn.waitUntil(() -> db.get(COMPANY + "scanRequested").asInt() == 0);
        return db.get(COMPANY + "lastScan");
    }

    private static String sids(JsonNode scan) {
        String sids = "";
        // path() never returns null, so a scan without inventory yields an empty string instead of
        // throwing.
        for (JsonNode client : scan.path("inventory").path("clients").path("client")) {
            sids += client.path("sid").asText() + " ";
        }
        return sids;
    }

    @Test
    public void requestedScanWritesScandataAndLastScanAndResetsFlag() throws Exception {
        startListening("600", xml.getPath());
        JsonNode lastScan = requestScan();
        assertFalse(lastScan.path("hasFailed").asBoolean());
        // The sample holds two clients and there is no earlier scan, so the count difference is 2.
        assertEquals(2, lastScan.path("clientCountDiff").asInt());
        assertEquals("S-1-5-21-1001 S-1-5-21-1002 ", sids(lastScan));
        assertEquals(8, lastScan.path("inventory").path("clients").path("client").get(0).path("ram").asInt());
        assertEquals("this client is new", lastScan.path("inventory").path("clients").path("client").get(1).path("diffText").asText());

        // scandata must hold exactly one child, keyed by the scan time in Unix seconds; the
        // 60-second window allows for the delay between the scan and this check.
        Iterator<String> keys = db.get(COMPANY + "scandata").fieldNames();
        String key = keys.next();
        assertFalse(keys.hasNext());
        assertTrue(Math.abs(Long.parseLong(key) - System.currentTimeMillis() / 1000) < 60);
        assertEquals(sids(lastScan), sids(db.get(COMPANY + "scandata/" + key)));
    }

    @Test
    public void timerRequestsScansOnItsOwn() throws Exception {
        startListening("2", xml.getPath());
        // An interval of 2 lets the timer fire well within waitUntil's 30 seconds, while the test
        // itself never sets the flag.
        StandIn.waitUntil(() -> db.get(COMPANY + "lastScan").has("inventory"));
    }

    @Test
    public void consoleScansOnSAndQuitsOnQ() throws Exception {
        StandIn.Program program = startListening("600", xml.getPath());
        program.type("s");
        StandIn.waitUntil(() -> db.get(COMPANY + "lastScan").has("inventory"));
        program.waitForOutput("scanRequested flag reset");
        program.type("q");
        assertEquals(0, program.exitStatus());
    }

    @Test
    public void consoleAtEndOfInputWaitsInsteadOfSpinning() throws Exception {
        StandIn.Program program = startListening("600", xml.getPath());
        // Closing the program's stdin puts its console reader at end of input.
        program.process.getOutputStream().close();
        Thread.sleep(1000);
        // CPU time is sampled after a settling second and again 3 seconds later; less than 1500 ms
        // used in that span means the console loop is not busy-polling the closed stream.
        long before = program.process.toHandle().info().totalCpuDuration().get().toMillis();
        Thread.sleep(3000);
        long cpu = program.process.toHandle().info().totalCpuDuration().get().toMillis() - before;
        assertTrue(cpu + " ms", cpu < 1500);
        assertTrue(program.process.isAlive());
    }

    @Test
    public void secondScanListsChangesPreviousToCurrent() throws Exception {
        startListening("600", xml.getPath());
        requestScan();

        String sample = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
        // Cuts out the first client element, from its opening tag to the first closing tag, plus 9
        // characters for the closing tag itself.
        String first = sample.substring(sample.indexOf("<client SID=\"S-1-5-21-1001\">"), sample.indexOf("</client>") + 9);
        String changed = first.replace("<RAM>8</RAM>", "<RAM>12</RAM>")
                .replace("<Version>23.01</Version>", "<Version>24.0</Version>")
                .replace("<App name=\"Mozilla Firefox\"><Version>120.0</Version></App>", "<App name=\"Notepad++\"><Version>8.6</Version></App>")
                .replace("PCL 6</driver>", "PCL 6 v7</driver>")
                .replace("<IPv4>192.168.10.21</IPv4>", "<IPv4>192.168.10.31</IPv4>");
        // A copy with another SID gives a client that is absent from the first scan.
        String added = first.replace("1001", "1003");
        // The rewritten file holds 1001 changed, then 1003 added, then 1002 unchanged, which is
        // the order the assertions below index as 0, 1 and 2.
        StandIn.write(xml, sample.replace(first, changed + added));

        JsonNode lastScan = requestScan();
        assertEquals(1, lastScan.path("clientCountDiff").asInt());
        JsonNode clients = lastScan.path("inventory").path("clients").path("client");
        // Each change is written as a 'field: old -> new;' entry; installs and removals are listed
        // by name, each followed by a comma.
        assertEquals("RAM: 8 -> 12;"
                + "Applications - 7-Zip version: 23.01 -> 24.0;"
                + "Installed Applications: Notepad++, ;Uninstalled Applications: Mozilla Firefox, ;"
                + "Printers - HP LaserJet 400 driver: HP Universal Printing PCL 6 -> HP Universal Printing PCL 6 v7;"
                + "NICs - 1 - ipv4: 192.168.10.21 -> 192.168.10.31;", clients.get(0).path("diffText").asText());
        assertEquals("this client is new", clients.get(1).path("diffText").asText());
        assertEquals("", clients.get(2).path("diffText").asText());
    }

    @Test
    public void unreadableXmlStillWritesFailedRecord() throws Exception {
        // The .missing suffix names a file that does not exist yet, so the scan fails but must
        // still record hasFailed and reset the flag.
        startListening("600", xml.getPath() + ".missing");
        JsonNode lastScan = requestScan();
        assertTrue(lastScan.path("hasFailed").asBoolean());
        assertFalse(lastScan.has("inventory"));

        // Creating the file lets the next scan succeed, and its client is still reported as new
        // after the failed scan.
        Files.copy(xml.toPath(), Paths.get(xml.getPath() + ".missing"));
        assertEquals("this client is new", requestScan().path("inventory").path("clients").path("client").get(0).path("diffText").asText());
    }

    @Test
    public void missingScanRequestedEndsProgram() throws Exception {
        // Sets the flag to JSON null before the program starts; the program must then exit with
        // status 1 instead of listening.
        db.put(COMPANY + "scanRequested", "null");
        StandIn.Program program = db.program("admin@acme.example", "secret", "600", xml.getPath());
        assertEquals(1, program.exitStatus());
        assertTrue(program.output().contains("path for scan request does not exist"));
    }
}
