/*
 * Runs the program against the seeded database in three cases: a valid active account, a wrong
 * password, and a user whose company is deactivated. Each case is checked by its log text and exit
 * status.
 */
package ch.zbw.sysventory.special_disco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Sign-in and start-up against the stand-in, each in a separate program process. */
public class SignInTest {

    private StandIn db;

    @Before
    public void startStandIn() throws Exception {
        db = new StandIn();
    }

    @After
    public void stop() {
        db.close();
    }

    @Test
    public void goodAccountReadsCompanyAndStartsListening() throws Exception {
        // The XML path is never read here, because no scan is requested and the test ends once
        // listening mode is logged.
        StandIn.Program program = db.program("admin@acme.example", "secret", "600", "scan.xml");
        program.waitForOutput("initialization complete, switching to listening mode");
        String out = program.output();
        assertTrue(out, out.contains("authentication successful"));
        assertTrue(out, out.contains("saved value: acme"));
    }

    @Test
    public void wrongPasswordLogsServerMessageAndExits1() throws Exception {
        StandIn.Program program = db.program("admin@acme.example", "wrong", "600", "scan.xml");
        assertEquals(1, program.exitStatus());
        String out = program.output();
        assertTrue(out, out.contains("authentication failed"));
        // The server's own error text must reach the log, not just a generic failure line.
        assertTrue(out, out.contains("The specified password is incorrect."));
    }

    @Test
    public void deactivatedCompanyExits1() throws Exception {
        // The password is correct for this account, so the exit comes from the isDeactivated flag
        // on oldco in the seed.
        StandIn.Program program = db.program("admin@oldco.example", "secret", "600", "scan.xml");
        assertEquals(1, program.exitStatus());
        assertTrue(program.output().contains("your account has been deactivated"));
    }
}
